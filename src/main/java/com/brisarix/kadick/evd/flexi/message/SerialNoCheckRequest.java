/*
 * Mutable data holder for a serial-number check: nine fields, each with a plain getter and setter
 * and no validation. It implements Serializable, so all nine fields, none of them transient,
 * travel in its Java-serialized form. String fields default to null and int fields to 0.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SerialNoCheckRequest implements Serializable {
    private String username;
    private int userId;
    private String sessionKey;
    private int countryId;
    private String imei;
    /**
     * Here signature is an int, unlike the String signature in SendMailRequest.
     */
    private int signature;

    private String operatorCode;
    /**
     * operatorCode and operatorId are set separately; nothing here derives one from the other or
     * checks that they agree.
     */
    private int operatorId;
    /**
     * The serial number is kept as text, so leading zeros survive.
     */
    private String serialNo;

    public int getCountryId() {
        return countryId;
    }

    public String getImei() {
        return imei;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public String getSerialNo() {
        return serialNo;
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

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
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
