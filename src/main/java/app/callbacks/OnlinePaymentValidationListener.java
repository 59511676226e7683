package app.callbacks;

import com.brisarix.kadick.evd.flexi.activity.OnlinePaymentActivity;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

public class OnlinePaymentValidationListener implements g.a.a.a.a_2 {
    public final OnlinePaymentActivity activity;

    public void a(g.a.a.c transaction) {
        AppLogger.debug(this.activity.logTag, "beforeValidate");
    }

    /**
     * Even on error, the payment is still submitted, with false as the third argument. Without a
     * transaction, the reference falls back to "OID" plus the order timestamp.
     */
    public void b(Throwable t, g.a.a.c transaction) {
        AppLogger.debug(this.activity.logTag, "onError");
        AppAlerts.stopProgressDialog();
        if (transaction != null) {
            this.activity.paymentReference = transaction.b;
        } else {
            this.activity.paymentReference = "OID" + this.activity.orderTimestamp;
        }
        t.getMessage();
        OnlinePaymentActivity.submitPaymentRequest(this.activity, this.activity.serverType, false);
        // The form is cleared only after the submit call, which reads the activity's current
        // values.
        this.activity.clearForm();
        AppLogger.debug(this.activity.logTag, "paystack_tx_id = " + this.activity.paymentReference);
    }

    public OnlinePaymentValidationListener(OnlinePaymentActivity onlinePaymentActivity) {
        this.activity = onlinePaymentActivity;
    }
}
