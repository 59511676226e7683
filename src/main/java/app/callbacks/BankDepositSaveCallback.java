/*
 * Handles the asynchronous result of a bank deposit save request. It turns a success, a
 * server-side error, an unreadable body or a transport failure into resultStatus, resultMessage
 * and related fields on the activity. Each of these paths marks serverResponseReceived and calls
 * cancelRequests before showDepositResult, which renders the outcome from those fields. An empty
 * body instead ends with a logged error and a standalone alert, and showDepositResult is not
 * called.
 */
package app.callbacks;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.BankDepositActivity;
import com.brisarix.kadick.evd.flexi.message.BankDepositResponse;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class BankDepositSaveCallback implements Callback<ResponseBody>
{
    public final BankDepositActivity activity;

    public BankDepositSaveCallback(BankDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.serverResponseReceived = true;
        if (t != null)
            activity.resultStatus = t.getMessage();

        // cancelRequests gets true on this transport-failure path and false on every onResponse
        // path.
        activity.cancelRequests(true);
        activity.resultStatus = "Failure";
        activity.resultMessage = "Flexi Sale Failure. Contact Acme Admin.";

        activity.showDepositResult();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        String json_string = "";
        // The progress dialog is stopped before the body is inspected, so it closes on every
        // response path, including the empty one.
        AppAlerts.stopProgressDialog();
        activity.serverResponseReceived = true;
        // response.body() is the body, response.raw() the raw HTTP response
        if (response != null && response.body() != null) {

            if (response.isSuccessful()) {

                try {
                    // string() reads the whole body at once; a read error or malformed JSON lands
                    // in the catch below.
                    json_string = response.body().string();

                    BankDepositResponse serviceResponse = new Gson().fromJson(json_string, BankDepositResponse.class);

                    if (serviceResponse != null) {
                        // Only the service's own success flag sets resultSuccessful. Otherwise the
                        // server's status code and message are copied to the activity instead.
                        if(serviceResponse.isSuccess()) {
                            // The receipt number comes first, then the server's payment message on
                            // a new line.
                            activity.resultMessage = "Receipt # "+ serviceResponse.getPaymentReceiptNo() +". \n"+ serviceResponse.getPaymentMessage();
                            activity.resultSuccessful = true;
                            activity.resultStatus = "Bank Deposit Save";
                        } else {
                            activity.statusCode = serviceResponse.getStatusCode();
                            activity.resultStatus = "Error Response";
                            activity.resultMessage = serviceResponse.getMessage();
                        }
                    } else {
                        activity.resultStatus = "Error";
                        activity.resultMessage = "Bank Deposit Save: No Response. Try after sometime..";
                    }

                } catch (Exception e) {
                    activity.resultStatus = "Error";
                    activity.resultMessage = "Bank Deposit Save: Exception Occurred " + e.getMessage() + ". Try after sometime";
                }
            } else {
                // A non-2xx status keeps the HTTP reason phrase from the raw response in the
                // message.
                activity.resultStatus = "Error";
                activity.resultMessage = "Prepare Operator: Error Occurred. " + response.raw().message() + ".. Try after sometime";
            }

            // Runs after every branch above, so showDepositResult reads whichever status and
            // message that branch set.
            activity.cancelRequests(false);
            activity.showDepositResult();

        } else {
            // The empty-body case is reported only through the log and an alert; the result fields
            // are left as they were.
            activity.cancelRequests(false);

            AppLogger.error(activity.logTag, "Bank Deposit Save Error: Empty response");
            AppAlerts.showNoActionAlert(activity, "Bank Deposit Save Error", "Empty Response. Try after sometime");
        }
    }
}
