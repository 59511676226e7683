/*
 * Describes an operator by numeric id, code and description. An instance can be built empty and
 * filled by setters, or given all three values in the constructor.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

@Keep
public class Operator {

    private int operatorId;
    private String operatorCode, operatorDescription;

    public Operator() {
    }

    /**
     * Arguments come in the order id, code, description; the assignment order below differs but
     * has no effect.
     */
    public Operator(int operatorId, String operatorCode, String operatorDescription) {
        this.operatorId = operatorId;
        this.operatorDescription = operatorDescription;
        this.operatorCode = operatorCode;
    }

    /**
     * Two operators are equal when their codes match ignoring case, so "abc" equals "ABC"; id and
     * description play no part. Any other kind of object goes to Object.equals, which compares
     * identity, so it is never equal to a non-Operator.
     */
    @Override
    public boolean equals(Object o) {
        if( o instanceof Operator )
            return this.getOperatorCode().equalsIgnoreCase(((Operator)o).getOperatorCode());

        else return super.equals(o);
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getOperatorDescription() {
        return operatorDescription;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setOperatorDescription(String operatorDescription) {
        this.operatorDescription = operatorDescription;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    @Override
    public String toString() {
        return "Operator{" +
                "operatorId=" + operatorId +
                ", operatorCode='" + operatorCode + '\'' +
                ", operatorDescription='" + operatorDescription + '\'' +
                '}';
    }
}
