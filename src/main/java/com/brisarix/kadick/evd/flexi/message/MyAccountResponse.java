/*
 * Reply to an account-details request: message, result word, a MyAccount object, status code,
 * signature and user id. Callers check isSuccess before reading myAccount.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.MyAccount;

import java.io.Serializable;

@Keep
public class MyAccountResponse implements Serializable {
    private String message;
    private String result;
    /**
     * getMyAccount returns this object itself, or null if the reply carried no account.
     */
    private MyAccount myAccount;
    private int statusCode;
    private int signature;
    private int userId;

    public String getMessage() {
        return message;
    }

    public MyAccount getMyAccount() {
        return myAccount;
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
     * Case-insensitive test of the result word: "SUCCESS" or "success" gives true, and null or any
     * other word gives false, whatever the status code.
     */
    public boolean isSuccess() {
        return "SUCCESS".equalsIgnoreCase(getResult());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMyAccount(MyAccount myAccount) {
        this.myAccount = myAccount;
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
