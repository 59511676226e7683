/*
 * Retrofit callback that fills SalesReportSecondActivity's transaction list from a sales report
 * reply and refreshes its adapter, or shows an alert explaining why nothing loaded. Every path
 * stops the progress dialog and calls cancelRequest, passing true only from onFailure. An empty
 * report list shows a non-cancelable dialog whose Ok button dismisses it and navigates up to the
 * parent screen.
 */
package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.brisarix.kadick.evd.flexi.activity.SalesReportSecondActivity;
import com.brisarix.kadick.evd.flexi.message.TransactionSalesReportResponse;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Handles the sales report response for SalesReportSecondActivity
public class SalesReportCallback implements Callback<ResponseBody> {

    public final SalesReportSecondActivity activity;

    public SalesReportCallback(SalesReportSecondActivity salesReportSecondActivity) {
        this.activity = salesReportSecondActivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
        AppAlerts.stopProgressDialog();

        String errMssg = error != null ? error.getMessage() : "Unknown Error";
        this.activity.cancelRequest(true);

        if (this.activity != null) {
            AppAlerts.showNoActionAlert(this.activity, "Sale Report Response", "Exception Occured." + errMssg + ".. Try after sometime");
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        AppAlerts.stopProgressDialog();

        // This branch returns early, so cancelRequest runs only once here and the adapter is not
        // notified.
        if (response == null || response.body() == null) {
            this.activity.cancelRequest(false);

            AppLogger.error(SalesReportSecondActivity.TAG, "Sales Report: Empty response");
            AppAlerts.showNoActionAlert(this.activity, "Sale Report Response", "No Response. Try after sometime");
            return;
        } else if (response.isSuccessful()) {
            try {
                String json_str = response.body().string();
                Gson jsonParser = new Gson();
                AppLogger.info(SalesReportSecondActivity.TAG, "response = " + json_str);

                TransactionSalesReportResponse salesResponse = jsonParser
                        .fromJson(json_str, TransactionSalesReportResponse.class);

                if (salesResponse != null) {
                    if (salesResponse.isSuccess()) {
                        if (salesResponse.getSalesReports() != null
                                && !(salesResponse.getSalesReports().isEmpty())) {

                            // The list is cleared and refilled before notifyDataSetChanged, so the
                            // adapter redraws from the new rows only.
                            this.activity.transactions.clear();
                            this.activity.transactions.addAll(salesResponse.getSalesReports());
                            AppLogger.info(SalesReportSecondActivity.TAG, "salesReport " + this.activity.transactions.toString());
                            this.activity.resultAdapter.notifyDataSetChanged();

                        } else {
                            // The list is left as it was, so the adapter redraws whatever rows it
                            // already held before the alert appears.
                            this.activity.resultAdapter.notifyDataSetChanged();
                            AlertDialog.Builder dialog = new MaterialAlertDialogBuilder(this.activity);
                            dialog.setTitle("Sale Report Response");
                            // Because the dialog cannot be cancelled, Ok is the only way out, and
                            // it also leaves this screen.
                            dialog.setCancelable(false);
                            dialog.setMessage("No record found !!");
                            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    NavUtils.navigateUpFromSameTask(SalesReportCallback.this.activity);
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        this.activity.resultAdapter.notifyDataSetChanged();
                        // The reply's status code and message are passed to showErrorByCode
                        // together.
                        AppAlerts.showErrorByCode(this.activity, salesResponse.getStatusCode(), salesResponse.getMessage());
                    }
                } else {
                    this.activity.resultAdapter.notifyDataSetChanged();
                    AppAlerts.showNoActionAlert(this.activity, "Sale Report Response", "No Response. Try after sometime");
                }
            } catch (Exception e) {
                // Unlike the other error branches, a parse exception does not notify the adapter.
                AppAlerts.showNoActionAlert(this.activity, "Sale Report Response", "Exception Occured." + e.getMessage() + ".. " + "Try after sometime");
            }
        } else {
            // raw().message() is the HTTP reason phrase, such as "Not Found" for a 404.
            AppAlerts.showNoActionAlert(this.activity, "Sale Report Response", "Error Occured. " + response.raw().message() + ".. " + "Try after sometime");
        }
        // Every path except the empty-body return reaches this single cancelRequest(false).
        this.activity.cancelRequest(false);
    }

}
