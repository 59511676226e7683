/*
 * Describes one plan of an operator: its ids, serial and PIN lengths, a code and amounts for
 * denomination, charges, discount and rate. The fields are boxed Integer and Double types so that
 * any value can be absent as null. The short constructor sets only the plan id and description,
 * and the long one fills every field. equals() matches plans on operator id, and toString() yields
 * just the description, so a printed plan reads as its description text.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

@Keep
public class OperatorPlan {

    /**
     * null here means the value was not given. Unboxing a null value, as in int n =
     * getPinLength(), throws NullPointerException.
     */
    private Integer operatorPlanId, operatorId, circleId,
            brandId, productId, subProductId, snoLength, pinLength;
    private Double dnValue, otherCharge, discountValue, retailerRate;
    private String operatorPlanTitle, operatorPlanDescription, dnCode;

    /**
     * The int is autoboxed into operatorPlanId. Every other field, including title and operatorId,
     * stays null.
     */
    public OperatorPlan(int operatorPlanId, String operatorPlanDescription) {
        this.operatorPlanId = operatorPlanId;
        this.operatorPlanDescription = operatorPlanDescription;
    }

    /**
     * The int arguments are autoboxed, so no id or length can be null through this constructor,
     * while the strings and the four Double amounts may be passed as null.
     */
    public OperatorPlan(int operatorPlanId, String operatorPlanTitle, String operatorPlanDescription,
                        int operatorId, int circleId, int brandId, int productId, int subProductId, int snoLength,
                        int pinLength, String dnCode, Double dnValue, Double otherCharge,
                        Double discountValue, Double retailerRate) {

        this.operatorPlanId = operatorPlanId;
        this.operatorPlanTitle = operatorPlanTitle;
        this.operatorPlanDescription = operatorPlanDescription;
        this.operatorId = operatorId;
        this.circleId = circleId;
        this.brandId = brandId;
        this.productId = productId;
        this.subProductId = subProductId;
        this.snoLength = snoLength;
        this.pinLength = pinLength;
        this.dnCode = dnCode;
        this.dnValue = dnValue;
        this.otherCharge = otherCharge;
        this.discountValue = discountValue;
        this.retailerRate = retailerRate;
    }

    /**
     * Equality rests on operatorId alone. Two plans with different plan ids and descriptions are
     * equal when both have operatorId 5, and two plans whose operatorId is null are also equal.
     * Anything that is not an OperatorPlan goes to Object.equals, which compares identity, so it
     * is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if( o instanceof OperatorPlan ) {
            // compare the boxed ids by value, not by reference
            Integer otherOperatorId = ((OperatorPlan)o).getOperatorId();
            // Testing for null first avoids calling equals on a missing id.
            return this.getOperatorId() == null ? otherOperatorId == null : this.getOperatorId().equals(otherOperatorId);
        }

        else return super.equals(o);
    }

    public Integer getBrandId() {
        return brandId;
    }

    public Integer getCircleId() {
        return circleId;
    }

    public Double getDiscountValue() {
        return discountValue;
    }

    public String getDnCode() {
        return dnCode;
    }

    public Double getDnValue() {
        return dnValue;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public String getOperatorPlanDescription() {
        return operatorPlanDescription;
    }

    public Integer getOperatorPlanId() {
        return operatorPlanId;
    }

    public String getOperatorPlanTitle() {
        return operatorPlanTitle;
    }

    public Double getOtherCharge() {
        return otherCharge;
    }

    public Integer getPinLength() {
        return pinLength;
    }

    public Integer getProductId() {
        return productId;
    }

    public Double getRetailerRate() {
        return retailerRate;
    }

    public Integer getSnoLength() {
        return snoLength;
    }

    public Integer getSubProductId() {
        return subProductId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public void setCircleId(Integer circleId) {
        this.circleId = circleId;
    }

    public void setDiscountValue(Double discountValue) {
        this.discountValue = discountValue;
    }

    public void setDnCode(String dnCode) {
        this.dnCode = dnCode;
    }

    public void setDnValue(Double dnValue) {
        this.dnValue = dnValue;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorPlanDescription(String operatorPlanDescription) {
        this.operatorPlanDescription = operatorPlanDescription;
    }

    public void setOperatorPlanId(Integer operatorPlanId) {
        this.operatorPlanId = operatorPlanId;
    }

    public void setOperatorPlanTitle(String operatorPlanTitle) {
        this.operatorPlanTitle = operatorPlanTitle;
    }

    public void setOtherCharge(Double otherCharge) {
        this.otherCharge = otherCharge;
    }

    public void setPinLength(Integer pinLength) {
        this.pinLength = pinLength;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setRetailerRate(Double retailerRate) {
        this.retailerRate = retailerRate;
    }

    public void setSnoLength(Integer snoLength) {
        this.snoLength = snoLength;
    }

    public void setSubProductId(Integer subProductId) {
        this.subProductId = subProductId;
    }

    /**
     * Returns the description after one leading space, so "Plan A" gives " Plan A", and a null
     * description gives " null".
     */
    @Override
    public String toString() {
        return " " + this.getOperatorPlanDescription();
    }
}
