/*
 * Carries one transaction record as text fields plus a showMessage flag, which are filled through
 * setters and read through getters. Serializable lets a record travel whole between components,
 * and @Keep keeps the class and member names under code shrinking.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MyTransaction implements Serializable {

    /**
     * Every value, amount and seqNum included, is kept as a String exactly as set. Nothing is
     * parsed or formatted here, so a null stays null and any arithmetic must convert the text
     * first.
     */
    private String amount, status, statusLabel, refno, message, mobileNumber, operatorCode, oprPlan, dateLabel, seqNum;
    /**
     * Defaults to false until setShowMessage(true) is called.
     */
    private boolean showMessage;

    /**
     * Leaves all strings null and showMessage false; an instance starts empty and is filled
     * through the setters.
     */
    public MyTransaction() {

    }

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

    /**
     * Lists every field, and any string that was never set shows as 'null', for example
     * status='null'.
     */
    @Override
    public String toString() {
        return "MyTransaction{" +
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
