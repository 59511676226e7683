/*
 * Handles the receipt lookup reply for TransactionReceiptActivity. onResponse parses the body into
 * ReportLast10TransactionResponse. A success with receipts replaces the activity's receipts list,
 * then opens a detail screen for one receipt or a list screen for several. An empty result shows a
 * "No record found" dialog, server errors go to AppAlerts.showErrorByCode, and other problems show
 * a no-action alert. Every path stops the progress dialog and releases the pending call. resetForm
 * runs on every path except the empty-response one.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.ReceiptListActivity;
import com.brisarix.kadick.evd.flexi.activity.ReportLast10TransactionDetailActivity;
import com.brisarix.kadick.evd.flexi.activity.TransactionReceiptActivity;
import com.brisarix.kadick.evd.flexi.message.ReportLast10TransactionResponse;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceiptCallback implements Callback<ResponseBody> {
    public final TransactionReceiptActivity activity;
    public ReceiptCallback(TransactionReceiptActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        AppAlerts.stopProgressDialog();
        if (response != null && response.body() != null) {
            if (response.isSuccessful()) {
                try {
                    // The body is consumed once here, and all later branches work on this string.
                    String resultString = response.body().string();
                    Gson g = new Gson();
                    ReportLast10TransactionResponse returnData = g.fromJson(resultString, ReportLast10TransactionResponse.class);
                    if (returnData != null) {
                        if (returnData.isSuccess()) {
                            AppLogger.debug(TransactionReceiptActivity.logTag, "response = "+returnData.toString());
                            if (returnData.getReceipts() != null && returnData.getReceipts().size() > 0) {
                                AppLogger.debug(TransactionReceiptActivity.logTag, "response = "+returnData.getReceipts());
                                // clear() before addAll() makes the list hold only this reply's
                                // receipts, never leftovers from an earlier lookup.
                                activity.receipts.clear();
                                activity.receipts.addAll(returnData.getReceipts());
                                AppLogger.debug(TransactionReceiptActivity.logTag, "receipts = "+activity.receipts.toString());
                                Intent mSelect = null;
                                Bundle mBundle = new Bundle();
                                // The same "LAST_10_TRANSACTION_DATA" key carries a different type
                                // depending on the count. One receipt passes a single receipt
                                // object to the detail screen. Two or more, say five, pass the
                                // whole list to ReceiptListActivity.
                                if(activity.receipts.size() == 1) {
                                    mSelect = new Intent(activity, ReportLast10TransactionDetailActivity.class);
                                    mBundle.putSerializable("LAST_10_TRANSACTION_DATA", activity.receipts.get(0));
                                    mSelect.putExtras(mBundle);
                                } else {
                                    mSelect = new Intent(activity, ReceiptListActivity.class);
                                    mBundle.putSerializable("LAST_10_TRANSACTION_DATA", activity.receipts);
                                    mSelect.putExtras(mBundle);
                                    // Only the list screen gets the trimmed text of
                                    // activity.dateInput, under "RECEIPT_TRANSACTION_ID".
                                    mSelect.putExtra("RECEIPT_TRANSACTION_ID", activity.dateInput.getText().toString().trim());
                                }
                                activity.startActivity(mSelect);
                            } else {
                                AlertDialog.Builder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
                                alertDialogBuilder.setTitle("Receipt Response");
                                // The dialog cannot be cancelled, so only Ok closes it. resetForm
                                // has already run by then, and pressing Ok runs it again.
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setMessage("No record found !!");
                                DialogInterface.OnClickListener ackClickListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        activity.resetForm();
                                    }
                                };
                                alertDialogBuilder.setPositiveButton("Ok", ackClickListener);
                                alertDialogBuilder.show();
                                activity.resetForm();
                            }
                        }else{
                            // Show Error Message
                            AppAlerts.showErrorByCode(activity, returnData.getStatusCode(), returnData.getMessage());
                            // On a rejected request the server's status code and message go to
                            // showErrorByCode, and the form is cleared.
                            activity.resetForm();
                        }
                    }else{
                        AppLogger.debug(TransactionReceiptActivity.logTag, "My Account Response. No Response from server.");
                        // An empty body string parses to null with Gson and lands here.
                        AppAlerts.showNoActionAlert(activity, "Receipt Response", "No Response. Try after sometime");
                        activity.resetForm();
                    }
                }catch (Exception e){
                    // Any exception from reading or parsing the body ends here, and its message is
                    // shown in the alert.
                    AppLogger.debug(TransactionReceiptActivity.logTag, "My Account Response. Exception Occured." + e.getMessage() + ".. Try after sometime");
                    AppAlerts.showNoActionAlert(activity, "Receipt Response", "Exception Occured."+e.getMessage()+".. Try after sometime");
                    activity.resetForm();
                }
            }else{
                // A false response.isSuccessful() shows this alert. resetForm still runs below.
                AppAlerts.showNoActionAlert(activity, "Receipt Response", "Error Occured. "+response.raw().message()+".. Try after sometime");
            }
            // Runs for every path where both response and body exist, so the form is reset even right
            // after startActivity.
            activity.cancelPendingCall(false);
            activity.resetForm();
        }else{
            // An empty response skips resetForm, so the form keeps what the user typed.
            activity.cancelPendingCall(false);
            AppLogger.error("Acme-Retail ", "Receipt Interface Error: Empty response");
            AppAlerts.showNoActionAlert(activity, "Receipt Response", "No Response. Try after sometime");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AppAlerts.stopProgressDialog();
        // The message stays "Unknown Error" only when t is null, and in that case no alert is
        // shown at all.
        String message = "Unknown Error";
        if (t != null) {
            message = t.getMessage();
        }
        // cancelPendingCall gets true here and false in onResponse.
        activity.cancelPendingCall( true);
        if (activity != null) {
            if (t != null) {
                AppAlerts.showNoActionAlert(activity, "Receipt Response", "Exception Occured."+message+".. Try after sometime");
            }
        }
        // resetForm runs even when no alert was shown.
        activity.resetForm();
    }

}
