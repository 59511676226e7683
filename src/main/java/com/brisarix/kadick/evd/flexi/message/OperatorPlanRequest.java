/*
 * Serializable data holder for a request for operator plans. It carries the caller's session
 * details (imei, userId, username, sessionKey, signature) and the brand, operator, product,
 * country and circle ids. Each of the ten fields has a plain getter and setter with no validation,
 * and the class defines no toString.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The class implements Serializable with no explicit serialVersionUID, so Java derives one from
 * the class shape. Adding or removing a field changes that value, and copies serialized earlier
 * can then no longer be read.
 */
@Keep
public class OperatorPlanRequest implements Serializable {
    private String  imei;
    private int userId;
    private String username;
    private String sessionKey;
    /**
     * The five id fields are primitive ints, so an id that is never set reads as 0 rather than
     * null, and a receiver cannot tell an unset id from a real id of 0.
     */
    private int brandId;
    private int signature;
    private int operatorId;
    private int productId;
    private int countryId;
    private int circleId;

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

    public int getOperatorId() {
        return operatorId;
    }

    public int getProductId() {
        return productId;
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

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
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
