/*
 * Retrofit callback that loads operator plans for FlexiRechargeActivity into LoginSession and then
 * calls handleOperatorPlanResponse. It raises operatorPlanResponseReceived and writes resultStatus
 * and resultMessage for each error case. A usable list sets rechargeSuccess and replaces the
 * stored plans. cancelPendingRequest, with true only from onFailure, always runs just before the
 * handler.
 */
package app.callbacks;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.google.gson.Gson;
import com.brisarix.kadick.evd.flexi.activity.FlexiRechargeActivity;
import com.brisarix.kadick.evd.flexi.message.OperatorPlanResponse;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.OperatorPlan;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//Lets listen and process Operator Plan Response
public class OperatorPlanCallback implements Callback<ResponseBody> {
    public final FlexiRechargeActivity activity;

    public OperatorPlanCallback(FlexiRechargeActivity fra) {
        this.activity = fra;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
        AppAlerts.stopProgressDialog();

        this.activity.operatorPlanResponseReceived = true;

        if (error != null) {
            this.activity.resultStatus = error.getMessage();
        }

        // The request is cancelled before the fixed "Failure" status and message are written for
        // the handler.
        this.activity.cancelPendingRequest(true);
        this.activity.resultStatus = "Failure";
        this.activity.resultMessage = "Prepare OperatorPlan: onFailure error. Contact Acme Admin.";
        this.activity.handleOperatorPlanResponse();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res) {
        this.activity.operatorPlanResponseReceived = true;

        AppAlerts.stopProgressDialog();
        if (res == null || res.body() == null) {
            this.activity.cancelPendingRequest(false);

            AppLogger.error(this.activity.logTag, "Operator Plan Error: Empty response");
            this.activity.resultStatus = "Error";
            this.activity.resultMessage = "Prepare Operator Plan: Empty Response from Server. Try after sometime..";
        }
        if (res.isSuccessful()) {
            try {
                String jsonStr = res.body().string();
                AppLogger.info(this.activity.logTag, "json_str = " + jsonStr);

                OperatorPlanResponse opResponse = new Gson()
                        .fromJson(jsonStr, OperatorPlanResponse.class);
                if (opResponse != null) {
                    if (opResponse.isSuccess()) {
                        if ((opResponse.getOperatorPlanList() != null) && (opResponse.getOperatorPlanList().size() > 0)) {
                            // rechargeSuccess marks that a non-empty plan list arrived. No branch
                            // here sets it back to false.
                            this.activity.rechargeSuccess = true;
                            // The placeholder with id -1 is added only when there are at least two
                            // plans. So 3 plans become 4 entries, while a single plan is stored
                            // alone and needs no selection.
                            if (opResponse.getOperatorPlanList().size() > 1) {
                                OperatorPlan operatorPlan = new OperatorPlan(-1, "Select Operator Plan");
                                opResponse.getOperatorPlanList().add(0, operatorPlan);
                            }

                            // Stored plans change only on a successful, non-empty list. Every
                            // error branch leaves the previous plans in LoginSession.
                            LoginSession.getInstance().getOperatorPlans().clear();
                            LoginSession.getInstance().getOperatorPlans().addAll(opResponse.getOperatorPlanList());
                            AppLogger.info(this.activity.logTag, "operatorPlanDetails : " + LoginSession.getInstance().getOperatorPlans().toString());
                        } else {
                            this.activity.resultStatus = "Error";
                            this.activity.resultMessage = "Prepare OperatorPlan: No OperatorPlan found..";
                        }
                    } else {
                        // For a reply the server marks unsuccessful, its status code and message
                        // are passed to the activity unchanged.
                        this.activity.errorCode = opResponse.getStatusCode();
                        this.activity.resultStatus = "Error Response";
                        this.activity.resultMessage = opResponse.getMessage();
                    }
                } else {
                    this.activity.resultStatus = "Error";
                    this.activity.resultMessage = "Prepare OperatorPlan: No Response. Try after sometime..";
                }
            } catch (Exception e) {
                this.activity.resultStatus = "Error";
                this.activity.resultMessage = "Prepare OperatorPlan: Exception occured. " + e.getMessage() + ". Contact Acme Admin";
            }
        } else {
            this.activity.resultStatus = "Error";
            this.activity.resultMessage = "Prepare OperatorPlan: Server response is not success. Contact Acme Admin.";
        }

        // Both calls come last, so handleOperatorPlanResponse reads the status fields and stored
        // plans set above.
        this.activity.cancelPendingRequest(false);
        this.activity.handleOperatorPlanResponse();
    }
}
