/*
 * Serializable login result. Besides the outcome text, message and status code, it carries the
 * user id, username, session key and a LoginUser. Its only logic is isSuccess, which writes debug
 * log lines under a per-instance tag.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.LoginUser;

import app.ui.util.AppLogger;

import java.io.Serializable;

@Keep
public class UserLoginResponse implements Serializable {

    private  int userId;
    private String result;
    private int signature;
    private String message;
    private int statusCode;
    private String username;
    /**
     * This is the session key that the later request classes carry in their own sessionKey field.
     */
    private String sessionKey;

    /**
     * Null unless set; the success check does not look at it.
     */
    private LoginUser user;
    /**
     * A final instance field built from the simple class name, used as the log tag in isSuccess
     * and returned by getTAG. Because it is neither static nor transient, it is part of each
     * object's Java-serialized form.
     */
    private final String TAG = "Acme-Store " + UserLoginResponse.class.getSimpleName();

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getSessionKey() {
        return sessionKey;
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

    public LoginUser getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Logs result on every call. Returns true only when result equals SUCCESS ignoring case; a
     * missing result gives false, and the message plays no part.
     */
    public boolean isSuccess(){
        // This line logs before the comparison, so a null result is logged as the text null and
        // then falls through to the false branch.
        AppLogger.debug(TAG,"isSuccess: "+getResult());
        if("SUCCESS".equalsIgnoreCase(getResult())){
            AppLogger.debug(TAG,"inside isSuccess = true: "+getResult());
            return true;
        } else{
            AppLogger.debug(TAG,"inside isSuccess = false: "+getResult());
            return false;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setUser(LoginUser user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public void setUsername(String username) {
        this.username = username;
    }
}
