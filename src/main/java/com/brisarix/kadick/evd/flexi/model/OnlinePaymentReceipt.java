/*
 * Extends PaymentReceipt with a currency code, a transaction id, a server type, a provider, a
 * quantity and a success flag, each with its own getter and setter. toString() is not overridden,
 * so printing an instance shows only the inherited receipt fields.
 */
package com.brisarix.kadick.evd.flexi.model;

import androidx.annotation.Keep;

@Keep
public class OnlinePaymentReceipt extends PaymentReceipt {

    private String currencyCode, txId, serverType;
    /**
     * Unset ints stay 0 and successTx stays false until set.
     */
    private int providerId, quantity;
    private boolean successTx;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public int getProviderId() {
        return providerId;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getServerType() {
        return serverType;
    }

    public String getTxId() {
        return txId;
    }

    public boolean isSuccessTx() {
        return successTx;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    public void setSuccessTx(boolean successTx) {
        this.successTx = successTx;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }
}
