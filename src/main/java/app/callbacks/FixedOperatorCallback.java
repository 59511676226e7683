/*
 * Retrofit callback that turns the fixed-operator list reply into the adapter of the inquiry
 * screen's operator spinner. Every path first stops the shared progress dialog and reports
 * problems with a short toast. The activity's cancelRequest runs on every path, with true only
 * when the call itself failed. On success a default entry is put in front of the parsed list, so
 * position 0 of the spinner holds that placeholder.
 */
package app.callbacks;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brisarix.kadick.evd.flexi.activity.SerialNumberInquiryActivity;
import com.brisarix.kadick.evd.flexi.message.FixedOperatorResponse;
import com.brisarix.kadick.evd.flexi.model.FixedOperator;

import app.ui.util.AppAlerts;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Handles the fixed operator list response and fills the operator spinner
public class FixedOperatorCallback implements Callback<ResponseBody> {
    public final SerialNumberInquiryActivity activity;

    public FixedOperatorCallback(SerialNumberInquiryActivity sia) {
        this.activity = sia;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
        AppAlerts.stopProgressDialog();

        // getMessage() can itself return null, in which case the toast text ends in "null".
        String errMssg = error != null ? error.getMessage() : "Unknown Error";
        this.activity.cancelRequest(true);
        if (this.activity != null) {
            Toast.makeText(this.activity, "Prepare Fixed Operator" + "Error: " + errMssg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        AppAlerts.stopProgressDialog();

        // This branch returns early after its own cancelRequest, so the closing call at the end is
        // not reached a second time.
        if (response == null || response.body() == null) {
            this.activity.cancelRequest(false);

            Log.e(SerialNumberInquiryActivity.TAG, "Prepare Fixed Operator " + "Error: Empty response");
            Toast.makeText(this.activity, "Prepare Fixed Operator" + ": Empty response", Toast.LENGTH_SHORT).show();
            return;
        } else if (response.isSuccessful()) {
            try {
                // string() reads the whole body, and an OkHttp body can be read only once.
                String json_str = response.body().string();
                FixedOperatorResponse fixedOperatorResponse = new Gson().fromJson(json_str, FixedOperatorResponse.class);
                // An empty list is handled like a missing one: it gets the "No records found"
                // toast, not a spinner holding only the placeholder.
                if ((fixedOperatorResponse != null) && (fixedOperatorResponse.getOperatorList() != null) && (!fixedOperatorResponse.getOperatorList().isEmpty())) {
                    // The placeholder is inserted into the parsed list itself, so a reply with 3
                    // operators gives the adapter 4 items, with the default first.
                    fixedOperatorResponse.getOperatorList().add(0, FixedOperator.getDefaultFixedOperator());
                    ArrayAdapter<FixedOperator> op_adapter
                            = new ArrayAdapter<>(this.activity, android.R.layout.simple_spinner_item, fixedOperatorResponse.getOperatorList());
                    op_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    this.activity.operatorSpinner.setSelected(false);
                    this.activity.operatorSpinner.setSelection(0, true);
                    this.activity.operatorSpinner.setAdapter(op_adapter);
                } else {
                    Toast.makeText(this.activity, "Prepare Fixed Operator" + ": No records found", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this.activity, "Prepare Fixed Operator" + "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        this.activity.cancelRequest(false);
    }
}
