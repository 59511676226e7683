/*
 * Turns the payment-report query result into the list shown on PaymentQuerySecondActivity and into
 * status text for showServerResponse. A successful reply with records replaces the activity's
 * reports list in place and notifies its adapter. A successful reply with no records shows a
 * dialog that cannot be cancelled, whose Ok button leaves the screen. A reply reporting failure
 * copies the server's status code and message, while transport failures, read or parse errors and
 * missing bodies each set fallback text. Every path stops the progress dialog, marks the response
 * as received, releases the activity's call and ends in showServerResponse.
 */
package app.callbacks;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.PaymentQuerySecondActivity;
import com.brisarix.kadick.evd.flexi.message.PaymentReportResponse;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentQueryCallback implements Callback<ResponseBody> {
   public final PaymentQuerySecondActivity activity;
   
   public void onFailure(Call<ResponseBody> call, Throwable throwable) {
      AppAlerts.stopProgressDialog();
      this.activity.serverResponseReceived = true;
      // responseStatus briefly holds the exception message so it can go into the text below, then
      // becomes Failure. With a null throwable, the previous status value is embedded instead.
      if (throwable != null) {
         this.activity.responseStatus = throwable.getMessage();
      }
      this.activity.releaseCall(true);
      this.activity.responseMessage = "Payment Query Response :Exception Occured." + this.activity.responseStatus + ".. Try after sometime";
      this.activity.responseStatus = "Failure";
      this.activity.showServerResponse();
   }
   
   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      AppAlerts.stopProgressDialog();
      this.activity.serverResponseReceived = true;
      // A null response or body skips parsing and goes to the empty-response handling at the end.
      if (response != null && response.body() != null) {
         if (response.isSuccessful()) {
            try {
               String body = response.body().string();
               Gson gson = new Gson();
               AppLogger.debug(this.activity.tag, "response = " + body);
               PaymentReportResponse result = gson.fromJson(body, PaymentReportResponse.class);
               if (result != null) {
                  if (result.isSuccess()) {
                     // success is set only on this path. responseStatus and responseMessage are
                     // not touched here, so they keep whatever they held before.
                     this.activity.success = true;
                     if (result.getReports() != null && result.getReports().size() > 0) {
                        // The list is emptied and refilled in place, so the new records replace
                        // the old ones instead of being appended to them.
                        this.activity.reports.clear();
                        this.activity.reports.addAll(result.getReports());
                        this.activity.adapter.notifyDataSetChanged();
                     } else {
                        // An empty or missing record list leaves the previous rows in reports.
                        // After the dialog is shown, execution continues to releaseCall and
                        // showServerResponse below.
                        this.activity.adapter.notifyDataSetChanged();
                        AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(this.activity);
                        dialogBuilder.setTitle("Payment Query Response");
                        // Back and outside taps cannot dismiss this dialog, so Ok is the only way
                        // out.
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setMessage("No record found !!");
                        // Ok dismisses the dialog first and then navigates up to the parent
                        // screen.
                        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                           
                           public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                              NavUtils.navigateUpFromSameTask(PaymentQueryCallback.this.activity);
                           }
                        };
                        dialogBuilder.setPositiveButton("Ok", okListener);
                        dialogBuilder.show();
                     }
                  } else {
                     this.activity.adapter.notifyDataSetChanged();
                     this.activity.responseStatus = "Error Response";
                     this.activity.errorCode = result.getStatusCode();
                     this.activity.responseMessage = result.getMessage();
                  }
               } else {
                  this.activity.adapter.notifyDataSetChanged();
                  this.activity.responseStatus = "Error";
                  this.activity.responseMessage = "Payment Query Response: No Response. Try after sometime";
               }
            } catch(Exception exception) {
               // A failure while reading or parsing the body skips every adapter refresh, so the
               // list keeps showing its previous rows.
               this.activity.responseStatus = "Exception";
               this.activity.responseMessage = "Payment Query Response: Exception Occured." + exception.getMessage() + ".. Try after sometime";
            }
         } else {
            this.activity.responseStatus = "Error";
            this.activity.responseMessage = "Payment Query Response: Error Occured. " + response.raw().message() + ".. Try after sometime";
         }
         // releaseCall gets false on every onResponse path and true only in onFailure.
         this.activity.releaseCall(false);
         this.activity.showServerResponse();
         return;
      }
      this.activity.releaseCall(false);
      AppLogger.error(this.activity.tag, "Payment Query: Empty response");
      this.activity.responseStatus = "Error";
      this.activity.responseMessage = "Payment Query Response: No Response. Try after sometime";
      this.activity.showServerResponse();
   }
   
   public PaymentQueryCallback(PaymentQuerySecondActivity activity) {
      this.activity = activity;
   }
}
