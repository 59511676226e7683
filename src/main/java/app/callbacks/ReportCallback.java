package app.callbacks;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.FlexiReportSecondActivity;
import com.brisarix.kadick.evd.flexi.message.FlexiReportResponse;

/**
 * Puts the report result into FlexiReportSecondActivity's fields for windUp to show. The only
 * dialogs built here are the empty-list notice and the alert in a.
 */
public class ReportCallback implements m.f_2<k.k0> {
    public final FlexiReportSecondActivity activity;
    public ReportCallback(FlexiReportSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(m.d_2<k.k0> call, m.a0<k.k0> response) {
        AppAlerts.stopProgressDialog();
        // Set before parsing, so the flag is true even when parsing throws.
        activity.responseReceived = true;
        if (response != null && response.b != null) {
            if (response.a()) {
                try {
                    String resultString = response.b.j();
                    h.c.b.k_2 g = new h.c.b.k_2();
                    AppLogger.debug(activity.logTag, "response = "+resultString);
                    FlexiReportResponse returnData = g.b(resultString, FlexiReportResponse.class);
                    if (returnData != null){
                        if (returnData.isSuccess()) {
                            activity.reportSuccess = true;
                            if (returnData.getFlexiReport() != null && returnData.getFlexiReport().size() > 0) {
                                // Cleared before adding, so a second reply replaces the earlier
                                // rows. An empty list leaves the old rows in place and only shows
                                // the dialog.
                                activity.reports.clear();
                                activity.reports.addAll(returnData.getFlexiReport());
                                activity.adapter.a_4.b();
                            } else {
                                activity.adapter.a_4.b();
                                // windUp still runs after this dialog is built, at the end of the
                                // enclosing branch.
                                f.b.c.g_2.a alertDialogBuilder = new h.c.a.a.n.b(activity);
                                alertDialogBuilder.a_4.e = "Report Response";
                                alertDialogBuilder.a_4.l = false;
                                alertDialogBuilder.a_4.g = "No record found !!";
                                android.content.DialogInterface.OnClickListener ackClickListener = new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(android.content.DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        f.h.b.f_2.D(activity);
                                    }
                                };
                                alertDialogBuilder.a_4.h = "Ok";
                                alertDialogBuilder.a_4.i = ackClickListener;
                                alertDialogBuilder.b();
                            }
                        }else{
                            activity.adapter.a_4.b();
                            // statusCode is set only on this path. The other error paths keep any
                            // earlier value.
                            activity.resultTitle = "Error Response";
                            activity.statusCode = returnData.getStatusCode();
                            activity.resultMessage = returnData.getMessage();
                        }
                    }else{
                        activity.adapter.a_4.b();
                        activity.resultTitle = "Error";
                        activity.resultMessage = "Report Response: No Response. Try after sometime";
                    }
                }catch (Exception e){
                    activity.resultTitle = "Exception";
                    activity.resultMessage = "Report Response: Exception Occured." + e.getMessage() + ".. Try after sometime";
                }
            }else{
                activity.resultTitle = "Error";
                activity.resultMessage = "Report Response: Error Occured. "+response.a.g+".. Try after sometime";
            }
            // Reached on every path where both response and b exist, including a caught exception,
            // after that path has set its fields.
            activity.releaseCall(false);
            activity.windUp();
        }else{
            activity.releaseCall(false);
            AppLogger.error(activity.logTag, "Report: Empty response");
            activity.resultTitle = "Error";
            activity.resultMessage = "Report Response: No Response. Try after sometime";
        }
    }

    @Override
    public void a(m.d_2<k.k0> call, Throwable t) {
        AppAlerts.stopProgressDialog();
        String message = "Unknown Error";
        if (t != null) {
            message = t.getMessage();
        }
        // releaseCall gets true here and false on every path of b.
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
