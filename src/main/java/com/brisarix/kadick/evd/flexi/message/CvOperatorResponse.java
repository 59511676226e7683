/*
 * Reply to an operator lookup: status code, result word, message, user id and a list of CvOperator
 * entries. Callers check isSuccess before reading operatorList.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.CvOperator;

import java.io.Serializable;
import java.util.List;

@Keep
public class CvOperatorResponse implements Serializable {

    /**
     * Static, so one copy is shared by all instances and it is left out of Java serialization;
     * getTAG still reads it through an instance.
     */
    private final static String TAG = "Kadick-Retail " + UserLoginResponse.class.getSimpleName();

    private int statusCode;
    private String result;
    private String message;
    /**
     * Null until set; getOperatorList hands back this same list rather than a copy.
     */
    private List<CvOperator> operatorList;
    private int userId;

    public String getMessage() {
        return message;
    }

    public List<CvOperator> getOperatorList() {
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
     * True for "SUCCESS" in any letter case; a null or other result gives false, whatever
     * statusCode holds.
     */
    public boolean isSuccess() {
        return "SUCCESS".equalsIgnoreCase(getResult());
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperatorList(List<CvOperator> operatorList) {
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
