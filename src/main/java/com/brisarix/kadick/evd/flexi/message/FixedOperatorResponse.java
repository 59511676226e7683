/*
 * Reply to a fixed-operator lookup, with status code, result word, message, user id and a list of
 * FixedOperator entries. isSuccess decides from the result word alone.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.FixedOperator;

import java.io.Serializable;
import java.util.List;

@Keep
public class FixedOperatorResponse implements Serializable {

    /**
     * Static, so it is shared by all instances and is not part of the serialized form; getTAG
     * exposes it.
     */
    private final static String TAG = "Kadick-Retail " + UserLoginResponse.class.getSimpleName();

    private int statusCode;
    private String result;
    private String message;
    /**
     * getOperatorList returns this reference directly, or null if no list was set.
     */
    private List<FixedOperator> operatorList;
    private int userId;

    public String getMessage() {
        return message;
    }

    public List<FixedOperator> getOperatorList() {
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
     * "SUCCESS".equalsIgnoreCase avoids a NullPointerException: a null result yields false, and
     * "success" yields true.
     */
    public boolean isSuccess() {
        return "SUCCESS".equalsIgnoreCase(getResult());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperatorList(List<FixedOperator> operatorList) {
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
}
