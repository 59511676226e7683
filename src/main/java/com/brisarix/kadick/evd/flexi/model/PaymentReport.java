/*
 * Holds one payment report row: an id, type, status, dates, party, mode, reference, account,
 * amounts and comments, filled through setters. getDisplayString() joins a subset of these fields
 * into labelled lines to show a user. toString() lists every field on one line for logging.
 * Serializable lets a report travel whole between components, and @Keep keeps the class and member
 * names under shrinking.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PaymentReport implements Serializable {

    /**
     * Printed as a plain number after "Id # " in getDisplayString().
     */
    private long id;
    /**
     * reportType is included in toString() but not in getDisplayString().
     */
    private String paymentType, reportType, partyType;
    /**
     * transactionId and createDate are likewise left out of getDisplayString() and appear only in
     * toString().
     */
    private String paymentStatus, referenceNo,
            paymentDate, partyCode, paymentMode, transactionId, createDate, paymentAccount, comments, appoverComments;
    /**
     * The amounts become text through Double.toString, so 1500 shows as 1500.0 and values of ten
     * million or more switch to exponent form, for example 1.0E7.
     */
    private double paymentAmount, approvedAmount;

    public String getAppoverComments() {
        return appoverComments;
    }

    public double getApprovedAmount() {
        return approvedAmount;
    }

    public String getComments() {
        return comments;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Builds a block of thirteen "Label: value" lines, each ending in a newline: id, amount,
     * status, payment date, retailer code, retailer type, payment type, payment mode, approved
     * amount, reference, account, comments and approver comments. The retailer labels show
     * partyCode and partyType. A null string prints as "null", so a report with no approver
     * comments ends with "Approver Comments: null". An amount of 2500.5 gives the line "Amount: "
     * followed by the naira sign and " 2500.5".
     */
    public String getDisplayString() {
        return "Id # " +
                getId() +
                "\nAmount: \u20A6 " +
                getPaymentAmount() +
                "\nStatus: " +
                getPaymentStatus() +
                "\nPayment Date: " +
                getPaymentDate() +
                "\nRetailer Code: " +
                getPartyCode() +
                "\nRetailer Type: " +
                getPartyType() +
                "\nPayment Type: " +
                getPaymentType() +
                "\nPayment Mode: " +
                getPaymentMode() +
                "\nApproved Amount: \u20A6 " +
                getApprovedAmount() +
                "\nRef #: " +
                getReferenceNo() +
                "\nAccount: " +
                getPaymentAccount() +
                "\nComments: " +
                getComments() +
                "\nApprover Comments: " +
                getAppoverComments() +
                "\n";
    }

    public long getId() {
        return id;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public String getPartyType() {
        return partyType;
    }

    public String getPaymentAccount() {
        return paymentAccount;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getReportType() {
        return reportType;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAppoverComments(String appoverComments) {
        this.appoverComments = appoverComments;
    }

    public void setApprovedAmount(double approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public void setPaymentAccount(String paymentAccount) {
        this.paymentAccount = paymentAccount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Unlike getDisplayString(), this lists every field, including reportType, transactionId and
     * createDate, and puts string values in quotes.
     */
    @Override
    public String toString() {
        return "PaymentReport{" +
                "id=" + id +
                ", reportType='" + reportType + '\'' +
                ", paymentAmount=" + paymentAmount +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", paymentDate='" + paymentDate + '\'' +
                ", partyCode='" + partyCode + '\'' +
                ", partyType='" + partyType + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", paymentMode='" + paymentMode + '\'' +
                ", approvedAmount=" + approvedAmount +
                ", referenceNo='" + referenceNo + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", paymentAccount='" + paymentAccount + '\'' +
                ", comments='" + comments + '\'' +
                ", appoverComments='" + appoverComments + '\'' +
                '}';
    }
}
