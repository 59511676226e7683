/*
 * Serializable holder for the reply to an operator plan request. It carries a status code, a
 * result word, a message, signature, userId and a list of OperatorPlan entries. isSuccess reduces
 * the result word to a boolean by comparing it with SUCCESS, ignoring case, and toString prints
 * every field including the list.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.OperatorPlan;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class OperatorPlanResponse implements Serializable {
    /**
     * A final instance field, built once for each object and shown first in toString. It has a
     * getter but no setter.
     */
    private final String TAG =  "Kadick-Retail " + UserLoginResponse.class.getSimpleName();
    private int statusCode ;
    private String result;
    private String message;
    private int signature ;
    private int userId ;
    private ArrayList<OperatorPlan> operatorPlanList;

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this response's list. It is null until setOperatorPlanList is called.
     */
    public ArrayList<OperatorPlan> getOperatorPlanList() {
        return operatorPlanList;
    }

    public String getResult() {
        return result;
    }

    public int getSignature() {
        return signature;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTAG() {
        return TAG;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Gives true for SUCCESS, success or Success and false for any other word. A null result gives
     * false because equalsIgnoreCase returns false for a null argument. statusCode is not
     * consulted.
     */
    public boolean isSuccess() {
        return ("SUCCESS").equalsIgnoreCase(getResult());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperatorPlanList(ArrayList<OperatorPlan> operatorPlanList) {
        this.operatorPlanList = operatorPlanList;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints the plan list through ArrayList's own toString, which calls each OperatorPlan's
        // toString in order.
        return "OperatorPlanResponse{" +
                "TAG='" + TAG + '\'' +
                ", statusCode=" + statusCode +
                ", result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", signature=" + signature +
                ", userId=" + userId +
                ", operatorPlanList=" + operatorPlanList +
                '}';
    }
}
