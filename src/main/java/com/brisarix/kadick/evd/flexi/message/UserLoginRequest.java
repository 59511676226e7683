/*
 * Serializable data holder for a login attempt, with six fields each set and read as given.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Unlike the requests sent after login, this one carries no userId, sessionKey or countryId. The
 * session key comes back in UserLoginResponse.
 */
@Keep
public class UserLoginRequest implements Serializable {
    /**
     * operation is free text with no fixed set of values checked here.
     */
    private String operation;
    private String username;

    /**
     * signature is an int here, as in the other login message.
     */
    private int signature;
    /**
     * key1 and key2 are stored as plain strings; nothing in this class combines them, checks them
     * or clears them.
     */
    private String key1;
    private String key2;
   private String imei;


    public String getImei() {
        return imei;
    }

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }

    public String getOperation() {
        return operation;
    }

    public int getSignature() {
        return signature;
    }

    public String getUsername() {
        return username;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
