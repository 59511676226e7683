/*
 * Serializable data holder for a request about operators. It carries the caller's session details,
 * an operation name, a status string and a countryId. Fields are read and written through plain
 * getters and setters, and the class has no defaults, no checks and no toString.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OperatorRequest implements Serializable {
    private String operation;
    private String username;
    private int userId;
    private String sessionKey;
    /**
     * status is a free-form string, and nothing here limits its values.
     */
    private String status;
    private String imei;
    private int signature;
    /**
     * countryId is an int here, while ReportLast10TransactionRequest keeps its countryId as a
     * String, so a value copied between the two needs converting.
     */
    private int countryId;

    public int getCountryId() {
        return countryId;
    }

    public String getImei() {
        return imei;
    }

    public String getOperation() {
        return operation;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getSignature() {
        return signature;
    }

    public String getStatus() {
        return status;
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

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
