/*
 * Turns the server's reply to a bank deposit submission into an alert on the online payment
 * screen. Both callbacks close the progress dialog first. They then show either an error built
 * from the transport failure, the HTTP status or the parsed body, or a success alert with the
 * payment message. The activity's cancelPendingCall receives true only for a transport failure.
 */
package app.callbacks;

import com.brisarix.kadick.evd.flexi.activity.OnlinePaymentActivity;
import com.brisarix.kadick.evd.flexi.message.BankDepositResponse;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankDepositCallback implements Callback<ResponseBody> {
    public final OnlinePaymentActivity activity;

    /**
     * Runs when no HTTP response arrived; the throwable's message is put into the alert, so a
     * message of timeout shows as Exception Occured.timeout.. Try after sometime.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AppAlerts.stopProgressDialog();
        String message = "Unknown Error";
        if (t != null) {
            message = t.getMessage();
        }
        this.activity.cancelPendingCall(true);
        if (this.activity != null && t != null) {
            AppAlerts.showNoActionAlert(this.activity,
                    "Online Payment", "Exception Occured." + message + ".. Try after sometime");
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        AppAlerts.stopProgressDialog();
        String title = "Online Payment Error";
        // A missing response or body ends the call here, so the code below never reads a null
        // body.
        if (response == null || response.body() == null) {
            this.activity.cancelPendingCall(false);
            AppLogger.warning(this.activity.logTag, "Online Payment : Empty response");
            AppAlerts.showNoActionAlert(this.activity, title,
                "Payment is not applied successfully. Contact Acme");
            return;
        }
        // A non-2xx status shows the HTTP reason phrase, for example Service Unavailable for a
        // 503.
        if (!response.isSuccessful()) {
            AppAlerts.showNoActionAlert(this.activity, title,
                "Error Occured. " + response.raw().message() + ".. Try after sometime");
        } else {
            try {
                // The body text is kept in jsonString so the same string is both logged and parsed.
                String jsonString = response.body().string();
                AppLogger.warning(this.activity.logTag, "json_str = " + jsonString);
                BankDepositResponse bankDepositResponse = new Gson().fromJson(jsonString, BankDepositResponse.class);
                if (bankDepositResponse != null) {
                    AppLogger.debug(this.activity.logTag, "inside bankDepositResponse not null");
                    // The parsed success flag selects the success alert; otherwise the body's
                    // status code and payment message go to the code-based error alert.
                    if (bankDepositResponse.isSuccess()) {
                        AppLogger.debug(this.activity.logTag, "inside success = true");
                        AppAlerts.showNoActionSuccessAlert(this.activity,
                            "Online Payment Success ", bankDepositResponse.getPaymentMessage());
                    } else {
                        AppAlerts.showErrorByCode(
                            this.activity, bankDepositResponse.getStatusCode(), bankDepositResponse.getPaymentMessage());
                    }
                } else {
                    String notAppliedText = "Online Payment not applied for ";
                    AppAlerts.showNoActionAlert(
                        this.activity, title, notAppliedText + bankDepositResponse.getMessage());
                }
            } catch (Exception e) {

                // Errors while reading or parsing the body are shown with the exception's message.
                AppAlerts.showNoActionAlert(this.activity, title,
                    "Exception Occured." + e.getMessage() + ".. Try after sometime");
            }
        }
        // Reached on every path except the early return for an empty response.
        this.activity.cancelPendingCall(false);
    }

    public BankDepositCallback(OnlinePaymentActivity activity) {
        this.activity = activity;
    }
}
