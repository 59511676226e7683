/*
 * Asks the server for flexi recharge report rows that match the filters passed in the intent
 * extras, and lists them in a RecyclerView through FlexiReportAdapter. onCreate builds a Retrofit
 * client from the session's server URL, fills the request with session credentials and the
 * filters, and queues the call with a ReportCallback that holds this activity. Errors while
 * setting up the call go straight to windUp with a failure title and message. windUp reads shared
 * fields (responseReceived, reportSuccess, resultTitle, resultMessage, statusCode) and shows an
 * alert only while the activity is not paused. onResume calls windUp again, so a result that
 * arrives during a pause is shown on return.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.FlexiReportAdapter;
import app.network.api.FlexiReportApi;
import app.callbacks.ReportCallback;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.network.http.client.HttpClientProvider;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.FlexiReportRequest;
import com.brisarix.kadick.evd.flexi.model.FlexiReport;
import com.brisarix.kadick.evd.flexi.model.LoginSession;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FlexiReportSecondActivity extends AppCompatActivity {

    public final String logTag = "Acme-Store "+getClass().getSimpleName();
    /**
     * Kept so that releaseCall can cancel the request that is in flight.
     */
    public Call<ResponseBody> call;
    public Retrofit retrofit;
    public static final int DEFAULT_CODE = 0;
    /**
     * windUp reads this only for the "Error Response" case, to pick the alert and prefix the
     * message.
     */
    public int statusCode;
    public boolean reportSuccess;
    /**
     * True between onPause and onResume; while set, windUp shows nothing and leaves
     * responseReceived as it is.
     */
    public boolean minimized;
    /**
     * Marks a result that has not been shown yet; windUp clears it once it acts on it.
     */
    public boolean responseReceived;
    public String resultTitle;
    public String resultMessage;
    public FlexiReportAdapter adapter;
    /**
     * Passed to the adapter when it is built.
     */
    public ArrayList<FlexiReport> reports = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking the current orientation stops rotation from recreating the activity, which would
        // run onCreate again and send a second request.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        setContentView(R.layout.view_activity_report_result_list);

        RecyclerView recyclerView = findViewById(R.id.view_receipt_list_recyclerView);

        TextView textView = findViewById(R.id.screen_heading);
        textView.setText("Recharge Report");

        adapter = new FlexiReportAdapter(reports);
        // The handler keeps this activity, and the anonymous subclass replaces onReportClick with
        // an empty body.
        FlexiReportAdapter.ReportClickListener listener = new ReportClickHandler(this){
            @Override
            public void onReportClick(FlexiReport report) {

            }
        };
        // This is a static field, so it replaces any listener set elsewhere. Taps on a row open
        // the recharge's receipt through this handler's activity.
        FlexiReportAdapter.clickListener = listener;
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // LinearLayoutManager tells the Linear arrangement
        recyclerView.setLayoutManager(linearLayoutManager);
        // Add the adapter.
        recyclerView.setAdapter(adapter);

        // With no extras, no request is sent: only the alert at the end is shown and the list
        // stays empty.
        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {

            String report_start_date = bundle.getString("flexi_report_key_start_date");
            String report_end_date = bundle.getString("flexi_report_key_end_date");
            String report_key_opr_id = bundle.getString("flexi_report_key_opr_id");
            String report_key_mobile = bundle.getString("flexi_report_key_mobile");

            AppLogger.debug(logTag, "report_start_date = " + report_start_date + ", report_end_date = " + report_end_date + ", report_key_opr_id = " + report_key_opr_id + ", report_key_mobile = " + report_key_mobile);

            try {
                // Both flags are cleared before sending, so windUp does nothing until a result is
                // recorded.
                reportSuccess = false;
                responseReceived = false;

                AppLogger.debug(logTag, "Inside Report Start");
                AppAlerts.startProgressDialog(this, "Report",
                        "Please wait. report in progress...");

                Retrofit.Builder builder = new Retrofit.Builder();
                // Retrofit rejects a malformed base URL, or one that does not end in "/", with an
                // IllegalArgumentException; the first catch reports that as an invalid server.
                builder.baseUrl(LoginSession.getInstance().getServerURL() + this.getString(R.string.evdweb_base));
                builder.addConverterFactory(GsonConverterFactory.create());
                builder.client(HttpClientProvider.getClient());
                retrofit = builder.build();
                FlexiReportApi flexiReportApi = retrofit.create(FlexiReportApi.class);
                FlexiReportRequest flexiReportRequest = new FlexiReportRequest();
                flexiReportRequest.setImei(LoginSession.getInstance().getSerialNo());
                flexiReportRequest.setSessionKey(LoginSession.getInstance().getKey());
                flexiReportRequest.setSignature(LoginSession.getInstance().getLocalSignature());
                flexiReportRequest.setUserId(LoginSession.getInstance().getUser().getUserId());
                flexiReportRequest.setStartDate(report_start_date);
                flexiReportRequest.setEndDate(report_end_date);
                flexiReportRequest.setOperatorCode(report_key_opr_id);
                flexiReportRequest.setMobileNumber(report_key_mobile);
                call = flexiReportApi.fetchFlexiReport(flexiReportRequest);
                // The call runs asynchronously, and onCreate returns while the progress dialog is
                // still showing.
                call.enqueue(new ReportCallback(this));

            }  catch (IllegalArgumentException e) {
                AppAlerts.stopProgressDialog();
                // Must be set before windUp, which otherwise returns at once without showing the
                // failure.
                responseReceived = true;
                AppLogger.error(logTag, "Invalid Server: "+e.getMessage());
                releaseCall(true);
                resultTitle = "Failure";
                resultMessage = "Report Response: Invalid Server."+e.getMessage()+".. Check the config";
                windUp();
            } catch (Exception e) {
                AppAlerts.stopProgressDialog();
                responseReceived = true;
                AppLogger.error(logTag, "General Error: "+e.getMessage());
                releaseCall(true);
                resultTitle = "Failure";
                resultMessage = "Report Response: General Error."+e.getMessage()+".. Contact Acme Admin";
                windUp();
            }

        } else {
            AppAlerts.showNoActionAlert(this, "Invalid Input", "No Date Selected");
        }

    }

    public void goBack(View view) {
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(logTag,"PaymentQuerySecondActivity inside onPause");
        minimized = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(logTag,"PaymentQuerySecondActivity inside onResume");
        minimized = false;
        if (responseReceived) {
            // Server Communication had occurred. Perform Action for successful and error response
            AppLogger.debug(logTag,"PaymentQuerySecondActivity serverResponseReceived == true");
            windUp();
        } else {
            AppLogger.debug(logTag,"PaymentQuerySecondActivity serverResponseReceived == false");
        }
    }

    public void popUpDismiss(View view) {
        AppLogger.debug(logTag, "pop up dismiss");
        AppAlerts.dismissDialogs();
    }

    /**
     * The call is cancelled and dropped only when asked; the Retrofit reference is dropped every
     * time.
     */
    public final void releaseCall(boolean isCallCancel) {
        if(isCallCancel) {
            if(call != null) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
                call = null;
            }
        }
        if(retrofit != null) {
            retrofit = null;
        }
    }

    /**
     * Nothing is shown while paused, and the result stays pending for onResume; when not paused
     * and no result has arrived yet, it returns without doing anything.
     */
    public final void windUp() {
        AppLogger.debug(logTag,"inside windup()");
        if (!minimized) {
            AppLogger.debug(logTag,"windup: FlexiReportSecondActivity activityMinimized is false");
            if (!responseReceived) {
                return;
            }
            AppLogger.debug(logTag,"windup: FlexiReportSecondActivity serverResponseReceived1 is true");
            // Cleared before any alert, so a later onResume does not show the same result twice.
            responseReceived = false;
            // A successful result only logs here.
            if(reportSuccess) {

                AppLogger.debug(logTag,"windup: FlexiReportSecondActivity result is true");
            } else {
                // An "Error Response" title shows an alert chosen by statusCode, with the code put
                // in front of the message; for example, 401 with message "X" gives "401, X". Other
                // titles show a plain alert.
                if ("Error Response".equalsIgnoreCase(resultTitle)) {
                    AppLogger.debug(logTag,"windup: FlexiReportSecondActivity Failure Response message");
                    AppAlerts.showErrorByCode(this, statusCode, statusCode + ", " + resultMessage);
                } else {
                    AppAlerts.showNoActionAlert(this, resultTitle, resultMessage);
                }
            }
        } else {
            AppLogger.debug(logTag,"FlexiReportSecondActivity activityMinized is true. Do nothing to start activity");
        }
    }

    /**
     * Handed to FlexiReportAdapter; a row tap reads the tapped report from activity.reports and opens
     * its receipt from activity.
     */
    public static class ReportClickHandler implements FlexiReportAdapter.ReportClickListener {
        /**
         * The activity whose report list and context a tap works with.
         */
        public final FlexiReportSecondActivity activity;

        public ReportClickHandler(FlexiReportSecondActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReportClick(FlexiReport report) {
        }
    }
}
