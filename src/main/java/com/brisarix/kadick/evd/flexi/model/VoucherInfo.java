/*
 * Holds the details of one voucher record as mutable fields: text fields for identifiers, parties,
 * type, status and times, a double denomination and three long ids. Each field has one getter and
 * one setter that store or return the value unchanged. Because nothing is validated, any string,
 * null included, is accepted. Keep preserves the class through Android code shrinking.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

@Keep
public class VoucherInfo {

    private String voucherType;
    /**
     * The field, its getter and its setter all use the spelling expriyDate, so callers must use
     * getExpriyDate and setExpriyDate.
     */
    private String expriyDate;
    /**
     * fromMsisdn and toMsisdn are plain strings, and no number format is enforced on either.
     */
    private String fromMsisdn;
    private String batchNumber;
    private String status;
    private String serialNo;
    private String spName;
    private String operatorCode;
    private String dealerCode;
    private String chainId;
    private String toMsisdn;
    /**
     * The time is kept as text rather than a date type, so any parsing or ordering is up to the
     * reader.
     */
    private String transactionTime;

    /**
     * The denomination is stored as binary floating point, so decimal amounts are held only
     * approximately. For example, 0.1 + 0.2 evaluates to 0.30000000000000004.
     */
    private double denomination;

    /**
     * Primitive longs default to 0, so an unset id, requestId or transactionId cannot be told
     * apart from a real value of 0.
     */
    private long id;
    private long requestId;
    private long transactionId;

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getChainId() {
        return chainId;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public double getDenomination() {
        return denomination;
    }

    public String getExpriyDate() {
        return expriyDate;
    }

    public String getFromMsisdn() {
        return fromMsisdn;
    }

    public long getId() {
        return id;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSpName() {
        return spName;
    }

    public String getStatus() {
        return status;
    }

    public String getToMsisdn() {
        return toMsisdn;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDenomination(double denomination) {
        this.denomination = denomination;
    }

    public void setExpriyDate(String expriyDate) {
        this.expriyDate = expriyDate;
    }

    public void setFromMsisdn(String fromMsisdn) {
        this.fromMsisdn = fromMsisdn;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToMsisdn(String toMsisdn) {
        this.toMsisdn = toMsisdn;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }
}
