/*
 * Holds the profile of the signed-in user. It includes names, contact, retailer and agent details,
 * numeric ids for circle, brand, country, product and branch, and a list of products. It can be
 * serialized. Besides plain accessors, it answers whether the retailer is of the liable type, and
 * reset clears most fields to blank markers.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class LoginUser implements Serializable {
    private int userId;

    private String userName;

    private String firstName;

    private String lastName;

    private String retailerName;

    private String email;

    private String lastLogin;

    private String active;

    private String retailerCode;

    private String agentCode;

    private String agentName;

    private String retailerBranch;

    private String retailerType;

    private int circleId;

    private int brandId;

    private int countryId;

    private int productId;

    private int branchId;

    /**
     * Null until setProducts is called; reset leaves it unchanged.
     */
    private List<Product> products;

    public String getActive() {
        return active;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public String getAgentName() {
        return agentName;
    }

    public int getBranchId() {
        return branchId;
    }

    public int getBrandId() {
        return brandId;
    }

    public int getCircleId() {
        return circleId;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public String getLastName() {
        return lastName;
    }

    public int getProductId() {
        return productId;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getRetailerBranch() {
        return retailerBranch;
    }

    public String getRetailerCode() {
        return retailerCode;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public String getRetailerType() {
        return retailerType;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Compares with "L" ignoring case, so "l" also counts. A null retailer type gives false,
     * because equalsIgnoreCase returns false for null.
     */
    public boolean isLiableRetailer(){
        return "L".equalsIgnoreCase(getRetailerType());
    }
    /**
     * Ids become -1 and text fields become an empty string, except lastLogin, which becomes "-".
     * productId, retailerType and products keep their current values, so isLiableRetailer gives
     * the same answer after a reset.
     */
    public void reset(){
        // -1 differs from the 0 that a new object starts with, so a reset user can be told apart
        // from a fresh one by its ids.
        userId=-1;
        userName="";
        firstName="";
        lastName="";
        retailerName="";
        email="";
        lastLogin="-";
        active="";
        retailerCode="";
        agentCode="";
        agentName="";
        retailerBranch="";
        circleId=-1;
        brandId=-1;
        countryId=-1;
        branchId=-1;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setRetailerBranch(String retailerBranch) {
        this.retailerBranch = retailerBranch;
    }

    public void setRetailerCode(String retailerCode) {
        this.retailerCode = retailerCode;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public void setRetailerType(String retailerType) {
        this.retailerType = retailerType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    @Override
    public String toString() {
        // Prints every field, with products shown through the list's own toString and strings in
        // single quotes.
        return "LoginUser{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", retailerName='" + retailerName + '\'' +
                ", email='" + email + '\'' +
                ", lastLogin='" + lastLogin + '\'' +
                ", active='" + active + '\'' +
                ", retailerCode='" + retailerCode + '\'' +
                ", agentCode='" + agentCode + '\'' +
                ", agentName='" + agentName + '\'' +
                ", retailerBranch='" + retailerBranch + '\'' +
                ", circleId=" + circleId +
                ", brandId=" + brandId +
                ", countryId=" + countryId +
                ", productId=" + productId +
                ", branchId=" + branchId +
                ", retailerType='" + retailerType + '\'' +
                ", products=" + products +
                '}';
    }
}
