/*
 * Request for a flexi report over a date range, filtered by operator code and status, together
 * with user, session, country, imei, signature and mobile number fields. countryId and
 * mobileNumber have setters but no getters, so outside code sees them only through toString.
 * toString prints all eleven fields in declaration order.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keeps the class and its members from removal or renaming during code shrinking.
 */
@Keep
public class FlexiReportRequest implements Serializable {
    private String username;
    private int userId;
    private String sessionKey;
    /**
     * Write-only from outside: setCountryId stores it and toString prints it, but no getter reads
     * it.
     */
    private int countryId;
    private String imei;
    private int signature;
    private String operatorCode;
    private String operatorStatus;
    /**
     * startDate and endDate are plain strings; nothing here checks their format or that the start
     * comes before the end.
     */
    private String startDate;
    private String endDate;
    /**
     * Like countryId, it can be set and appears in toString, but has no getter.
     */
    private String mobileNumber;

    public String getEndDate() {
        return endDate;
    }

    public String getImei() {
        return imei;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getOperatorStatus() {
        return operatorStatus;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getSignature() {
        return signature;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public void setOperatorStatus(String operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Strings print inside single quotes and ints bare; a field never set prints as 'null' for
        // strings and 0 for ints.
        return "FlexiReportRequest{" +
                "username='" + username + '\'' +
                ", userId=" + userId +
                ", sessionKey='" + sessionKey + '\'' +
                ", countryId=" + countryId +
                ", imei='" + imei + '\'' +
                ", signature=" + signature +
                ", operatorCode='" + operatorCode + '\'' +
                ", operatorStatus='" + operatorStatus + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }
}
