/*
 * Holder for the reply to a transaction report request. It carries signature, status code, userId,
 * a result word, a message and an ArrayList of Receipts. isSuccess reduces the result word to a
 * boolean, and toString prints every field including the receipt list.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.Receipts;

import java.util.ArrayList;

@Keep
public class ReportLast10TransactionResponse {
    private int signature ;
    private int statusCode ;
    private int userId;
    private String result;
    private String message;
    /**
     * Returned by reference from getReceipts. It is null until setReceipts runs, so a caller must
     * check for null before iterating.
     */
    private ArrayList<Receipts> receipts;

    public String getMessage() {
        return message;
    }

    public ArrayList<Receipts> getReceipts() {
        return receipts;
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

    public boolean isSuccess() {
        // Gives false for a null result before any comparison. Otherwise it is true only for
        // SUCCESS in any letter case, so "Success" gives true and "FAIL" gives false.
        return (getResult() != null) && ("SUCCESS".equalsIgnoreCase(getResult()));
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReceipts(ArrayList<Receipts> receipts) {
        this.receipts = receipts;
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

    @Override
    public String toString() {
        // The receipts list prints through ArrayList's toString, which calls each Receipts entry's
        // toString in turn.
        return "ReportLast10TransactionResponse{" +
                "signature=" + signature +
                ", statusCode=" + statusCode +
                ", userId=" + userId +
                ", result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", receipts=" + receipts +
                '}';
    }
}
