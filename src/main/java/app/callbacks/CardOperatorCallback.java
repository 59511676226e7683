/*
 * Handles the reply to a card-operator list request and fills the operator spinner of
 * SerialNumberInquiryActivity. onResponse first stops the progress dialog. It then reads the body
 * as a string and parses it with Gson into CvOperatorResponse. When the list is non-empty, it puts
 * a default entry in front and binds the list to the spinner through a new ArrayAdapter. An empty
 * list or an exception ends in a short toast, and both callbacks call activity.cancelRequest once
 * the reply has been handled.
 */
package app.callbacks;

import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.ui.util.AppAlerts;
import com.brisarix.kadick.evd.flexi.activity.SerialNumberInquiryActivity;
import com.brisarix.kadick.evd.flexi.message.CvOperatorResponse;
import com.brisarix.kadick.evd.flexi.model.CvOperator;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardOperatorCallback implements Callback<ResponseBody> {
    public final SerialNumberInquiryActivity activity;
    public CardOperatorCallback (SerialNumberInquiryActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        AppAlerts.stopProgressDialog();
        if (response != null && response.body() != null) {
            if (response.isSuccessful()) {
                try {
                    // An OkHttp ResponseBody can be consumed only once, so the body is read into a
                    // string a single time here and everything after works on that string.
                    String resultString = response.body().string();
                    Gson g = new Gson();
                    // Gson returns null for an empty body string, and the null check below catches
                    // it. Malformed JSON throws instead and goes to the catch.
                    CvOperatorResponse returnData = g.fromJson(resultString, CvOperatorResponse.class);
                    if (returnData != null && returnData.getOperatorList() != null && !returnData.getOperatorList().isEmpty()) {
                        // The default entry always sits at index 0, ahead of the server's
                        // operators. For example, three operators from the server become a
                        // four-item list with the default first.
                        returnData.getOperatorList().add(0, CvOperator.getDefaultCvOperator());
                        ArrayAdapter<CvOperator> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, returnData.getOperatorList());
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        activity.operatorSpinner.setSelected(false);
                        // Position 0 is the default entry inserted above, so the spinner starts on
                        // it rather than on a server operator.
                        activity.operatorSpinner.setSelection(0,true);
                        activity.operatorSpinner.setAdapter(adapter);
                    } else {
                        Toast.makeText(activity, "Prepare Card Operator : No records found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception from reading the body or parsing it lands here, and the toast
                    // shows only its message text.
                    Toast.makeText(activity, "Prepare Card OperatorError: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            // When response.isSuccessful() is false, no message is shown. The request is only cancelled.
            activity.cancelRequest(false);
        } else {
            activity.cancelRequest(false);
            Log.e(SerialNumberInquiryActivity.TAG,"Prepare Card Operator Error: Empty response");
            Toast.makeText(activity, "Prepare Card Operator: Empty response", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AppAlerts.stopProgressDialog();
        // The value stays "Unknown Error" only when t is null. If getMessage returns null, string
        // concatenation prints the word "null" in the toast.
        String message = "Unknown Error";
        if (t != null) {
            message = t.getMessage();
        }
        // cancelRequest gets true here and false on every path of onResponse.
        activity.cancelRequest( true);
        if (activity != null) {
            Toast.makeText(activity, "Prepare Card OperatorError: " + message, Toast.LENGTH_SHORT).show();
        }
    }
}
