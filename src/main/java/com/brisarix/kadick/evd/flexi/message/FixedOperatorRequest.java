/*
 * Request for a list of FixedOperator entries, holding a country id and status along with session
 * key, operation, username, imei, user id and signature. Values go in through setters and come out
 * through getters unchanged.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keeps the class and its field names from being stripped when the app is shrunk.
 */
@Keep
public class FixedOperatorRequest implements Serializable {
    /**
     * Primitive int, so it is 0 until setCountryId is called.
     */
    private int countryId;
    /**
     * Any string is accepted, including null; nothing in this class checks it.
     */
    private String status;
    private String sessionKey;
    private String operation;
    private String username;
    private String imei;
    private int userId;
    /**
     * Defaults to 0 like the other int fields when no setter is called.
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
