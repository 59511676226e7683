/*
 * Holds the reply to a flexi report request: status code, result word, message, signature, user id
 * and a list of FlexiReport rows. Callers check isSuccess before reading the rows.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.FlexiReport;

import java.io.Serializable;
import java.util.List;

@Keep
public class FlexiReportResponse implements Serializable {
    private String message;
    private int signature;
    private int userId;
    /**
     * getFlexiReport returns this list itself, or null when none was set.
     */
    private List<FlexiReport> flexiReport;
    private String result;
    private int statusCode;

    public List<FlexiReport> getFlexiReport() {
        return flexiReport;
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
     * Case-insensitive match on the result word, so "SUCCESS" and "success" both pass; null fails,
     * and statusCode is ignored.
     */
    public boolean isSuccess() {
        return "SUCCESS".equalsIgnoreCase(getResult());
    }

    public void setFlexiReport(List<FlexiReport> flexiReport) {
        this.flexiReport = flexiReport;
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
