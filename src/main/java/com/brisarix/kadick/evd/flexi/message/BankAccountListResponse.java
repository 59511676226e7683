/*
 * Carries the reply to a bank-account list request: a status code, a result word, a message, the
 * returned accounts, and a signature and user id. Callers test isSuccess, which looks only at the
 * result word, before reading the accounts.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.BankAccount;

import java.io.Serializable;
import java.util.List;

@Keep
public class BankAccountListResponse implements Serializable {

    /**
     * An instance field, not static, so each object holds its own copy and it is part of the
     * object's serialized state; getTAG returns it.
     */
    private final String TAG = "Kadick-Retail " + UserLoginResponse.class.getSimpleName();

    private int statusCode;
    private String result;
    private String message;
    /**
     * getAccounts returns this same reference, or null if it was never set, so changes the caller
     * makes to the list are seen here too.
     */
    private List<BankAccount> accounts;
    private int signature;
    private int userId;

    public List<BankAccount> getAccounts() {
        return accounts;
    }

    public String getMessage() {
        return message;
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

    public int getUserId() {
        return userId;
    }
    /**
     * Compares case-insensitively with SUCCESS, so "success" gives true and a null result gives
     * false without throwing; statusCode is not consulted.
     */
    public boolean isSuccess() {
        return "SUCCESS".equalsIgnoreCase(getResult());
    }

    public void setAccounts(List<BankAccount> accounts) {
        this.accounts = accounts;
    }

    public void setMessage(String message) {
        this.message = message;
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
