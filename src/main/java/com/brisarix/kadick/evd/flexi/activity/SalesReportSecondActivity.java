/*
 * Fetches and lists a sales report. onCreate builds a RecyclerView over the transactions list and
 * reads the query extras written by SalesReportActivity. It then builds a Retrofit client for the
 * session's server URL, fills a request from session credentials plus the query, and enqueues it
 * with a SalesReportCallback given this activity. A progress dialog opens before the request is
 * built. If building or sending throws, the dialog is stopped, cancelRequest drops the call and
 * client, and a forced log-out alert is shown. Row taps reach SalesReportClickHandler through a
 * static listener on SalesReportAdapter.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.TransactionSalesReportRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.TransactionSalesReport;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import app.callbacks.SalesReportCallback;
import app.network.api.TransactionSalesReportApi;
import app.ui.adapter.SalesReportAdapter;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

import app.network.http.client.HttpClientProvider;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SalesReportSecondActivity extends AppCompatActivity  {


    /**
     * Kept in fields so that cancelRequest can cancel the pending call and release the client.
     */
    public Call<ResponseBody> call;
    public Retrofit retrofit;

    // Result list adapter
    public SalesReportAdapter resultAdapter;
    public static final String TAG = "Kadick-Retail " + SalesReportSecondActivity.class.getSimpleName();
    /**
     * The list handed to SalesReportAdapter in onCreate.
     */
    public ArrayList<TransactionSalesReport> transactions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Lock the current orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        setContentView(R.layout.view_activity_sales_report_result_list);

        RecyclerView resultListView = (RecyclerView) findViewById(R.id.view_sales_report_list_recyclerView);

        resultAdapter = new SalesReportAdapter(transactions);

        SalesReportAdapter.SalesReportClickListener clickListener = new SalesReportClickHandler(this);

        // Static, so one listener serves every SalesReportAdapter; each new instance of this
        // activity replaces it.
        SalesReportAdapter.clickListener = clickListener;

        //Item changes do not change the size of the list view
        resultListView.setHasFixedSize(true);

        //We need a linear layoutmanager to draw our lists
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        //Set manager and adapter
        resultListView.setLayoutManager(layoutManager);
        resultListView.setAdapter(resultAdapter);

        Bundle bundle = getIntent().getExtras();

        // These stay null/false when there are no extras; that case takes the else branch and
        // sends nothing.
        String reportStartDate = null, reportEndDate = null, selectedProduct = null;
        boolean productCheckSelected = false, operatorCheckSelected = false, dateCheckSelected = false;

        if (bundle != null) {

            reportStartDate = bundle.getString("tx_sales_key_start_date");
            reportEndDate = bundle.getString("tx_sales_key_end_date");

            String select_value = bundle.getString("tx_sales_key_select_product");
            AppLogger.debug(TAG, "productCheckSelected.select_value = " + select_value);
            // A missing value or anything other than "y"/"Y" counts as false. The same rule
            // applies to the other two flags.
            productCheckSelected = select_value != null && select_value.equalsIgnoreCase("Y");

            select_value = bundle.getString("tx_sales_key_select_operator");
            AppLogger.debug(TAG, "operatorCheckSelected.select_value = " + select_value);
            operatorCheckSelected = select_value != null && select_value.equalsIgnoreCase("Y");

            select_value = bundle.getString("tx_sales_key_select_date");
            AppLogger.debug(TAG, "dateCheckSelected.select_value = " + select_value);
            dateCheckSelected = select_value != null && select_value.equalsIgnoreCase("Y");

            // May be null when the user had no product selected, and goes into the request as is.
            selectedProduct = bundle.getString("tx_sales_key_product_code");

            AppLogger.debug(TAG, "report_start_date = " + reportStartDate + ", " +
                    "report_end_date = " + reportEndDate + ", " +
                    "productCheckSelected = " + productCheckSelected + ", " +
                    "operatorCheckSelected = " + operatorCheckSelected + ", " +
                    "dateCheckSelected = " + dateCheckSelected + ", " +
                    "selectedProduct = " + selectedProduct);



            try {
                AppLogger.debug(TAG, "Inside Sales Report Start");
                AppAlerts.startProgressDialog(SalesReportSecondActivity.this,
                        "Sales Report",
                        "Please wait. Sales Report in progress...");

                // Prep the retrofit api
                Retrofit.Builder builder = new Retrofit.Builder();
                // Retrofit's baseUrl throws IllegalArgumentException for a malformed URL or one
                // not ending in "/". That lands in the first catch below.
                builder.baseUrl(LoginSession.getInstance().getServerURL() + getString(R.string.evdweb_base));
                GsonConverterFactory converterFactory = GsonConverterFactory.create();
                builder.addConverterFactory(converterFactory);
                builder.client(HttpClientProvider.getClient());
                retrofit = builder.build();

                // Create the sales report api
                final TransactionSalesReportApi transactionReport = retrofit.create(TransactionSalesReportApi.class);

                //prepare request data
                TransactionSalesReportRequest request = new TransactionSalesReportRequest();
                request.setImei(LoginSession.getInstance().getSerialNo());
                request.setSessionKey(LoginSession.getInstance().getKey());
                request.setSignature(LoginSession.getInstance().getLocalSignature());
                request.setUserId(LoginSession.getInstance().getUser().getUserId());
                request.setUsername(LoginSession.getInstance().getUser().getUserName());

                request.setStartDate(reportStartDate);
                request.setEndDate(reportEndDate);
                request.setProductCode(selectedProduct);
                request.setByDateSelected(dateCheckSelected);
                request.setByOperatorSelected(operatorCheckSelected);
                request.setByProductSelected(productCheckSelected);

                // The Call is stored before enqueue so that cancelRequest can reach it while it is
                // in flight.
                call = transactionReport.fetchTransactionSalesReport(request);

                // Send the request with the retrofit callback
                call.enqueue(new SalesReportCallback(SalesReportSecondActivity.this));

            } catch (IllegalArgumentException e) {
                    // Stops the dialog opened above before the alert replaces it.
                    AppAlerts.stopProgressDialog();

                    AppLogger.error(TAG, "Invalid Server: " + e.getMessage());
                    // If the failure came before the call was created, call is still null and
                    // cancelRequest only clears retrofit.
                    cancelRequest(true);
                    AppAlerts.showForcedLogOutAlert(SalesReportSecondActivity.this,
                            "Sale Report Response",
                            "Invalid Server." + e.getMessage() + ".. Check the config");

            } catch (Exception e) {
                AppAlerts.stopProgressDialog();

                AppLogger.error(TAG, "General Error: " + e.getMessage());
                cancelRequest(true);
                AppAlerts.showForcedLogOutAlert(SalesReportSecondActivity.this,
                        "Sale Report Response",
                        "General Error." + e.getMessage() + ".. Contact Kadick Admin");

            }

        } else {
            // Without extras there are no dates, so only an alert is shown and the list stays
            // empty.
            AppAlerts.showNoActionAlert(SalesReportSecondActivity.this,
                    "Invalid Input",
                    "No Date Selected");
            return;
        }

    }

    public void goBack(View view) {
        NavUtils.navigateUpFromSameTask(SalesReportSecondActivity.this);
    }

    /*
     * Cancel the pending call when asked, then release retrofit
     */
    public final void cancelRequest(boolean cancel) {
        // With cancel false the pending call is left alone, but the Retrofit reference below is
        // still dropped.
        if (cancel) {
            if (call != null) {
                if (!call.isCanceled()) {
                    call.cancel();
                }

                // Cleared whether it was cancelled here or was already cancelled, so a later
                // cancelRequest does nothing to it.
                call = null;
            }
        }

        if (retrofit != null) {
            retrofit = null;
        }
    }

    public void popUpDismiss(View view) {
        AppLogger.debug(TAG, "pop up dismiss");
        AppAlerts.dismissDialogs();
        // Closes any AppAlerts dialog first, then returns to the parent activity declared for this
        // screen.
        NavUtils.navigateUpFromSameTask(SalesReportSecondActivity.this);
    }

    /**
     * Handed to SalesReportAdapter; a row tap reads the tapped total from activity.transactions and
     * shows its summary dialog on activity.
     */
    public static class SalesReportClickHandler implements SalesReportAdapter.SalesReportClickListener {
        /**
         * The nested class is static, so this field is its only link to the activity.
         */
        public final SalesReportSecondActivity activity;

        public SalesReportClickHandler(SalesReportSecondActivity activity) {
            this.activity = activity;
        }
    }

}
