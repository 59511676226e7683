/*
 * Holds one payment receipt record: the date, party, type, mode, reference, cheque and status
 * text, the comments, the paid and approved amounts, a receipt id, and numeric ids for country,
 * brand, payment account and the creating and updating users. Values go in only through setters,
 * and toString() is the only way this class exposes them, as a single line that lists every field.
 * OnlinePaymentReceipt extends it with online transaction details. @Keep keeps the class and its
 * members under shrinking.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

@Keep
public class PaymentReceipt {

    /**
     * Dates and times are kept as Strings exactly as set; no parsing or format check happens here.
     */
    private String paymentDate, partyCode, partyType, paymentType, paymentMode, paymentReferenceNo,
            paymentReferenceDate, paymentChequeNo, paymentStatus, comments, approverComments, createTime, updateTime;

    /**
     * An unset amount stays 0.0 and prints that way in toString().
     */
    private double paymentAmount, approvedAmount;

    /**
     * A long, so ids above the int limit of 2147483647 still fit.
     */
    private long paymentReceiptId;
    /**
     * Unset ids stay 0 and appear in toString() as, for example, countryId=0.
     */
    private int countryId, brandId, paymentAccountId, createUserId, updateUserId;

    public void setApprovedAmount(double approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public void setApproverComments(String approverComments) {
        this.approverComments = approverComments;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public void setPaymentAccountId(int paymentAccountId) {
        this.paymentAccountId = paymentAccountId;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentChequeNo(String paymentChequeNo) {
        this.paymentChequeNo = paymentChequeNo;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPaymentReceiptId(long paymentReceiptId) {
        this.paymentReceiptId = paymentReceiptId;
    }

    public void setPaymentReferenceDate(String paymentReferenceDate) {
        this.paymentReferenceDate = paymentReferenceDate;
    }

    public void setPaymentReferenceNo(String paymentReferenceNo) {
        this.paymentReferenceNo = paymentReferenceNo;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserId(int updateUserId) {
        this.updateUserId = updateUserId;
    }

    /**
     * Strings appear in quotes and numbers bare. An unset string prints as 'null', so a receipt
     * with no cheque shows paymentChequeNo='null'.
     */
    @Override
    public String toString() {
        return "PaymentReceipt{" +
                "paymentReceiptId=" + paymentReceiptId +
                ", countryId=" + countryId +
                ", brandId=" + brandId +
                ", paymentDate='" + paymentDate + '\'' +
                ", partyCode='" + partyCode + '\'' +
                ", partyType='" + partyType + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", paymentMode='" + paymentMode + '\'' +
                ", paymentAccountId=" + paymentAccountId +
                ", paymentAmount=" + paymentAmount +
                ", approvedAmount=" + approvedAmount +
                ", paymentReferenceNo='" + paymentReferenceNo + '\'' +
                ", paymentReferenceDate='" + paymentReferenceDate + '\'' +
                ", paymentChequeNo='" + paymentChequeNo + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", comments='" + comments + '\'' +
                ", approverComments='" + approverComments + '\'' +
                ", createUserId=" + createUserId +
                ", createTime='" + createTime + '\'' +
                ", updateUserId=" + updateUserId +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
