/*
 * Holds the outcome of a single recharge and turns it into a heading and a one-line summary for
 * display. The status code picks the wording. "S" gives success text with the reference number,
 * "E" gives failure text with the message as the reason, and any other code gives an empty string.
 * The amount is formatted as Nigerian currency when it parses as a number, and otherwise is shown
 * as it stands.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

import app.ui.util.AppLogger;

import java.text.NumberFormat;
import java.util.Locale;

@Keep
public class FlexiSuccessMessage {

    /**
     * Tag passed to the logger; it is built for each instance from the runtime class name.
     */
    private final String TAG = "Norvale-Retail " + getClass().getSimpleName();
    private String status; //"S" = Success, "E" = Error

    private String refno;

    private String mobileNumber;

    private String amount;

    private String statusLabel;
    private String seqNum;

    private String message;

    private String dateLabel;

    /**
     * Only stored and returned here; nothing in this class reads it when building text.
     */
    private boolean showMessage;

    private String operatorCode;

    private String oprPlan;

    public String getAmount() {
        return amount;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    /**
     * Status must be non-null, because a switch on a String dereferences it and null would throw
     * NullPointerException.
     */
    public String getDisplayHeadingText() {
        switch (getStatus()) {
            case "S":
                return "Recharge Success";
            case "E":
                return "Recharge Failure";
        }
        return "";
    }

    public String getDisplayText() {
        // Fallback text for when formatting fails. For example, amount "abc" leaves "NGN abc", and
        // a null amount makes parseDouble throw and leaves "NGN null".
        String displayAmount = "NGN " + getAmount();
        try {
            // Locale en-NG selects the Nigerian currency format; the amount string is first parsed
            // to a double.
            NumberFormat n = NumberFormat.getCurrencyInstance(new Locale("en", "NG"));
            displayAmount = n.format(Double.parseDouble(getAmount()));
        } catch (Exception e) {
            AppLogger.debug(TAG, "Exception in parsing amount in NGN format");
        }
        switch (getStatus()) {
            case "S":
                // Example: amount "500", mobile "0800", operator "OP" and refno "R1" give
                // "Recharge success: " plus the formatted amount, then " to mobile 0800[OP], Ref
                // No:R1".
                return "Recharge success: " + displayAmount + " to mobile " + getMobileNumber() + "[" + getOperatorCode() + "]" + ", Ref No:" + getRefno();
            case "E":
                // The failure line ends with the stored message as the reason, in place of the
                // reference number.
                return "Recharge failure: " + displayAmount + " to mobile " + getMobileNumber() + "[" + getOperatorCode() + "]" + ", Reason: " + getMessage();
        }
        return "";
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
        return "FlexiSuccessMessage{" +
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
                '}';
    }
}
