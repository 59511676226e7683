/*
 * Carries the payment report query: the session values that identify the caller, plus the date,
 * type, status and party filters. It has only setters and no getter reads a field back. A String
 * field that is never set stays null, and an int field stays 0.
 */
package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Request of paymentreportlist: the session fields plus the report filters.
 */
@Keep
public class PaymentReportRequest implements Serializable {
    /**
     * As a Serializable class, its field names and types make up its serialized form. Renaming or
     * retyping one breaks reading copies serialized before.
     */
    private String imei;
    private String sessionKey;
    private int signature;
    private int userId;
    private String startDate;
    private String endDate;
    private String paymentType;
    private String status;
    private String partyCode;
    private String partyType;
    private int id;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSignature(int signature) {
        this.signature = signature;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPartyCode(String partyCode) {
        this.partyCode = partyCode;
    }

    public void setPartyType(String partyType) {
        this.partyType = partyType;
    }

    public void setId(int id) {
        this.id = id;
    }
}
