/*
 * Handles the reply to the last-10-transactions query. A successful reply with receipts replaces
 * the activity's receipts list and refreshes its adapter. An empty list, a service error, an
 * unreadable body, an HTTP error or a transport failure is each reported in a dialog. Every path
 * stops the progress dialog and calls cleanup, passing true only on transport failure. When the
 * service succeeds but returns no receipts, the only button on the dialog closes the activity.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.ReportLast10TransactionActivity;
import com.brisarix.kadick.evd.flexi.message.ReportLast10TransactionResponse;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class ReportLast10TransactionCallback implements Callback<ResponseBody> {
    public final ReportLast10TransactionActivity activity;

    public ReportLast10TransactionCallback(ReportLast10TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

        AppAlerts.stopProgressDialog();
        // Falls back to a fixed text for a missing throwable, but the alert is raised only when t
        // is present, so a null t ends silently after cleanup.
        String errorMessage = t != null ? t.getMessage() : "Unknown Error";
        activity.cleanup(true);
        if(activity != null && t != null) {
            AppAlerts.showNoActionAlert(activity, "Last 10 Transaction Query Response", "Exception Occured." + errorMessage + ".. Try after sometime");
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        AppAlerts.stopProgressDialog();
        // A null response or body skips parsing and goes straight to cleanup and a "No Response"
        // alert.
        if (response != null && response.body() != null) {

            if (response.isSuccessful()) {
                try {

                    // string() consumes the whole body; read errors and malformed JSON are caught
                    // below and shown as an exception alert.
                    String json_string = response.body().string();
                    Gson gson = new Gson();

                    AppLogger.debug(ReportLast10TransactionActivity.TAG, "response = " + json_string);

                    ReportLast10TransactionResponse serviceResponse = gson.fromJson(json_string, ReportLast10TransactionResponse.class);

                    if (serviceResponse != null) {
                        if(serviceResponse.isSuccess()) {

                            AppLogger.debug(ReportLast10TransactionActivity.TAG, "response = " + serviceResponse.toString());

                            // A null or empty receipts list is treated as no records, not as an
                            // error, and leads to the closing dialog below.
                            if(serviceResponse.getReceipts() != null && serviceResponse.getReceipts().size() > 0) {

                                AppLogger.debug(ReportLast10TransactionActivity.TAG, "response = " + serviceResponse.getReceipts());
                                // The existing receipts list is emptied and refilled in place,
                                // then notifyDataSetChanged tells the adapter to redraw from it.
                                activity.receipts.clear();
                                activity.receipts.addAll(serviceResponse.getReceipts());
                                // notify the adapter's observers that the data changed
                                activity.adapter.notifyDataSetChanged();
                            } else {
                                // The adapter is still notified, so the list view redraws from the
                                // current receipts contents before the dialog appears.
                                activity.adapter.notifyDataSetChanged();

                                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(activity);

                                // title, not cancelable, message
                                builder.setTitle("Last 10 Transaction");
                                // Because the dialog cannot be cancelled, leaving it means
                                // pressing Ok, which dismisses it and finishes the activity.
                                builder.setCancelable(false);
                                builder.setMessage("No record found !!");
                                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();
                                        activity.finish();
                                    }
                                };
                                // positive button text and listener
                                builder.setPositiveButton("Ok", okListener);
                                builder.show();
                            }
                        } else {

                            activity.adapter.notifyDataSetChanged();
                            // A failure reported by the service goes through showErrorByCode with
                            // the server's status code and message rather than the generic alert.
                            AppAlerts.showErrorByCode(activity, serviceResponse.getStatusCode(), serviceResponse.getMessage());
                        }
                    } else {
                        activity.adapter.notifyDataSetChanged();
                        AppAlerts.showNoActionAlert(activity, "Last 10 Transaction Query Response", "No Response. Try after sometime");
                    }

                } catch (Exception e) {
                    // The adapter is not notified on this path, so the list keeps showing whatever
                    // it held before.
                    AppAlerts.showNoActionAlert(activity, "Last 10 Transaction Query Response", "Exception Occured." + e.getMessage() + ".. Try after sometime");
                }
            } else {

                // A non-2xx status is reported with the HTTP reason phrase from the raw response.
                AppAlerts.showNoActionAlert(activity, "Last 10 Transaction Query Response", "Error Occured. " + response.raw().message() + ".. Try after sometime");
            }

            // Runs after every branch for a non-empty body, including caught exceptions and HTTP
            // errors, always with false.
            activity.cleanup(false);
        } else {
            activity.cleanup(false);
            AppLogger.error(ReportLast10TransactionActivity.TAG, "Last 10 Transaction Query: Empty response");
            AppAlerts.showNoActionAlert(activity, "Last 10 Transaction Query Response", "No Response. Try after sometime");
        }
    }
}
