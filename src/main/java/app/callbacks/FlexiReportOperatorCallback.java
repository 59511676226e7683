/*
 * Retrofit callback that loads the operator list into the LoginSession singleton for the flexi
 * report screen. Every path stops the shared progress dialog and calls cancelOperatorCall, passing
 * true only when the call failed. Problems are reported as toasts. A non-empty list replaces the
 * operators held in the session, so later readers of LoginSession see the new list.
 */
package app.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brisarix.kadick.evd.flexi.activity.FlexiReportActivity;
import com.brisarix.kadick.evd.flexi.message.OperatorResponse;
import com.brisarix.kadick.evd.flexi.model.LoginSession;

import app.ui.util.AppAlerts;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Handles the operator list response for FlexiReportActivity
public class FlexiReportOperatorCallback implements Callback<ResponseBody> {

    public final FlexiReportActivity activity;

    public FlexiReportOperatorCallback(FlexiReportActivity flexiReportActivity) {
        this.activity = flexiReportActivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
        AppAlerts.stopProgressDialog();

        String errMssg = error != null ? error.getMessage() : "Unknown Error";
        this.activity.cancelOperatorCall(true);
        // A failure with no throwable shows no toast, but cancelOperatorCall has already run.
        if (this.activity != null && error != null) {
            Toast.makeText(this.activity, "Prepare Reports "
                    + " Error: " + errMssg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        AppAlerts.stopProgressDialog();

        // This branch returns early, so cancelOperatorCall runs only once on this path.
        if (response == null || response.body() == null) {
            this.activity.cancelOperatorCall(false);

            Log.e(this.activity.logTag, "Prepare Reports Error: Empty response");
            Toast.makeText(this.activity, "Prepare Reports "
                    + "Error: Empty response", Toast.LENGTH_SHORT).show();
            return;
        } else if (response.isSuccessful()) {
            try {
                String json_str = response.body().string();
                OperatorResponse operatorResponse = new Gson()
                        .fromJson(json_str, OperatorResponse.class);
                if ((operatorResponse != null) && (operatorResponse.getOperatorList() != null) && (operatorResponse
                        .getOperatorList().size() > 0)) {

                    // Clearing first stops operators from an earlier load mixing with the new
                    // ones. An empty or missing list leaves the earlier operators in place.
                    LoginSession.getInstance().getOperators().clear();
                    LoginSession.getInstance().getOperators().addAll(operatorResponse.getOperatorList());
                    Log.i(this.activity.logTag, "operator: " + LoginSession.getInstance().getOperators()
                            .toString());
                } else {
                    Toast.makeText(this.activity, "Prepare Reports "
                            + ": No records found", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this.activity, "Prepare Reports "
                        + " Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        this.activity.cancelOperatorCall(false);
    }
}
