/*
 * Holds the fields of a request for the user's list of bank accounts: a session key, an operation
 * name, user identity, imei and a signature. It is filled through setters and read back through
 * getters, with no checks or computing of its own.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The annotation keeps the class from being removed or renamed when the app is shrunk, so its
 * field names stay as written.
 */
@Keep
public class BankAccountListRequest implements Serializable {
    private String sessionKey;
    private String operation;
    private String username;
    private String imei;
    /**
     * userId and signature are primitive ints, so an unset one reads back as 0, never null.
     */
    private int userId;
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
