/*
 * Collects a deposit request: an operation name, user and session fields, imei, a signature and a
 * PaymentReceipt, set one by one and read back through getters. Unlike the list requests it does
 * not implement Serializable. toString prints every field in declaration order, the receipt
 * through its own toString.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.PaymentReceipt;

/**
 * Keeps the class and its field names intact when the app is shrunk.
 */
@Keep
public class BankDepositRequest {
    private String operation;
    private String username;
    private int userId;
    private String sessionKey;
    private String imei;
    private int signature;
    /**
     * Held by reference, so later changes to the same receipt object show through this request.
     */
    private PaymentReceipt paymentReceipt;

    public String getImei() {
        return imei;
    }

    public String getOperation() {
        return operation;
    }

    public PaymentReceipt getPaymentReceipt() {
        return paymentReceipt;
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

    public void setPaymentReceipt(PaymentReceipt paymentReceipt) {
        this.paymentReceipt = paymentReceipt;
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

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, so a null operation prints
        // as operation='null', while a null receipt prints as plain null.
        return "BankDepositRequest{" +
                "operation='" + operation + '\'' +
                ", username='" + username + '\'' +
                ", userId=" + userId +
                ", sessionKey='" + sessionKey + '\'' +
                ", imei='" + imei + '\'' +
                ", signature=" + signature +
                ", paymentReceipt=" + paymentReceipt +
                '}';
    }
}
