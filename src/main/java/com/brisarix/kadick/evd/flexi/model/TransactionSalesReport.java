/*
 * Represents one row of a sales report: a date, an optional operator code, an optional product
 * name, a total and a reportType number. getDefaultSalesReportType dispatches on that number to
 * one of four private builders. Each builder fills a different subset of the text fields with
 * fixed label strings, sets total to -1 and records its own type. Ordinary rows are filled through
 * the setters instead, and the class keeps no shared state between instances.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

@Keep
public class TransactionSalesReport {

    /**
     * The text fields stay null until set, total starts at 0.0 and reportType starts at 0.
     */
    private String date;
    private String operatorCode;
    private String productName;
    private double total;
    private int  reportType;

    /**
     * Type 1 fills only the date label, leaving operatorCode and productName null.
     */
    private static TransactionSalesReport getDefaultSaleReportType1() {
        TransactionSalesReport transactionSalesReport = new TransactionSalesReport();
        transactionSalesReport.setDate("Date");
        // The int literal -1 widens to the double -1.0.
        transactionSalesReport.setTotal(-1);
        transactionSalesReport.setReportType(1);
        return transactionSalesReport;
    }
    /**
     * Type 2 adds the operator label to the date label, leaving productName null.
     */
    private static TransactionSalesReport getDefaultSaleReportType2() {
        TransactionSalesReport transactionSalesReport = new TransactionSalesReport();
        transactionSalesReport.setDate("Date");
        transactionSalesReport.setOperatorCode("Opr");
        transactionSalesReport.setTotal(-1);
        transactionSalesReport.setReportType(2);
        return transactionSalesReport;
    }
    /**
     * Type 3 pairs the date label with the product label, leaving operatorCode null.
     */
    private static TransactionSalesReport getDefaultSaleReportType3() {
        TransactionSalesReport transactionSalesReport = new TransactionSalesReport();
        transactionSalesReport.setDate("Date");
        transactionSalesReport.setProductName("Product");
        transactionSalesReport.setTotal(-1);
        transactionSalesReport.setReportType(3);
        return transactionSalesReport;
    }
    /**
     * Type 4 fills all three text labels.
     */
    private static TransactionSalesReport getDefaultSaleReportType4() {
        TransactionSalesReport transactionSalesReport = new TransactionSalesReport();
        transactionSalesReport.setDate("Date");
        transactionSalesReport.setProductName("Product");
        transactionSalesReport.setOperatorCode("Opr");
        transactionSalesReport.setTotal(-1);
        transactionSalesReport.setReportType(4);
        return transactionSalesReport;
    }

    /**
     * Only 1, 2 and 3 are matched exactly. Any other value, including 0, negatives or 5, falls
     * through to the type 4 row, whose reportType is 4 rather than the argument. For example,
     * getDefaultSalesReportType(9).getReportType() returns 4.
     */
    public static TransactionSalesReport getDefaultSalesReportType(int reportType){
        if(reportType == 1){
            return getDefaultSaleReportType1();
        }
        if(reportType == 2){
            return getDefaultSaleReportType2();
        }
        if(reportType == 3){
            return getDefaultSaleReportType3();
        }
        return getDefaultSaleReportType4();
    }




    public String getDate() {
        return date;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getProductName() {
        return productName;
    }

    public int getReportType() {
        return reportType;
    }

    public double getTotal() {
        return total;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "TransactionSalesReport{" +
                "date='" + date + '\'' +
                ", operatorCode='" + operatorCode + '\'' +
                ", productName='" + productName + '\'' +
                ", total=" + total +
                ", reportType=" + reportType +
                '}';
    }
}
