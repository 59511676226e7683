/*
 * Mutable data holder for a mail request: twenty fields, each read and written through its own
 * getter and setter, with no constructor logic, validation or rules between fields. Until a setter
 * runs, every String field is null, the int fields are 0 and orderNo is 0L. Because the names
 * survive shrinking, renaming a field changes the name that any reflection-based mapping of this
 * class sees. toString renders every field on one line.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

/**
 * Kept from code shrinking, so the class and field names survive minification. Like
 * BankDepositRequest, it does not implement Serializable and cannot go through Java
 * serialization.
 */
@Keep
public class SendMailRequest {
    private String username;
    /**
     * userId and countryId are primitives, so an unset value reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int userId;
    private String sessionKey;
    private int countryId;
    private String imei;
    /**
     * The signature is a String here, while the other request classes in this package hold it as
     * an int.
     */
    private String signature;
    private String email;
    /**
     * Money values such as amount, totalAmountStr and totalDiscountStr are kept as text, so this
     * class does no parsing, rounding or currency handling on them.
     */
    private String amount;
    private String mobileNumber;
    private String planText;
    private String transactionNo;
    private String statusLabel;
    /**
     * The date is stored as text exactly as set; no format is checked or enforced here.
     */
    private String dateString;
    private String operatorCode;
    private String requestType;
    /**
     * orderNo is the only long field; it is 0L until set.
     */
    private long orderNo;
    private String totalAmountStr;
    private String totalDiscountStr;
    private String orderDetails;
    /**
     * The dial string is stored verbatim, with no trimming or character checks.
     */
    private String dialString;


    public String getAmount() {
        return amount;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getDateString() {
        return dateString;
    }

    public String getDialString() {
        return dialString;
    }

    public String getEmail() {
        return email;
    }

    public String getImei() {
        return imei;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public String getPlanText() {
        return planText;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getSignature() {
        return signature;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getTotalAmountStr() {
        return totalAmountStr;
    }

    public String getTotalDiscountStr() {
        return totalDiscountStr;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * All setters assign the value as given, null included, with no checks.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setDialString(String dialString) {
        this.dialString = dialString;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setOrderDetails(String orderDetails) {
        this.orderDetails = orderDetails;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlanText(String planText) {
        this.planText = planText;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setTotalAmountStr(String totalAmountStr) {
        this.totalAmountStr = totalAmountStr;
    }

    public void setTotalDiscountStr(String totalDiscountStr) {
        this.totalDiscountStr = totalDiscountStr;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order. String fields are wrapped in single quotes, and a
        // null one prints as the bare word null inside those quotes, as in email='null'. The int
        // and long fields print unquoted, so an unset userId shows as userId=0.
        return "SendMailRequest{" +
                "username='" + username + '\'' +
                ", userId=" + userId +
                ", sessionKey='" + sessionKey + '\'' +
                ", countryId=" + countryId +
                ", imei='" + imei + '\'' +
                ", signature='" + signature + '\'' +
                ", email='" + email + '\'' +
                ", amount='" + amount + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", planText='" + planText + '\'' +
                ", transactionNo='" + transactionNo + '\'' +
                ", statusLabel='" + statusLabel + '\'' +
                ", dateString='" + dateString + '\'' +
                ", operatorCode='" + operatorCode + '\'' +
                ", requestType='" + requestType + '\'' +
                ", orderNo=" + orderNo +
                ", totalAmountStr='" + totalAmountStr + '\'' +
                ", totalDiscountStr='" + totalDiscountStr + '\'' +
                ", orderDetails='" + orderDetails + '\'' +
                ", dialString='" + dialString + '\'' +
                '}';
    }
}
