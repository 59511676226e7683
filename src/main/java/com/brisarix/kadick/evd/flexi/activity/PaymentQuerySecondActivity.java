/*
 * Fetches and shows a payment report list for filters sent by PaymentReportActivity. onCreate
 * reads the filter extras, builds a Retrofit client against the session's server URL and fills a
 * PaymentReportRequest from those extras and LoginSession. It then enqueues the call with a
 * PaymentQueryCallback that holds this activity. The outcome is kept in public fields (success,
 * responseStatus, responseMessage, errorCode, serverResponseReceived) that showServerResponse
 * reads. showServerResponse shows an alert only when a result is pending and the activity is not
 * paused, and onResume calls it again, so a result flagged while paused is shown once the screen
 * returns.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.PaymentReportRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.PaymentReport;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import app.callbacks.PaymentQueryCallback;
import app.network.api.PaymentReportListApi;
import app.ui.adapter.PaymentReportAdapter;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

import app.network.http.client.HttpClientProvider;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PaymentQuerySecondActivity extends AppCompatActivity {
    public final String tag = "Northwind-Retail " + getClass().getSimpleName();
    /**
     * Kept so releaseCall can cancel the request still in flight.
     */
    public Call<ResponseBody> call;
    public Retrofit retrofit;

    public PaymentReportAdapter adapter;
    /**
     * The list handed to the adapter's constructor in onCreate.
     */
    public ArrayList<PaymentReport> reports = new ArrayList<>();

    /**
     * Set in onPause and cleared in onResume; while true, showServerResponse returns early and
     * leaves the pending result for onResume.
     */
    public boolean activityMinimized;
    public boolean success;
    /**
     * Marks a result waiting to be shown; showServerResponse clears it before alerting, so a later
     * onResume does not show the same alert twice.
     */
    public boolean serverResponseReceived;
    public String responseStatus, responseMessage;
    /**
     * Read only when responseStatus equals "Error Response" (ignoring case), as both the code
     * passed to showErrorByCode and the prefix of its message.
     */
    public int errorCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Locking the orientation stops rotation from recreating the activity, which would run
        // onCreate again and send a second request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        setContentView(R.layout.view_activity_payment_result_list);

        RecyclerView recyclerView = findViewById(R.id.view_payment_list_recyclerView);

        adapter = new PaymentReportAdapter(reports);
        PaymentReportAdapter.PaymentClickListener paymentClickListener = new PaymentClickHandler(this);

        // the adapter keeps its click listener in a static field
        PaymentReportAdapter.clickListener = paymentClickListener;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // These stay null only when there are no extras, and that branch returns before any
        // request is built.
        String startDateKey = null, endDateKey = null, statusKey = null, paymentKey = null, idKey = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            startDateKey = extras.getString("payment_report_key_start_date");
            endDateKey = extras.getString("payment_report_key_end_date");
            idKey = extras.getString("payment_report_key_id");
            statusKey = extras.getString("payment_report_key_status");
            paymentKey = extras.getString("payment_report_key_type");

            AppLogger.debug(tag, "payment_key_start_date = " + startDateKey + ", payment_key_end_date = " + endDateKey + ", payment_key_id = " + idKey + ", payment_key_status = " + statusKey + ", payment_key_type = " + paymentKey);
        } else {
            // Without extras no request is sent; the screen stays open with an empty list behind
            // the alert.
            AppAlerts.showNoActionAlert(PaymentQuerySecondActivity.this, "Invalid Input", "No Date Selected");
            return;
        }

        try {
            // Reset before the request so no earlier outcome is treated as this one's.
            success = false;
            serverResponseReceived = false;

            AppLogger.debug(tag, "Inside Payment Query Start");
            AppAlerts.startProgressDialog(PaymentQuerySecondActivity.this, "Payment Report", "Please wait. Payment report in progress...");

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // A malformed base URL makes Retrofit.Builder.baseUrl throw IllegalArgumentException,
            // which lands in the first catch below as "Invalid Server".
            retrofitBuilder.baseUrl(LoginSession.getInstance().getServerURL() + getString(R.string.evdweb_base));
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.client(HttpClientProvider.getClient());

            retrofit = retrofitBuilder.build();
            PaymentReportListApi paymentReportApi = retrofit.create(PaymentReportListApi.class);

            PaymentReportRequest paymentReportRequest = new PaymentReportRequest();
            paymentReportRequest.setImei(LoginSession.getInstance().getSerialNo());
            paymentReportRequest.setSessionKey(LoginSession.getInstance().getKey());
            paymentReportRequest.setSignature(LoginSession.getInstance().getLocalSignature());
            paymentReportRequest.setUserId(LoginSession.getInstance().getUser().getUserId());
            paymentReportRequest.setStartDate(startDateKey);
            paymentReportRequest.setEndDate(endDateKey);
            paymentReportRequest.setPaymentType(paymentKey);
            paymentReportRequest.setStatus(statusKey);
            paymentReportRequest.setPartyCode(LoginSession.getInstance().getUser().getRetailerCode());
            paymentReportRequest.setPartyType("R");
            try {
                // A blank or non-numeric agent id falls back to 0: "" or null throws
                // NumberFormatException and "42" gives 42.
                paymentReportRequest.setId(Integer.parseInt(idKey));
            } catch (Exception e) {
                AppLogger.warning(tag, "Exception in parsing payment_key_id");
                paymentReportRequest.setId(0);
            }

            call = paymentReportApi.fetchPaymentReports(paymentReportRequest);
            // enqueue runs the request asynchronously, so onCreate returns while the progress
            // dialog is still open.
            call.enqueue(new PaymentQueryCallback(this));

        } catch (IllegalArgumentException e) {
            AppAlerts.stopProgressDialog();
            // Setting the flag first lets the showServerResponse call below display the failure at
            // once, because activityMinimized is still false during onCreate.
            serverResponseReceived = true;
            responseStatus = "Failure";
            AppLogger.error(tag, "Invalid Server: " + e.getMessage());
            responseMessage = "Report Response: Invalid Server." + e.getMessage() + ".. Check the config";
            // The exception may come before call is assigned; releaseCall's null check covers that
            // case.
            releaseCall(true);
            showServerResponse();
        } catch (Exception e) {
            AppAlerts.stopProgressDialog();
            serverResponseReceived = true;
            responseStatus = "Failure";
            AppLogger.error(tag, "General Error: " + e.getMessage());
            responseMessage = "Report Response: General Error." + e.getMessage() + ".. Contact Northwind Admin";
            releaseCall(true);
            showServerResponse();
        }
    }


    public void goBack(View view) {
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(tag, "PaymentQuerySecondActivity inside onPause");
        this.activityMinimized = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(tag, "PaymentQuerySecondActivity inside onResume");
        this.activityMinimized = false;

        if (serverResponseReceived) {
            AppLogger.debug(tag, "PaymentQuerySecondActivity serverResponseReceived == true");
            showServerResponse();
        } else {
            AppLogger.debug(tag, "PaymentQuerySecondActivity serverResponseReceived == false");
        }
    }

    /**
     * The order of checks matters: the paused check comes first so the flag survives for onResume,
     * and the flag is cleared before any alert is shown. A success shows no alert here.
     */
    public final void showServerResponse() {
        AppLogger.debug(tag, "inside windup()");

        if (activityMinimized) {
            AppLogger.debug(tag, "PaymentQuerySecondActivity activityMinized is true. Do nothing to start activity");
            return;
        }

        AppLogger.debug(tag, "windup: PaymentQuerySecondActivity activityMinimized is false");

        if (!serverResponseReceived) return;

        AppLogger.debug(tag, "windup: PaymentQuerySecondActivity serverResponseReceived1 is true");
        serverResponseReceived = false;

        if (success) {
            AppLogger.debug(tag, "windup: PaymentQuerySecondActivity result is true");
        } else {
            if ("Error Response".equalsIgnoreCase(responseStatus)) {
                AppLogger.debug(tag, "windup: PaymentQuerySecondActivity Failure Response message");
                // For example, errorCode 12 with message "m" gives showErrorByCode(this, 12, "12,
                // m").
                AppAlerts.showErrorByCode(PaymentQuerySecondActivity.this, errorCode, errorCode + ", " + responseMessage);
            } else {
                AppAlerts.showNoActionAlert(PaymentQuerySecondActivity.this, responseStatus, responseMessage);
            }
        }
    }

    /**
     * With manualFlush false, only the Retrofit reference is dropped and the call is left alone.
     */
    public final void releaseCall(boolean manualFlush) {
        if (manualFlush) {
            if (call != null) {
                // Cancels only if it is not already cancelled, then drops the reference so a
                // second release does nothing.
                if (!call.isCanceled()) call.cancel();
                call = null;
            }
        }

        if (retrofit != null) {
            retrofit = null;
        }
    }

    /**
     * Click handler from the layout; it closes every dialog opened through AppAlerts.
     */
    public void popUpDismiss(View v) {
        AppLogger.debug(tag, "pop up dismiss");
        AppAlerts.dismissDialogs();
    }

    /**
     * The adapter's row listener; a tap reads the tapped report from activity.reports.
     */
    public static class PaymentClickHandler implements PaymentReportAdapter.PaymentClickListener {
        /**
         * The activity whose state the row listener acts on; it is fixed at construction.
         */
        public final PaymentQuerySecondActivity activity;

        public PaymentClickHandler(PaymentQuerySecondActivity activity) {
            this.activity = activity;
        }
    }
}
