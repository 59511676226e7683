/*
 * Serializable holder for a reply that lists operators. It carries a status code, a result word, a
 * message, a userId and a list of Operator entries, but unlike OperatorPlanResponse it has no
 * signature field. isSuccess turns the result word into a boolean, and toString prints all fields.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.Operator;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class OperatorResponse implements Serializable {
    /**
     * Set once when the object is created and shown first in toString. No setter writes it.
     */
    private final String TAG =  "Kadick-Retail " + UserLoginResponse.class.getSimpleName();
    private int statusCode ;
    private String result;
    private String message;
    private int userId ;
    private ArrayList<Operator> operatorList;

    public String getMessage() {
        return message;
    }

    /**
     * Hands back the stored list itself, which is null until setOperatorList runs, so check for
     * null before iterating.
     */
    public ArrayList<Operator> getOperatorList() {
        return operatorList;
    }

    public String getResult() {
        return result;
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
     * For example, a result of "success" gives true, while "FAILED" or null gives false.
     * statusCode plays no part.
     */
    public boolean isSuccess() {
        return ("SUCCESS").equalsIgnoreCase(getResult());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperatorList(ArrayList<Operator> operatorList) {
        this.operatorList = operatorList;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The operator list prints through ArrayList's toString, which calls each Operator's
        // toString in turn.
        return "OperatorResponse{" +
                "TAG='" + TAG + '\'' +
                ", statusCode=" + statusCode +
                ", result='" + result + '\'' +
                ", message='" + message + '\'' +
                ", userId=" + userId +
                ", operatorList=" + operatorList +
                '}';
    }
}
