/*
 * Plain data holder for an online payment request, with nine fields that are each set through a
 * setter and read back through a matching getter, with no checks or conversions. The caller fills
 * the session details (username, userId, sessionKey, imei, signature), an operation name, the
 * party type and code, and an OnlinePaymentReceipt. Any reference field left unset stays null and
 * any int field stays 0.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.OnlinePaymentReceipt;

@Keep
public class OnlinePaymentRequest {
    private String operation;
    private String username;
    private int userId;
    private String sessionKey;
    private String imei;
    /**
     * A plain int that nothing here computes or checks, so whatever value the caller sets is
     * carried as is.
     */
    private int signature ;
    private String partyType;
    private String partyCode;
    /**
     * Held by reference: the setter stores the given receipt object itself, so later changes to
     * that receipt show through getPaymentReceipt and toString.
     */
    private OnlinePaymentReceipt paymentReceipt;

    public String getImei() {
        return imei;
    }

    public String getOperation() {
        return operation;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public String getPartyType() {
        return partyType;
    }

    public OnlinePaymentReceipt getPaymentReceipt() {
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

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public void setPaymentReceipt(OnlinePaymentReceipt paymentReceipt) {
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
        // Quotes the string fields but not the ints or the receipt. A null string field prints as
        // 'null' inside quotes, and the receipt is rendered by its own toString, or as null when
        // unset.
        return "OnlinePaymentRequest{" +
                "operation='" + operation + '\'' +
                ", username='" + username + '\'' +
                ", userId=" + userId +
                ", sessionKey='" + sessionKey + '\'' +
                ", imei='" + imei + '\'' +
                ", signature=" + signature +
                ", partyType='" + partyType + '\'' +
                ", partyCode='" + partyCode + '\'' +
                ", paymentReceipt=" + paymentReceipt +
                '}';
    }
}
