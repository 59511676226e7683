/*
 * Serializable result of a sales report query. It holds the outcome text, a status code, a report
 * type number and the list of report rows. Success is judged from the outcome text alone.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.TransactionSalesReport;

import java.io.Serializable;
import java.util.List;

@Keep
public class TransactionSalesReportResponse implements Serializable {
    private  int userId;
    private String result;
    private int signature;
    private String message;
    /**
     * reportType is a plain int that defaults to 0; this class gives no meaning to particular
     * values.
     */
    private int reportType;

    /**
     * Null until set. The setter stores the caller's list reference, not a copy, and the getter
     * returns that same list, so changes made through either side show in both.
     */
    private List<TransactionSalesReport> salesReports;
    private int statusCode;

    public String getMessage() {
        return message;
    }

    public int getReportType() {
        return reportType;
    }

    public String getResult() {
        return result;
    }

    public List<TransactionSalesReport> getSalesReports() {
        return salesReports;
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
     * Returns true for any casing of SUCCESS and false for null or any other text. reportType and
     * statusCode do not affect the result.
     */
    public boolean isSuccess(){
        return "SUCCESS".equalsIgnoreCase(getResult());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSalesReports(List<TransactionSalesReport> salesReports) {
        this.salesReports = salesReports;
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
