/*
 * Holds the reply to a flexi sale: status code, result word, message, signature, user id and a
 * FlexiSuccessMessage. isSuccess judges the sale from the result word only, and toString prints
 * every field, the tag first.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.FlexiSuccessMessage;

import java.io.Serializable;

@Keep
public class FlexiSaleResponse implements Serializable {

    /**
     * An instance field set to "Kadick-Retail FlexiSaleResponse", so each object holds it, it is
     * part of the serialized state, and toString prints it first.
     */
    private final String  TAG = "Kadick-Retail " + FlexiSaleResponse.class.getSimpleName();

    private int statusCode;
    private String result;
    private String message;
    private int signature;
    private int userId;
    /**
     * Null until setFlexiMessage is called; toString then prints it as null.
     */
    private FlexiSuccessMessage flexiMessage;

    public FlexiSuccessMessage getFlexiMessage() {
        return flexiMessage;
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

    public int getUserId() {
        return userId;
    }

    /**
     * Returns true for the result "SUCCESS" in any case; a null result returns false without
     * throwing, and statusCode plays no part.
     */
    public boolean isSuccess() {
        return "SUCCESS".equalsIgnoreCase(getResult());
    }

    public void setFlexiMessage(FlexiSuccessMessage flexiMessage) {
        this.flexiMessage = flexiMessage;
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

    @Override
    public String toString() {
        // The nested flexiMessage prints through its own toString, and string fields appear in
        // single quotes, so a null message shows as 'null'.
        return "FlexiSaleResponse{" +
                "TAG='" + TAG + '\'' +
                ", statusCode=" + statusCode +
                ", result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", signature=" + signature +
                ", userId=" + userId +
                ", flexiMessage=" + flexiMessage +
                '}';
    }
}
