/*
 * Receives the flexi report reply for FlexiReportSecondActivity. onResponse marks
 * responseReceived, parses the body into FlexiReportResponse and, on success, replaces
 * activity.reports and notifies the adapter. Error replies fill resultTitle, statusCode and
 * resultMessage instead. Each path of both callbacks releases the call through releaseCall and
 * then calls windUp, so windUp runs only after this class has set the fields for that outcome.
 */
package app.callbacks;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.FlexiReportSecondActivity;
import com.brisarix.kadick.evd.flexi.message.FlexiReportResponse;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Puts the report result into FlexiReportSecondActivity's fields for windUp to show. The only
 * dialogs built here are the empty-list notice and the alert in onFailure.
 */
public class ReportCallback implements Callback<ResponseBody> {
    public final FlexiReportSecondActivity activity;
    public ReportCallback(FlexiReportSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        AppAlerts.stopProgressDialog();
        // Set before any branching, so windUp sees it for empty, failed and successful replies
        // alike.
        activity.responseReceived = true;
        if (response != null && response.body() != null) {
            if (response.isSuccessful()) {
                try {
                    String resultString = response.body().string();
                    Gson g = new Gson();
                    AppLogger.debug(activity.logTag, "response = "+resultString);
                    FlexiReportResponse returnData = g.fromJson(resultString, FlexiReportResponse.class);
                    if (returnData != null){
                        if (returnData.isSuccess()) {
                            // reportSuccess is set true for any successful reply, even one with an
                            // empty list. It is never set false here, so other paths keep the
                            // earlier value.
                            activity.reportSuccess = true;
                            if (returnData.getFlexiReport() != null && returnData.getFlexiReport().size() > 0) {
                                // The list is replaced first and the adapter is notified
                                // afterwards, so it never reports a half-updated list.
                                activity.reports.clear();
                                activity.reports.addAll(returnData.getFlexiReport());
                                activity.adapter.notifyDataSetChanged();
                            } else {
                                activity.adapter.notifyDataSetChanged();
                                AlertDialog.Builder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
                                alertDialogBuilder.setTitle("Report Response");
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setMessage("No record found !!");
                                DialogInterface.OnClickListener ackClickListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        // Ok leaves the report screen by navigating to its
                                        // declared parent. show() does not block, so windUp has
                                        // already run before the user can press it.
                                        NavUtils.navigateUpFromSameTask(activity);
                                    }
                                };
                                alertDialogBuilder.setPositiveButton("Ok",
                                        ackClickListener);
                                alertDialogBuilder.show();
                            }
                        }else{
                            activity.adapter.notifyDataSetChanged();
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
                    // This path neither touches reports nor notifies the adapter, so the list
                    // keeps whatever it showed before.
                    activity.resultTitle = "Exception";
                    activity.resultMessage = "Report Response: Exception Occured." + e.getMessage() + ".. Try after sometime";
                }
            }else{
                activity.resultTitle = "Error";
                // response.raw().message() is the HTTP reason phrase, for example "Not Found" for
                // a 404.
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
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AppAlerts.stopProgressDialog();
        String message = "Unknown Error";
        if (t != null) {
            message = t.getMessage();
        }
        // releaseCall gets true here and false on every path of onResponse.
        activity.releaseCall(true);
        if (activity != null) {
            if (t != null) {
                // The alert appears only when t is non-null. resultMessage below is set in either
                // case.
                AppAlerts.showNoActionAlert(activity, "Report Response", "Exception Occured."+message+".. Try after sometime");
            }
        }
        // resultTitle is not set here, so windUp sees whatever title the activity held before.
        activity.resultMessage = "Report Response :" + "Exception Occured."+message+".. Try after sometime";
        activity.windUp();
    }

}
