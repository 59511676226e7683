/*
 * Plain holder for a user name, a password, two key strings and an int signature, with one getter
 * and one setter per field and no checks. Keep preserves it through Android code shrinking.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

@Keep
public class UserKey {

    private String userName;
    private String password;
    private String key1;
    private String key2;
    /**
     * A primitive int, so it reads 0 until setSignature is called.
     */
    private int signature;

    public String getKey1() {
        return key1;
    }

    public String getKey2() {
        return key2;
    }

    public String getPassword() {
        return password;
    }

    public int getSignature() {
        return signature;
    }

    public String getUserName() {
        return userName;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
