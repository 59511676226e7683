/*
 * Holds one account's profile, limits, balance and last-transaction details as a mutable bean that
 * is filled through its setters and read through its getters. It implements Serializable so an
 * instance can be passed whole, for instance as an Android Intent extra. @Keep stops the code
 * shrinker from renaming or removing the class and its members, which matters to any code that
 * finds them by name. reset() returns every field to a fixed default in one call, and toString()
 * prints all fields for logging.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MyAccount implements Serializable {

    /**
     * reset() sets this to -1; a new instance holds 0 until a setter or reset() runs.
     */
    private int userId;
    private String userName, retailerName, retailerCode, agentName, agentCode, city, country, email, lastTransactionDate, type;
    /**
     * The amounts are binary doubles and can carry rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double dailyLimit, lastTransactionAmount, accountBalance;

    public double getAccountBalance() {
        return accountBalance;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public double getDailyLimit() {
        return dailyLimit;
    }

    public String getEmail() {
        return email;
    }

    public double getLastTransactionAmount() {
        return lastTransactionAmount;
    }

    public String getLastTransactionDate() {
        return lastTransactionDate;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Restores defaults instead of nulls: userId -1, the eight name, code, location and email
     * strings empty, the three amounts 0.0, the last transaction date "-" and the type "L".
     * Because no string is left null, callers can show or compare fields right after a reset
     * without null checks. The implicit constructor does not call this, so a fresh instance keeps
     * null strings until reset() or the setters run.
     */
    public void reset() {
        this.userId = -1;
        // The chained assignment gives all eight strings the same empty value in one statement.
        this.userName = this.retailerName = this.retailerCode = this.agentName = this.agentCode = this.city = this.country = this.email = "";
        this.dailyLimit = this.lastTransactionAmount = this.accountBalance = 0.0;
        this.lastTransactionDate = "-";
        this.type = "L";
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDailyLimit(double dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLastTransactionAmount(double lastTransactionAmount) {
        this.lastTransactionAmount = lastTransactionAmount;
    }

    public void setLastTransactionDate(String lastTransactionDate) {
        this.lastTransactionDate = lastTransactionDate;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Quotes string fields and prints numbers bare, so after reset() the output begins
     * MyAccount{userId=-1, userName='', and shows accountBalance=0.0.
     */
    @Override
    public String toString() {
        return "MyAccount{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", retailerName='" + retailerName + '\'' +
                ", retailerCode='" + retailerCode + '\'' +
                ", agentName='" + agentName + '\'' +
                ", agentCode='" + agentCode + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", email='" + email + '\'' +
                ", accountBalance=" + accountBalance +
                ", dailyLimit=" + dailyLimit +
                ", lastTransactionAmount=" + lastTransactionAmount +
                ", lastTransactionDate='" + lastTransactionDate + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
