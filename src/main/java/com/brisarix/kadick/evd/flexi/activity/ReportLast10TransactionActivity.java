/*
 * Shows the user's last ten transactions as a list. On creation it opens a progress dialog, builds
 * a Retrofit client from the session's server URL, fills a request from the login session, and
 * hands the asynchronous reply to a callback that is given this activity. A recycler view is bound
 * to an adapter over the receipts list, and tapping a row opens a detail screen for that receipt.
 * If building or sending the request throws, the dialog is closed, the call is dropped through
 * cleanup, and an alert is shown.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.ReportLast10TransactionRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.Receipts;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.ReceiptAdapter;
import app.network.api.ReceiptApi;
import app.callbacks.ReportLast10TransactionCallback;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.network.http.client.HttpClientProvider;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportLast10TransactionActivity extends AppCompatActivity {
    public static final String TAG = "Example-Shop " + ReportLast10TransactionActivity.class.getSimpleName();

    public Retrofit retrofit;
    public Call<ResponseBody> apiCall;
    /**
     * The click listener reads rows from this same list by position, so its order has to match
     * what the adapter shows.
     */
    public ArrayList<Receipts> receipts = new ArrayList<>();
    public ReceiptAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_activity_report_result_list);


        RecyclerView recyclerView = findViewById(R.id.view_receipt_list_recyclerView);
        TextView textView = findViewById(R.id.screen_heading);

        textView.setText("Last 10 Transaction");


        try {
            AppAlerts.startProgressDialog(this, "Last 10 Transaction", "Please wait. Transaction Report in progress...");

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // The base URL is the session's server URL with the string resource appended;
            // Retrofit's builder throws IllegalArgumentException for a malformed URL, which the
            // first catch reports as an invalid server.
            retrofitBuilder.baseUrl(LoginSession.getInstance().getServerURL() + this.getString(R.string.evdweb_base));
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            retrofitBuilder.client(HttpClientProvider.getClient());
            retrofit = retrofitBuilder.build();

            ReceiptApi receiptApi = retrofit.create(ReceiptApi.class);

            ReportLast10TransactionRequest request = new ReportLast10TransactionRequest();
            request.setCountryId(String.valueOf(LoginSession.getInstance().getUser().getCountryId()));
            request.setImei(LoginSession.getInstance().getSerialNo());
            request.setLast10Tansaction("Y");
            request.setReceiptDate("");
            request.setSessionKey(LoginSession.getInstance().getKey());
            request.setSignature(LoginSession.getInstance().getLocalSignature());
            request.setTransactionId(0);
            request.setUserId(LoginSession.getInstance().getUser().getUserId());
            request.setUsername(LoginSession.getInstance().getUser().getUserName());

            AppLogger.debug(TAG, "request = " + request.toString());

            apiCall = receiptApi.fetchLast10Transactions(request);
            // The call is enqueued, so onCreate returns and the adapter is set up before any reply
            // arrives.
            apiCall.enqueue(new ReportLast10TransactionCallback(this));

        } catch (IllegalArgumentException exception) {
            AppAlerts.stopProgressDialog();
            AppLogger.error(TAG, "Invalid Server: " + exception.getMessage());
            cleanup(true);
            AppAlerts.showNoActionAlert(this, "Report Response", "Invalid Server." + exception.getMessage() + ".. Check the config");
        } catch (Exception exception) {
            AppAlerts.stopProgressDialog();
            AppLogger.error(TAG, "General Error: " + exception.getMessage());
            cleanup(true);
            AppAlerts.showNoActionAlert(this, "Report Response", "General Error." + exception.getMessage() + ".. Contact Example Admin");
        }

        // The adapter is created even when a catch ran, so a failed request leaves an empty list
        // on screen.
        adapter = new ReceiptAdapter(receipts);
        // The adapter keeps its click listener in a static field
        ReceiptAdapter.itemClickListener = new ReceiptAdapter.ReceiptItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                AppLogger.debug("Example-Shop ", "Inside onclick of adapter");
                // The position comes from the adapter, so an index outside the receipts list would
                // throw here.
                Receipts receipt = receipts.get(position);
                AppLogger.debug("Example-Shop ", "receipts = " + receipt);

                Intent intent = new Intent(ReportLast10TransactionActivity.this, ReportLast10TransactionDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen must read the receipt under this same key.
                bundle.putSerializable("LAST_10_TRANSACTION_DATA", receipt);
                intent.putExtras(bundle);
                ReportLast10TransactionActivity.this.startActivity(intent);

            }
        };

        // Fixed size tells RecyclerView that changes to the items do not change its own size, so
        // it can skip some layout passes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void goBack(View view) {
        onBackPressed();
    }

    public void popUpDismiss(View view){
        AppLogger.debug(TAG, "pop up dismiss");
        AppAlerts.dismissDialogs();
    }

    /**
     * A true cancelCall also drops the pending call; both failure paths pass true.
     */
    public final void cleanup(boolean cancelCall){
        AppLogger.debug(TAG, "cleanup");

        if(cancelCall) {
            if(apiCall != null){
                // Cancels only a call that is not already cancelled, then clears the field so a
                // second cleanup finds nothing to cancel.
                if(!apiCall.isCanceled()){
                    apiCall.cancel();
                }
                apiCall = null;
            }
        }

        // The Retrofit reference is cleared whatever the flag, so every cleanup drops it.
        if(retrofit != null){
            retrofit = null;
        }

    }
}
