package app.callbacks;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.ReportLast10TransactionActivity;
import com.brisarix.kadick.evd.flexi.message.ReportLast10TransactionResponse;
import h.c.b.k_2;
import k.k0;
import m.a0;
import m.d_2;
import m.f_2;

/**
 * Loads recent receipts into the activity's list, or tells the user why there are none.
 */
public class ReportLast10TransactionCallback implements f_2<k0> {
    public final ReportLast10TransactionActivity activity;

    public ReportLast10TransactionCallback(ReportLast10TransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2<k0> call, Throwable t) {

        AppAlerts.stopProgressDialog();
        String errorMessage = t != null ? t.getMessage() : "Unknown Error";
        // cleanup(true) marks the failure path. Reply paths call cleanup(false).
        activity.cleanup(true);
        if(activity != null && t != null) {
            // An alert is shown only when a throwable is present.
            AppAlerts.showNoActionAlert(activity, "Last 10 Transaction Query Response", "Exception Occured." + errorMessage + ".. Try after sometime");
        }
    }

    @Override
    public void b(d_2<k0> call, a0<k0> response) {

        AppAlerts.stopProgressDialog();
        if (response != null && response.b != null) {

            if (response.a()) {
                try {

                    String json_string = response.b.j();
                    k_2 gson = new k_2();

                    AppLogger.debug(ReportLast10TransactionActivity.TAG, "response = " + json_string);

                    ReportLast10TransactionResponse serviceResponse = gson.b(json_string, ReportLast10TransactionResponse.class);

                    if (serviceResponse != null) {
                        if(serviceResponse.isSuccess()) {

                            AppLogger.debug(ReportLast10TransactionActivity.TAG, "response = " + serviceResponse.toString());

                            if(serviceResponse.getReceipts() != null && serviceResponse.getReceipts().size() > 0) {

                                AppLogger.debug(ReportLast10TransactionActivity.TAG, "response = " + serviceResponse.getReceipts());
                                // Clear then addAll replaces the contents in place, so the adapter
                                // stays bound to the same list object.
                                activity.receipts.clear();
                                activity.receipts.addAll(serviceResponse.getReceipts());
                                // notify the adapter's observers that the data changed
                                activity.adapter.a_4.b();
                            } else {
                                // The list is not cleared here, so any earlier rows remain after
                                // the refresh.
                                activity.adapter.a_4.b();

                                // With no receipts, a dialog is built whose only button closes the
                                // screen.
                                f.b.c.g_2.a builder = new h.c.a.a.n.b(activity);
                                AlertController.b params = builder.a_4;

                                // title, not cancelable, message
                                params.e = "Last 10 Transaction";
                                params.l = false;
                                params.g = "No record found !!";
                                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();
                                        // Finishing here means an empty result never leaves the
                                        // user on the list screen, since the dialog cannot be
                                        // cancelled.
                                        activity.finish();
                                    }
                                };
                                // positive button text and listener
                                params.h = "Ok";
                                params.i = okListener;
                                builder.b();
                            }
                        } else {

                            activity.adapter.a_4.b();
                            // Server-reported errors go through the shared code-based alert
                            // instead of fixed text.
                            AppAlerts.showErrorByCode(activity, serviceResponse.getStatusCode(), serviceResponse.getMessage());
                        }
                    } else {
                        activity.adapter.a_4.b();
                        AppAlerts.showNoActionAlert(activity, "Last 10 Transaction Query Response", "No Response. Try after sometime");
                    }

                } catch (Exception e) {
                    // On a parse error the adapter is not refreshed and the list keeps its
                    // contents.
                    AppAlerts.showNoActionAlert(activity, "Last 10 Transaction Query Response", "Exception Occured." + e.getMessage() + ".. Try after sometime");
                }
            } else {

                AppAlerts.showNoActionAlert(activity, "Last 10 Transaction Query Response", "Error Occured. " + response.a.g + ".. Try after sometime");
            }

            // Runs after every branch with a body, including the exception path.
            activity.cleanup(false);
        } else {
            // Without a body, cleanup runs before the alert, and the list is left as it was.
            activity.cleanup(false);
            AppLogger.error(ReportLast10TransactionActivity.TAG, "Last 10 Transaction Query: Empty response");
            AppAlerts.showNoActionAlert(activity, "Last 10 Transaction Query Response", "No Response. Try after sometime");
        }
    }
}
