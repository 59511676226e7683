package app.callbacks;

import com.brisarix.kadick.evd.flexi.activity.OnlinePaymentActivity;
import com.brisarix.kadick.evd.flexi.message.BankDepositResponse;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

/**
 * Reports the bank deposit outcome through alerts only. No result fields on the activity are set.
 */
public class BankDepositCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final OnlinePaymentActivity activity;

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        AppAlerts.stopProgressDialog();
        String str2 = "Unknown Error";
        if (t != null) {
            str2 = t.getMessage();
        }
        this.activity.cancelPendingCall(true);
        if (this.activity != null && t != null) {
            AppAlerts.showNoActionAlert(this.activity,
                    "Online Payment", "Exception Occured." + str2 + ".. Try after sometime");
        }
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        AppAlerts.stopProgressDialog();
        String str = "Online Payment Error";
        // With an empty body it cancels and alerts, then returns early, so the cancel at the end
        // is skipped.
        if (response == null || response.body() == null) {
            this.activity.cancelPendingCall(false);
            AppLogger.warning(this.activity.logTag, "Online Payment : Empty response");
            AppAlerts.showNoActionAlert(this.activity, str,
                "Payment is not applied successfully. Contact Acme");
            return;
        }
        if (!response.isSuccessful()) {
            AppAlerts.showNoActionAlert(this.activity, str,
                "Error Occured. " + response.raw().message() + ".. Try after sometime");
        } else {
            try {
                // The body text is kept in j so the same string is both logged and parsed.
                String j = response.body().string();
                AppLogger.warning(this.activity.logTag, "json_str = " + j);
                BankDepositResponse bankDepositResponse = new com.google.gson.Gson().fromJson(j, BankDepositResponse.class);
                if (bankDepositResponse != null) {
                    AppLogger.debug(this.activity.logTag, "inside bankDepositResponse not null");
                    if (bankDepositResponse.isSuccess()) {
                        AppLogger.debug(this.activity.logTag, "inside success = true");
                        AppAlerts.showNoActionSuccessAlert(this.activity,
                            "Online Payment Success ", bankDepositResponse.getPaymentMessage());
                    } else {
                        // On a business failure, the status code and payment message go to
                        // showErrorByCode rather than a fixed alert.
                        AppAlerts.showErrorByCode(
                            this.activity, bankDepositResponse.getStatusCode(), bankDepositResponse.getPaymentMessage());
                    }
                } else {
                    String str2 = "Online Payment not applied for ";
                    AppAlerts.showNoActionAlert(
                        this.activity, str, str2 + bankDepositResponse.getMessage());
                }
            } catch (Exception e) {

                // Parse errors and errors raised while showing alerts all end in this one generic
                // alert.
                OnlinePaymentActivity onlinePaymentActivity = this.activity;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Exception Occured.");
                sb2.append(e.getMessage());
                sb2.append(".. Try after sometime");
                AppAlerts.showNoActionAlert(onlinePaymentActivity, str, sb2.toString());
            }
        }
        // Every non-empty response path ends here, with cancel false.
        this.activity.cancelPendingCall(false);
    }

    public BankDepositCallback(OnlinePaymentActivity activity) {
        this.activity = activity;
    }
}
