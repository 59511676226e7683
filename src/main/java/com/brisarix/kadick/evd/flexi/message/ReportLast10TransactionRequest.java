/*
 * Data holder for a transaction report request. It carries the caller's session details, a
 * countryId, a receiptDate, a transactionId and a last10Tansaction string. Every field is set and
 * read through plain getters and setters with no parsing, so the date and the last10Tansaction
 * value travel exactly as text. It does not implement Serializable, unlike several other request
 * classes here, and its toString prints every field.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

@Keep
public class ReportLast10TransactionRequest {
    private String imei;
    private String username;
    private int userId;
    private String sessionKey;
    /**
     * countryId is a String here, while OperatorRequest and OperatorPlanRequest hold it as an int,
     * so convert the value when copying between them.
     */
    private String countryId ;
    private int signature;
    /**
     * receiptDate is plain text, and no date format is parsed or checked here.
     */
    private String receiptDate;
    /**
     * transactionId is an int and reads 0 when unset.
     */
    private int transactionId;
    /**
     * Free text, with no limit on its values here.
     */
    private String last10Tansaction;

    public String getCountryId() {
        return countryId;
    }

    public String getImei() {
        return imei;
    }

    public String getLast10Tansaction() {
        return last10Tansaction;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getSignature() {
        return signature;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLast10Tansaction(String last10Tansaction) {
        this.last10Tansaction = last10Tansaction;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints sessionKey along with the other fields. String fields are quoted, and a null one
        // shows as 'null' inside the quotes.
        return "ReportLast10TransactionRequest{" +
                "imei='" + imei + '\'' +
                ", username='" + username + '\'' +
                ", userId=" + userId +
                ", sessionKey='" + sessionKey + '\'' +
                ", countryId='" + countryId + '\'' +
                ", signature=" + signature +
                ", receiptDate='" + receiptDate + '\'' +
                ", transactionId=" + transactionId +
                ", last10Tansaction='" + last10Tansaction + '\'' +
                '}';
    }
}
