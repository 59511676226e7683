/*
 * Carries one row of a sale report as strings: the transaction and log ids, the operator, the
 * plan, the destination number, the amount, the reference, and any error code with its
 * description. It can be serialized. A static factory builds a header row whose fields hold column
 * titles instead of data, so a header can be handled as one more report object.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FlexiReport implements Serializable {
    /**
     * Every field is a String, amounts and times included, so this class does no parsing or
     * formatting.
     */
    private String flexiSaleLogId;

    private String transactionId;

    private String operatorCode;

    private String operatorDescription;

    private String operatorPlanTitle;

    private String destMsisdn;

    private String amount;

    private String referenceNo;

    private String errorCode;

    private String errorDescription;

    private String createTime;

    /**
     * Only operator code, plan title, destination number and amount get titles. The ids, operator
     * description, reference, error fields and time stay null, so only those four fields carry
     * text in this row.
     */
    public static FlexiReport getHeaderReport() {
        FlexiReport report = new FlexiReport();
        report.setOperatorCode("Operator Code");
        report.setOperatorPlanTitle("Opreator Plan");
        report.setDestMsisdn("Mobile.");
        report.setAmount("Amount");
        return report;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDestMsisdn() {
        return destMsisdn;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getFlexiSaleLogId() {
        return flexiSaleLogId;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getOperatorDescription() {
        return operatorDescription;
    }

    public String getOperatorPlanTitle() {
        return operatorPlanTitle;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDestMsisdn(String destMsisdn) {
        this.destMsisdn = destMsisdn;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public void setFlexiSaleLogId(String flexiSaleLogId) {
        this.flexiSaleLogId = flexiSaleLogId;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setOperatorDescription(String operatorDescription) {
        this.operatorDescription = operatorDescription;
    }

    public void setOperatorPlanTitle(String operatorPlanTitle) {
        this.operatorPlanTitle = operatorPlanTitle;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    @Override
    public String toString() {
        // Lists every field by name with its value in single quotes; a null field prints as null.
        return "FlexiReport{" +
                "flexiSaleLogId='" + flexiSaleLogId + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", operatorCode='" + operatorCode + '\'' +
                ", operatorDescription='" + operatorDescription + '\'' +
                ", operatorPlanTitle='" + operatorPlanTitle + '\'' +
                ", destMsisdn='" + destMsisdn + '\'' +
                ", amount='" + amount + '\'' +
                ", referenceNo='" + referenceNo + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorDescription='" + errorDescription + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
