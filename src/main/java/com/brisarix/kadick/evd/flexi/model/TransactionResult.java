/*
 * Carries the outcome of one transaction: string fields, a showMessage flag and a transaction
 * type, with one getter and one setter per field. There is no logic beyond storage, so no value is
 * checked, parsed or defaulted apart from the boolean. The class is Serializable, and because no
 * field is transient, an instance is written whole by Java serialization. toString builds a
 * labelled dump for logging.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep preserves this class and its members through Android code shrinking.
 */
@Keep
public class TransactionResult  implements Serializable {

    private String status;

    private String refno;

    private String mobileNumber;

    /**
     * The amount is text, not a number; no parsing or range check happens here.
     */
    private String amount;

    private String statusLabel;

    private String seqNum;

    private String message;

    /**
     * A primitive boolean, so it is false until setShowMessage is called.
     */
    private boolean showMessage;

    private String operatorCode;

    private String oprPlan;

    private String dateLabel;

    /**
     * The capitalised field name differs from the setter parameter transactionType, which is why
     * the setter can assign to the field without this.
     */
    private String TransactionType;


    public String getAmount() {
        return amount;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public String getMessage() {
        return message;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getOprPlan() {
        return oprPlan;
    }

    public String getRefno() {
        return refno;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public String getStatus() {

        return status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public boolean isShowMessage() {
        return showMessage;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setOprPlan(String oprPlan) {
        this.oprPlan = oprPlan;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public void setSeqNum(String seqNum) {
        this.seqNum = seqNum;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    @Override
    public String toString() {
        // Each string value is quoted, and a null field appears as the word null inside the
        // quotes, for example refno='null'.
        return "TransactionResult{" +
                "status='" + status + '\'' +
                ", refno='" + refno + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", amount='" + amount + '\'' +
                ", statusLabel='" + statusLabel + '\'' +
                ", seqNum='" + seqNum + '\'' +
                ", message='" + message + '\'' +
                ", showMessage=" + showMessage +
                ", operatorCode='" + operatorCode + '\'' +
                ", oprPlan='" + oprPlan + '\'' +
                ", dateLabel='" + dateLabel + '\'' +
                '}';
    }
}
