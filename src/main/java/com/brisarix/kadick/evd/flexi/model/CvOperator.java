/*
 * Describes an operator together with its list of denominations, and can produce a placeholder
 * operator for selection lists. The argument constructor seeds the denomination list with
 * Denomination's default entry, so the list starts with one item. The no-argument constructor
 * leaves every field at its Java default, so dnList stays null until setDnList is called.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CvOperator {

    private String active;

    private String code;

    private int countryId;

    private String description;

    private List<Denomination> dnList;

    private int operatorId;

    private int priority;


    public CvOperator() {
    }

    public CvOperator(int operatorId, String code, String description) {
        this.operatorId = operatorId;
        this.description = description;
        this.code = code;
        // A fresh ArrayList for each instance, so adding to one operator's list does not touch
        // another's.
        this.dnList = new ArrayList<Denomination>();
        this.dnList.add(Denomination.getDefaultDenomination());
    }

    /**
     * Id -1 marks the placeholder; its toString gives " Select - Operator", built from " " +
     * "Select" + " - " + "Operator".
     */
    public static CvOperator getDefaultCvOperator() {
        return new CvOperator(-1,"Select", "Operator");
    }

    public String getActive() {
        return active;
    }

    public String getCode() {
        return code;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself, so changes made by callers show up in this operator.
     */
    public List<Denomination> getDnList() {
        return dnList;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public int getPriority() {
        return priority;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDnList(List<Denomination> dnList) {
        this.dnList = dnList;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @NonNull
    @Override
    public String toString() {
        // The leading space is part of the label.
        return " " + getCode()+ " - " + getDescription();
    }
}
