/*
 * Serializable holder for the reply to a registration. It carries a status code, a result word, a
 * message, signature and a long referenceId, but no userId field. isSuccess turns the result word
 * into a boolean.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RegisterResponse implements Serializable {
    /**
     * Built from this class's own simple name, so it reads "Kadick-Retail RegisterResponse". It is
     * final, has no setter, and is read only through its getter.
     */
    private final String TAG =  "Kadick-Retail " + RegisterResponse.class.getSimpleName();
    private int statusCode ;
    private String result;
    private String message;
    private int signature ;
    /**
     * A long that stays 0 when not set, so an unset value cannot be told apart from a real
     * reference of 0.
     */
    private long referenceId ;

    public String getMessage() {
        return message;
    }

    public long getReferenceId() {
        return referenceId;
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

    public String getTAG() {
        return TAG;
    }

    /**
     * Only SUCCESS in any letter case gives true. Null or any other word gives false.
     */
    public boolean isSuccess() {
        return ("SUCCESS").equalsIgnoreCase(getResult());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReferenceId(long referenceId) {
        this.referenceId = referenceId;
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
}
