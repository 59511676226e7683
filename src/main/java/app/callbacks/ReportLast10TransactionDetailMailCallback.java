/*
 * Handles the reply to a request that emails a transaction's details from the last-10-transactions
 * detail screen, reporting the result with toasts. Both a 2xx and a non-2xx status hide the
 * send-email button. Every path ends in cancelMailRequest, passing true only on transport failure.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.ReportLast10TransactionDetailActivity;
import com.brisarix.kadick.evd.flexi.message.SendMailResponse;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class ReportLast10TransactionDetailMailCallback implements Callback<ResponseBody> {
    public final ReportLast10TransactionDetailActivity activity;

    public ReportLast10TransactionDetailMailCallback(ReportLast10TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

        AppAlerts.stopProgressDialog();
        // Falls back to a fixed text when no throwable is given, though the toast appears only
        // when t is present.
        String msg = t != null ? t.getMessage() : "Unknown Error";
        activity.cancelMailRequest(true);
        if(activity != null && t != null) {
            Toast.makeText(activity, "Error: " + msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        AppAlerts.stopProgressDialog();
        // The outcome is decided by the HTTP status. For a 2xx reply the sent toast appears
        // whenever the body reads and parses without throwing; otherwise the exception message is
        // toasted.
        if (response.isSuccessful()) {
            AppLogger.debug(activity.logTag, "reset");
            // Hidden before the body is read, so the button stays hidden even when parsing fails.
            activity.sendEmailButton.setVisibility(View.GONE);
            try {
                String json_string = response.body().string();
                SendMailResponse mailResponse = new Gson().fromJson(json_string, SendMailResponse.class);

                AppLogger.debug(activity.logTag, "Mail Response..not equal to null");
                Toast.makeText(activity, "Email is sent..", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(activity, "Error in reading JSON: "+ e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else {
            AppLogger.debug(activity.logTag, "reset");
            // The button is hidden on this path too, before the server's reason phrase is toasted.
            activity.sendEmailButton.setVisibility(View.GONE);
            Toast.makeText(activity, "Mail Response: "+response.raw().message(), Toast.LENGTH_SHORT).show();
        }

        // Reached after both branches, so the mail request is cancelled once per response, with
        // false.
        activity.cancelMailRequest(false);
    }

}
