/*
 * Serializable result of a serial-number check. It carries the outcome text, a status code, a
 * message and an optional VoucherInfo, and its only logic is the success test on the outcome text.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.VoucherInfo;

import java.io.Serializable;

@Keep
public class SerialNoCheckResponse implements Serializable {
    private  int userId;
    private String result;
    private int signature;
    private String message;
    private int statusCode;

    /**
     * Stays null unless a setter supplies it; callers should check for null before reading it.
     */
    private VoucherInfo voucherInfo;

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

    public int getUserId() {
        return userId;
    }

    public VoucherInfo getVoucherInfo() {
        return voucherInfo;
    }

    /**
     * equalsIgnoreCase on the constant returns false for null, so an unset result reads as
     * failure. Input "success" gives true, and "SUCCEEDED" gives false. statusCode and message are
     * not consulted.
     */
    public boolean isSuccess(){
        return "SUCCESS".equalsIgnoreCase(getResult());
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

    public void setVoucherInfo(VoucherInfo voucherInfo) {
        this.voucherInfo = voucherInfo;
    }
}
