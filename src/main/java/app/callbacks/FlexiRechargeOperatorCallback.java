/*
 * Handles the reply to the operator-list request for the flexi recharge screen. A successful reply
 * with a non-empty operator list replaces the operators held by the LoginSession singleton and
 * sets rechargeSuccess. Every other outcome leaves that list untouched and fills resultStatus and
 * resultMessage instead. All paths set operatorResponseReceived, stop the progress dialog, call
 * cancelPendingRequest and finish with handleOperatorResponse, so the activity acts on the fields
 * set here.
 */
package app.callbacks;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.FlexiRechargeActivity;
import com.brisarix.kadick.evd.flexi.message.OperatorResponse;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class FlexiRechargeOperatorCallback implements Callback<ResponseBody>{

    public final FlexiRechargeActivity activity;

    public FlexiRechargeOperatorCallback(FlexiRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

        AppAlerts.stopProgressDialog();
        activity.operatorResponseReceived = true;
        if (t != null)
            activity.resultStatus = t.getMessage();

        // cancelPendingRequest gets true only on this transport-failure path; onResponse passes
        // false.
        activity.cancelPendingRequest(true);
        activity.resultStatus = "Failure";
        activity.resultMessage = "Prepare Operator: onFailure error. Contact Acme Admin.";
        activity.handleOperatorResponse();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        activity.operatorResponseReceived = true;
        // A null response or body skips parsing and falls to the empty-response branch, which
        // still reaches handleOperatorResponse below.
        if (response != null && response.body() != null) {

            String json_str = "";
            if (response.isSuccessful()) {

                try {
                    // string() consumes the whole body; read errors and malformed JSON are caught
                    // below and reported as an exception message.
                    json_str = response.body().string();
                    AppLogger.debug(activity.logTag, "json_str =  " + json_str);
                    OperatorResponse serviceResponse = new Gson().fromJson(json_str, OperatorResponse.class);

                    if (serviceResponse != null) {
                        if (serviceResponse.isSuccess()) {

                            // A null or empty list is reported as an error instead of clearing the
                            // session, so previously loaded operators stay in place.
                            if(serviceResponse.getOperatorList() != null && serviceResponse.getOperatorList().size() > 0) {
                                // The list returned by getOperators is emptied and refilled in
                                // place rather than replaced.
                                LoginSession.getInstance().getOperators().clear();
                                LoginSession.getInstance().getOperators().addAll(serviceResponse.getOperatorList());
                                activity.rechargeSuccess = true;

                            } else {
                                activity.resultStatus = "Error";
                                activity.resultMessage = "Prepare Operator: No Operator found..";
                            }
                        } else {
                            // The server's status code is copied to errorCode alongside its
                            // message, so the activity has both.
                            activity.errorCode = serviceResponse.getStatusCode();
                            activity.resultStatus = "Error Response";
                            activity.resultMessage = serviceResponse.getMessage();
                        }
                    } else {
                        activity.resultStatus = "Error";
                        activity.resultMessage = "Prepare Operator: No Response. Try after sometime..";
                    }
                } catch (Exception e) {
                    activity.resultStatus = "Error";
                    activity.resultMessage = "Prepare Operator: Exception occured. " + e.getMessage() + ". Contact Acme Admin";
                }
            } else {
                activity.resultStatus = "Error";
                // For a non-2xx status only a fixed message is stored; the HTTP reason phrase is
                // not included.
                activity.resultMessage = "Prepare Operator: Server response is not success. Contact Acme Admin.";
            }
        } else {
            activity.cancelPendingRequest(false);

            AppLogger.error(activity.logTag, "Prepare Operator: Empty response");
            activity.resultStatus = "Error";
            activity.resultMessage = "Prepare Operator: Empty Response from Server. Try after sometime..";
        }
        // Runs after every branch, so the pending request is released and the progress dialog
        // stopped before handleOperatorResponse reads the result fields.
        activity.cancelPendingRequest(false);
        AppAlerts.stopProgressDialog();
        activity.handleOperatorResponse();
    }
}
