/*
 * Retrofit callback that records the outcome of a flexi recharge on FlexiRechargeActivity and then
 * hands control back through handleRechargeResponse. Every path stops the progress dialog and
 * raises rechargeResponseReceived. Error paths fill resultStatus and resultMessage; a success
 * fills rechargeSuccess and a new TransactionResult instead. cancelPendingRequest always runs
 * before handleRechargeResponse, which reads the fields just set, and it gets true only from
 * onFailure.
 */
package app.callbacks;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.google.gson.Gson;
import com.brisarix.kadick.evd.flexi.activity.FlexiRechargeActivity;
import com.brisarix.kadick.evd.flexi.message.FlexiSaleResponse;
import com.brisarix.kadick.evd.flexi.model.TransactionResult;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Handles the flexi sale response for FlexiRechargeActivity
public class FlexiSaleCallback implements Callback<ResponseBody> {

    public final FlexiRechargeActivity activity;

    public FlexiSaleCallback(FlexiRechargeActivity flexiRechargeActivity) {
        this.activity = flexiRechargeActivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        AppAlerts.stopProgressDialog();
        // The flag is raised on failure too, so it marks that the request finished, not that it
        // succeeded.
        this.activity.rechargeResponseReceived = true;
        if (th != null) {
            this.activity.resultStatus = th.getMessage();
        }
        // The request is cancelled before the fixed failure status and message are written and
        // handed to handleRechargeResponse.
        this.activity.cancelPendingRequest(true);
        this.activity.resultStatus = "Failure";
        this.activity.resultMessage = "Flexi Sale Failure. Contact Acme Admin.";
        this.activity.handleRechargeResponse();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        AppAlerts.stopProgressDialog();
        this.activity.rechargeResponseReceived = true;
        // An empty body is shown at once and returns early, so only the parse paths below reach
        // the shared ending.
        if (response == null || response.body() == null) {
            this.activity.cancelPendingRequest(false);
            AppLogger.error(this.activity.logTag, "Flexi Sale Error: Empty response");
            this.activity.resultStatus = "Error";
            this.activity.resultMessage = "Flexi Sale Error: Empty Response. Try after sometime";
            this.activity.handleRechargeResponse();
            return;
        } else if (response.isSuccessful()) {
            try {
                String res = response.body().string();
                FlexiSaleResponse rechargeResponse = new Gson()
                        .fromJson(res, FlexiSaleResponse.class);
                // Gson returns null for an empty or blank string, and that case gets the "No
                // Response from Server" result.
                if (rechargeResponse != null) {
                    if (rechargeResponse.isSuccess()) {
                        // The success branch writes no resultStatus or resultMessage. The outcome
                        // is carried by rechargeSuccess and transactionResult.
                        this.activity.rechargeSuccess = true;
                        // Store the transaction result
                        this.activity.transactionResult = new TransactionResult();
                        // The flexi message is read on every line; a success without one throws
                        // inside the try and ends as the "Exception" result, not a success.
                        this.activity.transactionResult.setStatus(rechargeResponse.getFlexiMessage().getStatus());
                        this.activity.transactionResult.setRefno(rechargeResponse.getFlexiMessage().getRefno());
                        this.activity.transactionResult.setMobileNumber(rechargeResponse.getFlexiMessage().getMobileNumber());
                        this.activity.transactionResult.setAmount(rechargeResponse.getFlexiMessage().getAmount());
                        this.activity.transactionResult.setStatusLabel(rechargeResponse.getFlexiMessage().getStatusLabel());
                        this.activity.transactionResult.setSeqNum(rechargeResponse.getFlexiMessage().getSeqNum());
                        this.activity.transactionResult.setMessage(rechargeResponse.getFlexiMessage().getMessage());
                        this.activity.transactionResult.setOperatorCode(rechargeResponse.getFlexiMessage().getOperatorCode());
                        this.activity.transactionResult.setOprPlan(rechargeResponse.getFlexiMessage().getOprPlan());
                        this.activity.transactionResult.setDateLabel(rechargeResponse.getFlexiMessage().getDateLabel());
                        // The transaction type is a fixed constant, not a value read from the
                        // reply.
                        this.activity.transactionResult.setTransactionType("FLEXI_RECHARGE");
                    } else {
                        // A parsed reply that reports failure keeps its status code in errorCode.
                        // When a flexi message exists, the text reads like "<message> for
                        // <mobile>[<operator>] - <amount>".
                        this.activity.resultStatus = "Error Response";
                        this.activity.errorCode = rechargeResponse.getStatusCode();
                        if (rechargeResponse.getFlexiMessage() != null) {
                            this.activity.resultMessage = rechargeResponse.getMessage() + " for "
                                    + rechargeResponse.getFlexiMessage().getMobileNumber() + "["
                                    + rechargeResponse.getFlexiMessage().getOperatorCode() + "]" + " - "
                                    + rechargeResponse.getFlexiMessage().getAmount();
                        } else {
                            // With no flexi message the label stays empty. The text then falls
                            // back to the activity's operatorPlanDescription and dnValue.
                            String statusLabel = "";
                            if (rechargeResponse.getFlexiMessage() != null) {
                                statusLabel = rechargeResponse.getFlexiMessage().getStatusLabel();
                            }
                            this.activity.resultMessage = rechargeResponse.getMessage() + " " + statusLabel +
                                    " Selected Product: " + this.activity.operatorPlanDescription + " - " + this.activity.dnValue;
                        }
                    }
                } else {
                    this.activity.resultStatus = "Error";
                    this.activity.resultMessage = "No Response from Server. Try after sometime";
                }
            } catch (Exception e) {
                // rechargeSuccess is forced back to false because the success branch may have set
                // it before the exception was thrown.
                this.activity.rechargeSuccess = false;
                this.activity.resultStatus = "Exception";
                this.activity.resultMessage = "Flexi Sale Exception: " + e.getMessage();
            }
        } else {
            // A reply with a body but a non-success HTTP status gets a generic error, and the
            // server's text is not read.
            this.activity.resultStatus = "Error";
            this.activity.resultMessage = "Error response from server. Contact Acme Admin";
        }
        // Every path except the empty-body one meets here, so the request is always cancelled
        // before the handler runs.
        this.activity.cancelPendingRequest(false);
        this.activity.handleRechargeResponse();
    }
}
