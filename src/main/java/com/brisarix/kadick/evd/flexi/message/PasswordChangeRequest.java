/*
 * Serializable data holder for a password change request. It carries the caller's session details
 * plus passType and two key strings, key1 and key2. Each of the nine fields has a plain getter and
 * setter with no checks. PasswordChangeResponse holds a passType field of the same name.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PasswordChangeRequest implements Serializable {
    private String operation;
    private String username;
    private int userId;
    private String sessionKey;
    private String imei;
    private int signature ;
    /**
     * passType is a free string, and nothing here restricts its values.
     */
    private String passType;
    /**
     * key1 and key2 are stored exactly as given, and nothing compares or checks them against each
     * other. The class defines no toString, so Object's default is used, which shows only the
     * class name and hash code.
     */
    private String key1;
    private String key2;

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

    public String getPassType() {
        return passType;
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

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPassType(String passType) {
        this.passType = passType;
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
