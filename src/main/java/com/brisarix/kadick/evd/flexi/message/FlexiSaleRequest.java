/*
 * Holds every field of a flexi sale request: user and session identity, operator, brand, circle,
 * product and plan ids, retailer and agent codes, a mobile number and reMobileNumber, amount,
 * total and txPin. Values pass through setters and getters unchanged; nothing here checks or links
 * them. toString prints them all with the session key and txPin replaced by stars.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keeps the class and its field names from being removed or renamed by code shrinking.
 */
@Keep
public class FlexiSaleRequest implements Serializable {
    private String username;
    private int userId;
    private String sessionKey;
    private int countryId;
    private String imei;
    private int signature;
    /**
     * The id fields are primitive ints, so any id not set reads back as 0.
     */
    private int operatorId;
    private int brandId;
    private int circleId;
    private int productId;
    private String retailerCode;
    /**
     * retailerCode and agentCode are free strings that may stay null; no rule here ties one to the
     * other.
     */
    private String agentCode;
    private int operatorPlanId;
    /**
     * mobileNumber and reMobileNumber are stored separately; nothing in this class compares them.
     */
    private String mobileNumber;
    private String reMobileNumber;
    /**
     * Boxed Double, so amount and total can be null, unlike the int fields that default to 0.
     */
    private Double amount;
    /**
     * Nothing here computes total from amount; each holds whatever its setter was given.
     */
    private Double total;
    /**
     * Kept as given; only toString masks it, and getTxPin returns the raw value.
     */
    private String txPin;

    public String getAgentCode() {
        return agentCode;
    }

    /**
     * Returns null when unset, so unboxing it, as in double a = request.getAmount(), throws a
     * NullPointerException.
     */
    public Double getAmount() {
        return amount;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getCircleId() {
        return circleId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getImei() {
        return imei;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public int getOperatorPlanId() {
        return operatorPlanId;
    }

    public int getProductId() {
        return productId;
    }

    public String getReMobileNumber() {
        return reMobileNumber;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getSignature() {
        return signature;
    }

    /**
     * Same as getAmount: a null result must be checked before unboxing.
     */
    public Double getTotal() {
        return total;
    }

    public String getTxPin() {
        // Returns the stored string unmasked.
        return txPin;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorPlanId(int operatorPlanId) {
        this.operatorPlanId = operatorPlanId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setReMobileNumber(String reMobileNumber) {
        this.reMobileNumber = reMobileNumber;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setTxPin(String txPin) {
        this.txPin = txPin;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A null amount or total prints "null" here without throwing, because concatenation does not
     * unbox. The session key and the PIN are masked, so a logged request does not give them away.
     */
    @Override
    public String toString() {
        return "FlexiSaleRequest{" +
                "username='" + username + '\'' +
                ", userId=" + userId +
                ", sessionKey='***'" +
                ", countryId=" + countryId +
                ", imei='" + imei + '\'' +
                ", signature=" + signature +
                ", operatorId=" + operatorId +
                ", brandId=" + brandId +
                ", circleId=" + circleId +
                ", productId=" + productId +
                ", retailerCode='" + retailerCode + '\'' +
                ", agentCode='" + agentCode + '\'' +
                ", operatorPlanId=" + operatorPlanId +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", reMobileNumber='" + reMobileNumber + '\'' +
                ", amount=" + amount +
                ", total=" + total +
                ", txPin='***'" +
                '}';
    }
}
