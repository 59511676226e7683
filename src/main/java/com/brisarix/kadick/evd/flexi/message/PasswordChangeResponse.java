/*
 * Serializable holder for the reply to a password change. It carries a status code, a result word,
 * a message, signature, userId and a passType string. isSuccess reduces the result word to a
 * boolean, and the class defines no toString.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PasswordChangeResponse implements Serializable {
    private int statusCode ;
    private String result;
    private String message;
    private int signature ;
    private int userId ;
    /**
     * Held as the same kind of free string as PasswordChangeRequest's passType, with no check on
     * its value.
     */
    private String passType;

    public String getMessage() {
        return message;
    }

    public String getPassType() {
        return passType;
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
     * A null result, as in a freshly built object, gives false because equalsIgnoreCase returns
     * false for null. Otherwise only SUCCESS in any letter case gives true.
     */
    public boolean isSuccess() {
        return ("SUCCESS").equalsIgnoreCase(getResult());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassType(String passType) {
        this.passType = passType;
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
