/*
 * Request for the user's own account details, carrying a session key, operation name, username,
 * imei, user id and signature. It only stores values set through its setters and returns them
 * unchanged.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keeps the class and its field names from being stripped when the app is shrunk.
 */
@Keep
public class MyAccountRequest implements Serializable {
    private String sessionKey;
    private String operation;
    private String username;
    private String imei;
    private int userId;
    /**
     * userId and signature are ints and read back 0 when never set.
     */
    private int signature;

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

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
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

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
