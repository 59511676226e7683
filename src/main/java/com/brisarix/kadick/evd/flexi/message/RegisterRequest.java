/*
 * Serializable data holder for a registration request. It carries the applicant's name, mobile,
 * email and outlet name, a location as latitude and longitude strings, state, city, imei, key1,
 * organisation type and nature of business, plus operation, signature and a registerId. It has no
 * session fields such as userId or sessionKey. Every field has a plain getter and setter, and
 * nothing is checked, trimmed or converted.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RegisterRequest implements Serializable {


    private String operation;
    private String name;
    private String mobile;
    private String outletName;
    /**
     * Latitude and longitude are kept as strings, so no number format or range is enforced.
     * Whatever text the caller sets, such as "6.45", is carried unchanged.
     */
    private String latitude;
    private String longitude;
    private String email;
    private String state;
    private String city ;
    private String imei;
    private String key1;
    /**
     * typeOfOrg and natureOfBusiness are free strings, and no fixed set of values is enforced
     * here.
     */
    private String typeOfOrg;
    private String natureOfBusiness;
    private int signature;

    /**
     * registerId is a long, like RegisterResponse's referenceId, unlike the int ids in the other
     * messages. It reads 0 until set.
     */
    private long registerId;

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getImei() {
        return imei;
    }

    public String getKey1() {
        return key1;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNatureOfBusiness() {
        return natureOfBusiness;
    }

    public String getOperation() {
        return operation;
    }

    public String getOutletName() {
        return outletName;
    }

    public long getRegisterId() {
        return registerId;
    }

    public int getSignature() {
        return signature;
    }

    public String getState() {
        return state;
    }

    public String getTypeOfOrg() {
        return typeOfOrg;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNatureOfBusiness(String natureOfBusiness) {
        this.natureOfBusiness = natureOfBusiness;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public void setRegisterId(long registerId) {
        this.registerId = registerId;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTypeOfOrg(String typeOfOrg) {
        this.typeOfOrg = typeOfOrg;
    }
}
