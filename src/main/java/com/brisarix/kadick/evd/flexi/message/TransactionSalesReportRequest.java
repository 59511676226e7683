/*
 * Mutable, serializable data holder for a transaction sales report query: the caller's identity
 * fields, a date range, three selection flags and a product code. Every field has a plain getter
 * and setter, and none of them checks its input or relates it to another field. Booleans default
 * to false, ints to 0 and Strings to null.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TransactionSalesReportRequest implements Serializable {
    private String username;
    private int userId;
    private String sessionKey;
    private int countryId;
    private String imei;
    /**
     * signature is an int in this class.
     */
    private int signature;
    /**
     * startDate and endDate are free text. Nothing here checks their format or that the start
     * comes before the end.
     */
    private String startDate;
    private String endDate;

    /**
     * The three flags are independent booleans, so any combination can be set, including all false
     * or several true. Nothing here enforces that only one is chosen.
     */
    private boolean byDateSelected;
    private boolean byOperatorSelected;
    private boolean byProductSelected;
    /**
     * productCode is stored as given. It is not cleared or checked when byProductSelected is
     * false.
     */
    private String productCode;

    public int getCountryId() {
        return countryId;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImei() {
        return imei;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getSignature() {
        return signature;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isByDateSelected() {
        return byDateSelected;
    }

    public boolean isByOperatorSelected() {
        return byOperatorSelected;
    }

    public boolean isByProductSelected() {
        return byProductSelected;
    }

    /**
     * Setting one flag leaves the other two unchanged.
     */
    public void setByDateSelected(boolean byDateSelected) {
        this.byDateSelected = byDateSelected;
    }

    public void setByOperatorSelected(boolean byOperatorSelected) {
        this.byOperatorSelected = byOperatorSelected;
    }

    public void setByProductSelected(boolean byProductSelected) {
        this.byProductSelected = byProductSelected;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
