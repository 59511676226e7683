/*
 * Turns the registration reply into fields on SignUpActivity and hands their display to
 * activity.handleServerResponse. Both callbacks first stop the progress dialog and set
 * serverResponseReceived. They then fill responseStatus and responseMessage to match the outcome,
 * plus responseCode for a server-side rejection. Next they release the call and call
 * handleServerResponse exactly once.
 */
package app.callbacks;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.SignUpActivity;
import com.brisarix.kadick.evd.flexi.message.RegisterResponse;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterCallback implements Callback<ResponseBody> {
    public final SignUpActivity activity;
    public RegisterCallback(SignUpActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        AppAlerts.stopProgressDialog();
        // This flag is set before any branching, so it is true for empty, failed and successful
        // replies alike.
        activity.serverResponseReceived = true;
        if (response != null && response.body() != null) {
            if (response.isSuccessful()) {
                try {
                    String resultString = response.body().string();
                    Gson g = new Gson();
                    RegisterResponse returnData = g.fromJson(resultString, RegisterResponse.class);
                    if (returnData != null) {
                        if (returnData.isSuccess()) {
                            // Only a successful reply sets registrationSuccessful. Every other path
                            // leaves it unchanged.
                            activity.registrationSuccessful = true;
                            activity.responseStatus = "Register Respone";
                            // The text is built from the server's message and reference id. For
                            // example, message "OK" and reference "R12" give "OK. Your
                            // registration is accepted. Reference No is R12." followed by the
                            // closing sentence.
                            activity.responseMessage = returnData.getMessage() + ". Your registration is accepted. Reference No is "+returnData.getReferenceId() +". Acme Team will contact you soon.";
                        } else {
                            activity.responseStatus = "Error Response";
                            // responseCode is set only on this branch. Every other path leaves
                            // whatever value it held before.
                            activity.responseCode = returnData.getStatusCode();
                            activity.responseMessage = returnData.getMessage();
                        }
                    }else{
                        activity.responseStatus = "Error";
                        activity.responseMessage = "Register Response: No Response. Try after sometime";
                    }
                }catch (Exception e){
                    activity.responseStatus = "Exception";
                    activity.responseMessage = "Register Response  Error: "+e.getMessage();
                }
            }else{
                activity.responseStatus = "Error";
                activity.responseMessage = "Register Response: Error Occured. "+response.raw().message()+".. Try after sometime";
            }
            // Runs for every path where both response and body exist, after responseStatus and
            // responseMessage are set.
            activity.cancelPendingCall(false);
            activity.handleServerResponse();
        }else{
            activity.cancelPendingCall(false);
            AppLogger.error(activity.tag, "Register Error: Empty response");
            // With no response or no body, the status is "Error" and the message is fixed, without
            // any server detail.
            activity.responseStatus = "Error";
            activity.responseMessage = "Register Response: Empty Response. Try after sometime";
            activity.handleServerResponse();
        }
    }
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AppAlerts.stopProgressDialog();
        activity.serverResponseReceived = true;
        if (t != null) {
            activity.responseStatus = t.getMessage();
        }
        // cancelPendingCall gets true here and false on every path of onResponse.
        activity.cancelPendingCall( true);
        // Whatever the throwable was, handleServerResponse receives status "Failure" and this
        // fixed message.
        activity.responseStatus = "Failure";
        activity.responseMessage = "Register Response :" + "Contact Acme Admin.";
        activity.handleServerResponse();
    }
}
