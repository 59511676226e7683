/*
 * Request for a list of CvOperator entries, carrying a country id and a status string besides the
 * usual session, operation, user, imei and signature fields. It is a plain holder with setters and
 * getters and does no validation.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
public class CvOperatorRequest implements Serializable {
    /**
     * An int, so a request built without calling setCountryId reads back 0.
     */
    private int countryId;
    /**
     * A free-form string; nothing in this class limits which values it may hold.
     */
    private String status;
    private String sessionKey;
    private String operation;
    private String username;
    private String imei;
    private int userId;
    /**
     * Primitive like userId, so it defaults to 0 until setSignature is called.
     */
    private int signature;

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
