/*
 * Describes an operator by id, code and description, with no denomination list, and offers a
 * placeholder instance for selection lists. Its toString builds the label shown for the operator.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class FixedOperator {

    private String active;

    private String code;

    private int countryId;

    private String description;


    private int operatorId;

    private int priority;


    /**
     * Leaves the ids and priority at 0 and every string null; the fields are then set one by one.
     */
    public FixedOperator() {
    }

    public FixedOperator(int operatorId, String code, String description) {
        this.operatorId = operatorId;
        this.description = description;
        this.code = code;
    }

    /**
     * Id -1 marks the placeholder entry, which is labelled " Select - Operator".
     */
    public static FixedOperator getDefaultFixedOperator() {
        return new FixedOperator(-1,"Select", "Operator");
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



    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @NonNull
    @Override
    public String toString() {
        // Example: code "X1", description "Prepaid" gives " X1 - Prepaid", with the leading space
        // included.
        return " " + getCode()+ " - " + getDescription();
    }
}
