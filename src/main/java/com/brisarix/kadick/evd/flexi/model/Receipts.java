/*
 * Holds the fields of one receipt as plain strings plus a showMessage flag. Values go in through
 * setters and come back through getters with no validation or conversion. The class is
 * Serializable, so every non-transient instance field, TAG included, is written with a serialized
 * copy. toString prints all of them.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep preserves this class and its members through Android code shrinking.
 */
@Keep
public class Receipts implements Serializable {

    /**
     * TAG is an instance field, not a static one, so it is computed per object from the runtime
     * class name; a subclass therefore gets its own tag. Because it is final and not transient, it
     * is also written whenever the object is serialized.
     */
    private final String
            TAG = "Kadick-Retail " + getClass().getSimpleName();

    private String status;

    private String refno;

    private String mobileNumber;

    /**
     * The amount is kept as text, so any parsing, formatting or arithmetic is left to the caller.
     */
    private String amount;

    private String statusLabel;

    private String seqNum;

    private String message;

    /**
     * A primitive boolean, so it reads false until setShowMessage is called.
     */
    private boolean showMessage;

    private String operatorCode;

    private String oprPlan;

    private String dateLabel;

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

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, and a null field prints as the word null
        // inside them; an unset status shows as status='null'.
        return "Receipts{" +
                "TAG='" + TAG + '\'' +
                ", status='" + status + '\'' +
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
