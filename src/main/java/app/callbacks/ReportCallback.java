package app.callbacks;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.FlexiReportSecondActivity;
import com.brisarix.kadick.evd.flexi.message.FlexiReportResponse;

/**
 * Puts the report result into FlexiReportSecondActivity's fields for windUp to show. The only
 * dialogs built here are the empty-list notice and the alert in onFailure.
 */
public class ReportCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final FlexiReportSecondActivity activity;
    public ReportCallback(FlexiReportSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        AppAlerts.stopProgressDialog();
        // Set before parsing, so the flag is true even when parsing throws.
        activity.responseReceived = true;
        if (response != null && response.body() != null) {
            if (response.isSuccessful()) {
                try {
                    String resultString = response.body().string();
                    com.google.gson.Gson g = new com.google.gson.Gson();
                    AppLogger.debug(activity.logTag, "response = "+resultString);
                    FlexiReportResponse returnData = g.fromJson(resultString, FlexiReportResponse.class);
                    if (returnData != null){
                        if (returnData.isSuccess()) {
                            activity.reportSuccess = true;
                            if (returnData.getFlexiReport() != null && returnData.getFlexiReport().size() > 0) {
                                // Cleared before adding, so a second reply replaces the earlier
                                // rows. An empty list leaves the old rows in place and only shows
                                // the dialog.
                                activity.reports.clear();
                                activity.reports.addAll(returnData.getFlexiReport());
                                activity.adapter.notifyDataSetChanged();
                            } else {
                                activity.adapter.notifyDataSetChanged();
                                // windUp still runs after this dialog is built, at the end of the
                                // enclosing branch.
                                androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity);
                                alertDialogBuilder.setTitle("Report Response");
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setMessage("No record found !!");
                                android.content.DialogInterface.OnClickListener ackClickListener = new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(android.content.DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        androidx.core.app.NavUtils.navigateUpFromSameTask(activity);
                                    }
                                };
                                alertDialogBuilder.setPositiveButton("Ok",
                                        ackClickListener);
                                alertDialogBuilder.show();
                            }
                        }else{
                            activity.adapter.notifyDataSetChanged();
                            // statusCode is set only on this path. The other error paths keep any
                            // earlier value.
                            activity.resultTitle = "Error Response";
                            activity.statusCode = returnData.getStatusCode();
                            activity.resultMessage = returnData.getMessage();
                        }
                    }else{
                        activity.adapter.notifyDataSetChanged();
                        activity.resultTitle = "Error";
                        activity.resultMessage = "Report Response: No Response. Try after sometime";
                    }
                }catch (Exception e){
                    activity.resultTitle = "Exception";
                    activity.resultMessage = "Report Response: Exception Occured." + e.getMessage() + ".. Try after sometime";
                }
            }else{
                activity.resultTitle = "Error";
                activity.resultMessage = "Report Response: Error Occured. "+response.raw().message()+".. Try after sometime";
            }
            // Reached on every path where both response and body exist, including a caught exception,
            // after that path has set its fields.
            activity.releaseCall(false);
            activity.windUp();
        }else{
            activity.releaseCall(false);
            AppLogger.error(activity.logTag, "Report: Empty response");
            activity.resultTitle = "Error";
            activity.resultMessage = "Report Response: No Response. Try after sometime";
            activity.windUp();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        AppAlerts.stopProgressDialog();
        String message = "Unknown Error";
        if (t != null) {
            message = t.getMessage();
        }
        // releaseCall gets true here and false on every path of onResponse.
        activity.releaseCall(true);
        if (activity != null) {
            if (t != null) {
                AppAlerts.showNoActionAlert(activity, "Report Response", "Exception Occured."+message+".. Try after sometime");
            }
        }
        // Replaces resultMessage whether or not the alert was shown. resultTitle keeps whatever
        // value it had.
        activity.resultMessage = "Report Response :" + "Exception Occured."+message+".. Try after sometime";
        activity.windUp();
    }

}
