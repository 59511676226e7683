/*
 * Processes the account-details reply for the account screen by writing the outcome into fields
 * the activity owns instead of alerting directly. Each path sets serverResponseReceived. It then
 * either fills the screen's text views from the parsed account or sets resultStatus and
 * resultMessage, plus failureCode for a server-declared failure. Every path except an empty
 * response ends with cancelPendingCall and the argument-free handleServerResponse, so the
 * activity's fields are the only carrier of the outcome.
 */
package app.callbacks;

import com.brisarix.kadick.evd.flexi.activity.MyAccountActivity;
import com.brisarix.kadick.evd.flexi.message.MyAccountResponse;
import com.brisarix.kadick.evd.flexi.model.LoginSession;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.text.NumberFormat;
import java.util.Locale;

public class MyAccountCallback implements Callback<ResponseBody> {
    public final MyAccountActivity activity;

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AppAlerts.stopProgressDialog();
        this.activity.serverResponseReceived = true;
        // resultStatus briefly holds the throwable's message so it can be embedded in
        // resultMessage, and only then is overwritten with Failure. A message of refused yields
        // MyAccount Response: Exception Occured.refused.. Try after sometime, and a null t embeds
        // whatever resultStatus held before.
        if (t != null) {
            this.activity.resultStatus = t.getMessage();
        }
        this.activity.cancelPendingCall(true);
        this.activity.resultMessage = "MyAccount Response: Exception Occured."
            + this.activity.resultStatus + ".. Try after sometime";
        this.activity.resultStatus = "Failure";
        this.activity.handleServerResponse();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        AppAlerts.stopProgressDialog();
        this.activity.serverResponseReceived = true;
        String errorPrefix = "My Account Response: Error Occured. ";
        String errorStatus = "Error";
        // A null response or body sets an error status and message and returns at once, before the
        // cancel and handler calls at the end of the method.
        if (response == null || response.body() == null) {
            this.activity.cancelPendingCall(false);
            AppLogger.warning("Acme-App ", "MyAccount Interface Error: Empty response");
            this.activity.resultStatus = errorStatus;
            this.activity.resultMessage = "My Account Response. No Response. Try after sometime";
            return;
        }
        // A non-2xx status puts the HTTP reason phrase into the message, for example Not Found for
        // a 404.
        if (!response.isSuccessful()) {
            this.activity.resultStatus = errorStatus;
            this.activity.resultMessage = errorPrefix + response.raw().message() + ".. Try after sometime";
        } else {
            try {
                MyAccountResponse myAccountResponse = new Gson().fromJson(response.body().string(), MyAccountResponse.class);
                if (myAccountResponse != null) {

                    // On success the views are filled directly and resultStatus and resultMessage
                    // are left as they were; requestSucceeded is only ever set to true in this
                    // class.
                    if (myAccountResponse.isSuccess()) {
                        this.activity.requestSucceeded = true;
                        // Amounts use the en-NG currency style, so 1500.5 shows as 1,500.50 with
                        // the currency symbol.
                        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "NG"));
                        this.activity.nameView.setText(myAccountResponse.getMyAccount().getRetailerName()
                                + " [" + myAccountResponse.getMyAccount().getRetailerCode() + "]");
                        this.activity.userNameView.setText(myAccountResponse.getMyAccount().getUserName()
                                + " [" + myAccountResponse.getMyAccount().getType() + "]");
                        this.activity.agentView.setText(myAccountResponse.getMyAccount().getAgentName()
                                + " [" + myAccountResponse.getMyAccount().getAgentCode() + "]");
                        this.activity.locationView.setText(myAccountResponse.getMyAccount().getCity()
                                + ", " + myAccountResponse.getMyAccount().getCountry());
                        // Appending an empty string turns the value into text, so a null shows as
                        // the word null.
                        this.activity.emailView.setText(myAccountResponse.getMyAccount().getEmail() + "");
                        // The balance gets a trailing asterisk unless the logged-in user is a
                        // liable retailer.
                        if (LoginSession.getInstance().getUser().isLiableRetailer()) {
                            AppLogger.debug(this.activity.logTag, "inside liable user = true");
                            this.activity.balanceView.setText(currencyFormat.format(myAccountResponse.getMyAccount().getAccountBalance())
                                    + "");
                        } else {
                            AppLogger.debug(this.activity.logTag, "inside liable user = false");
                            this.activity.balanceView.setText(currencyFormat.format(myAccountResponse.getMyAccount().getAccountBalance())
                                    + "*");
                        }
                        this.activity.lastDateView.setText(myAccountResponse.getMyAccount().getLastTransactionDate()
                                + "");
                        this.activity.lastAmountView.setText(currencyFormat.format(myAccountResponse.getMyAccount().getLastTransactionAmount())
                                + "");
                    } else {
                        // A server-declared failure keeps the server's status code and message for
                        // the activity to report.
                        this.activity.resultStatus = "Error Response";
                        this.activity.failureCode = myAccountResponse.getStatusCode();
                        this.activity.resultMessage = myAccountResponse.getMessage();
                    }
                } else {
                    AppLogger.debug(this.activity.logTag, "My Account Response. No Response from server.");
                    this.activity.resultStatus = errorStatus;
                    this.activity.resultMessage = "My Account Response. No Response from server.";
                }
            } catch (Exception e) {
                // Any exception while reading or parsing lands here, including one from a missing
                // account object in the success branch.
                AppLogger.debug(this.activity.logTag, "My Account Response. Exception Occured."
                        + e.getMessage() + ".. Try after sometime");
                this.activity.resultStatus = "Error";
                this.activity.resultMessage = "My Account Response: Exception Occured." + e.getMessage() + ".. Try after sometime";
            }
        }
        this.activity.cancelPendingCall(false);
        this.activity.handleServerResponse();
    }

    public MyAccountCallback(MyAccountActivity activity) {
        this.activity = activity;
    }
}
