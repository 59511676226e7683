/*
 * Receives the card charge result from the Paystack SDK on the online payment screen. For both a
 * succeeded and a failed charge it records a payment reference on the activity, submits the
 * payment to the server and clears the form. The third argument to submitPaymentRequest tells the
 * two outcomes apart.
 */
package app.callbacks;

import com.brisarix.kadick.evd.flexi.activity.OnlinePaymentActivity;

import co.paystack.android.Paystack;
import co.paystack.android.Transaction;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

public class OnlinePaymentChargeCallback implements Paystack.TransactionCallback {
    public final OnlinePaymentActivity activity;

    /**
     * The charge went through: its reference is recorded and the payment is submitted with true
     * as the third argument.
     */
    @Override
    public void onSuccess(Transaction transaction) {
        AppLogger.debug(this.activity.logTag, "onSuccess");
        AppAlerts.stopProgressDialog();
        this.activity.paymentReference = transaction.getReference();
        OnlinePaymentActivity.submitPaymentRequest(this.activity, this.activity.serverType, true);
        this.activity.clearForm();
        AppLogger.debug(this.activity.logTag, "paystack_tx_id = " + this.activity.paymentReference);
    }

    @Override
    public void beforeValidate(Transaction transaction) {
        AppLogger.debug(this.activity.logTag, "beforeValidate");
    }

    @Override
    public void onError(Throwable t, Transaction transaction) {
        AppLogger.debug(this.activity.logTag, "onError");
        AppAlerts.stopProgressDialog();
        // Without a reference from the transaction, one is built from the order timestamp, so a
        // timestamp of 42 gives OID42. The reference is set before the submit call, which is
        // handed the activity holding it.
        if (transaction != null && transaction.getReference() != null) {
            this.activity.paymentReference = transaction.getReference();
        } else {
            this.activity.paymentReference = "OID" + this.activity.orderTimestamp;
        }
        OnlinePaymentActivity.submitPaymentRequest(this.activity, this.activity.serverType, false);
        this.activity.clearForm();
        AppLogger.debug(this.activity.logTag, "paystack_tx_id = " + this.activity.paymentReference);
    }

    public OnlinePaymentChargeCallback(OnlinePaymentActivity onlinePaymentActivity) {
        this.activity = onlinePaymentActivity;
    }
}
