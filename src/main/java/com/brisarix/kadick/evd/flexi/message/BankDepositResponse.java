/*
 * Holds the outcome of a deposit: status code, result word and message, plus a receipt number, a
 * payment message, user id and signature. Only the result word decides isSuccess.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

@Keep
public class BankDepositResponse {
    private int statusCode;
    private String result;
    private String message;
    /**
     * A primitive long, so it reads 0 when never set, and an unset number cannot be told apart
     * from a real 0.
     */
    private long paymentReceiptNo;
    private String paymentMessage;
    private int userId;
    private int signature;

    public String getMessage() {
        return message;
    }

    public String getPaymentMessage() {
        return paymentMessage;
    }

    public long getPaymentReceiptNo() {
        return paymentReceiptNo;
    }

    public String getResult() {
        return result;
    }

    public int getSignature() {
        return signature;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Ignores case and tolerates null: "Success" gives true and null gives false. A nonzero
     * statusCode does not change the answer.
     */
    public boolean isSuccess() {
        return "SUCCESS".equalsIgnoreCase(getResult());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaymentMessage(String paymentMessage) {
        this.paymentMessage = paymentMessage;
    }

    public void setPaymentReceiptNo(long paymentReceiptNo) {
        this.paymentReceiptNo = paymentReceiptNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
