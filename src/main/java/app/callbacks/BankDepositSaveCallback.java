package app.callbacks;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.BankDepositActivity;
import com.brisarix.kadick.evd.flexi.message.BankDepositResponse;
import h.c.b.k_2;
import k.k0;
import m.a0;
import m.d_2;
import m.f_2;

/**
 * Handles the bank deposit save reply. It fills the activity's result fields, then shows them or
 * raises an alert.
 */
public class BankDepositSaveCallback implements f_2<k0>
{
    public final BankDepositActivity activity;

    public BankDepositSaveCallback(BankDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(d_2<k0> call, Throwable t) {
        // Set first so the activity can tell the request finished, even when it failed.
        activity.serverResponseReceived = true;
        if (t != null)
            activity.resultStatus = t.getMessage();

        // The failure path passes true, and every reply path below passes false.
        activity.cancelRequests(true);
        activity.resultStatus = "Failure";
        activity.resultMessage = "Flexi Sale Failure. Contact Acme Admin.";

        activity.showDepositResult();
    }

    @Override
    public void b(d_2<k0> call, a0<k0> response) {

        String json_string = "";
        // Dismissed before any branch runs, so the dialog is gone whatever the outcome.
        AppAlerts.stopProgressDialog();
        activity.serverResponseReceived = true;
        // response.b is the body, response.a the raw HTTP response
        if (response != null && response.b != null) {

            if (response.a()) {

                try {
                    json_string = response.b.j();

                    BankDepositResponse serviceResponse = new k_2().b(json_string, BankDepositResponse.class);

                    if (serviceResponse != null) {
                        if(serviceResponse.isSuccess()) {
                            activity.resultMessage = "Receipt # "+ serviceResponse.getPaymentReceiptNo() +". \n"+ serviceResponse.getPaymentMessage();
                            // resultSuccessful is set only here. Every other branch leaves it
                            // unchanged.
                            activity.resultSuccessful = true;
                            activity.resultStatus = "Bank Deposit Save";
                        } else {
                            // statusCode is stored only for errors the server reports in its
                            // reply.
                            activity.statusCode = serviceResponse.getStatusCode();
                            activity.resultStatus = "Error Response";
                            activity.resultMessage = serviceResponse.getMessage();
                        }
                    } else {
                        activity.resultStatus = "Error";
                        activity.resultMessage = "Bank Deposit Save: No Response. Try after sometime..";
                    }

                } catch (Exception e) {
                    // Parse errors become an error result instead of escaping the callback.
                    activity.resultStatus = "Error";
                    activity.resultMessage = "Bank Deposit Save: Exception Occurred " + e.getMessage() + ". Try after sometime";
                }
            } else {
                activity.resultStatus = "Error";
                activity.resultMessage = "Prepare Operator: Error Occurred. " + response.a.g + ".. Try after sometime";
            }

            // All branches with a body end here, including the exception path.
            activity.cancelRequests(false);
            activity.showDepositResult();

        } else {
            // Without a body, showDepositResult is not called. The alert is raised here, and the
            // result fields keep their earlier values.
            activity.cancelRequests(false);

            AppLogger.error(activity.logTag, "Bank Deposit Save Error: Empty response");
            AppAlerts.showNoActionAlert(activity, "Bank Deposit Save Error", "Empty Response. Try after sometime");
        }
    }
}
