/*
 * Holds one bank account record that can be serialized, with a constructor for the three fields
 * needed to show it and getters and setters for the rest. Its toString supplies the label for the
 * account, and falls back to a prompt label when the account number is blank.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

@Keep
public class BankAccount implements Serializable {

    private String accountNo;

    private String bankName;

    private String accountName;

    private String bankAddress;

    private String bankBranch;

    private String active;

    /**
     * Left at 0 by the constructor; only setBankAccountId assigns it.
     */
    private int bankAccountId;

    /**
     * Address, branch, active flag and id stay unset here and are filled only through the setters.
     */
    public BankAccount(String accountNo, String bankName ,String accountName ){
        this.accountNo=accountNo;
        this.bankName=bankName;
        this.accountName=accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getActive() {
        return active;
    }

    public int getBankAccountId() {
        return bankAccountId;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public String getBankName() {
        return bankName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setBankAccountId(int bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    @NonNull
    @Override
    public String toString() {
        // An account number that is empty or only spaces after trimming shows as the prompt
        // instead of the account's fields.
        if(getAccountNo().trim().length()==0){
            return "Select Bank Account";
        }
        // Example: bank "ABC", name "Shop", number "0123" gives "[ABC]Shop-0123", with no space
        // after the bracket.
        return "["+ getBankName() +"]" + getAccountName() +"-"+ getAccountNo();
    }
}
