/*
 * Holder for a reply that carries payment reports. It holds a status code, a result word, a
 * message, signature, userId and a list of PaymentReport entries. Unlike most responses here it
 * does not implement Serializable, and its list is typed as the List interface rather than
 * ArrayList.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.PaymentReport;

import java.util.List;

@Keep
public class PaymentReportResponse {
    private int statusCode ;
    private String result;
    private String message;
    private int signature ;
    private int userId ;
    /**
     * Stored and returned by reference, without a copy. The list stays null until setReports is
     * called, and nothing here ties it to isSuccess, so callers must handle a missing list even on
     * success.
     */
    private List<PaymentReport> reports;

    public String getMessage() {
        return message;
    }

    public List<PaymentReport> getReports() {
        return reports;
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
     * True only for the word SUCCESS in any letter case. A null result or any other word gives
     * false.
     */
    public boolean isSuccess() {
        return ("SUCCESS").equalsIgnoreCase(getResult());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReports(List<PaymentReport> reports) {
        this.reports = reports;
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
