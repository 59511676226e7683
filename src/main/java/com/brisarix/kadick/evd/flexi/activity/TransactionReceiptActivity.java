/*
 * Looks up a transaction receipt by order number, by date, or by both. Each click of the receipt
 * button checks the inputs, disables the button as a double-click guard, builds a new Retrofit
 * instance from the session's server URL and sends a ReportLast10TransactionRequest carrying the
 * session credentials, with the last-10 flag set to "N". The reply goes to a ReceiptCallback given
 * this activity. The button is enabled again only by resetForm, which the setup failure paths,
 * popUpDismiss, resetDetails and onCreate call. The date field cannot be typed into;
 * DatePickerListener fills it.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.ReportLast10TransactionRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.Receipts;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.DatePickerListener;
import app.callbacks.ReceiptCallback;
import app.network.http.client.HttpClientProvider;
import app.network.api.ReceiptApi;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.FormValidator;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;

public class TransactionReceiptActivity extends AppCompatActivity {

    public static final String logTag = "Northwind-Retail " + ReceiptActivity.class.getSimpleName();
    public Button receiptButton;
    public TextInputEditText dateInput, transactionIdInput;
    public Retrofit retrofit;
    public Call<ResponseBody> call;
    /**
     * year, month and day start at the date on which the activity object was created; the month
     * follows Calendar.MONTH and counts from 0.
     */
    public Calendar calendar = Calendar.getInstance();
    public ArrayList<Receipts> receipts;
    public int transactionId, year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH),
            day = calendar.get(Calendar.DAY_OF_MONTH);

    { receipts = new ArrayList<>(); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_activity_transaction_receipt);

        dateInput = (TextInputEditText) findViewById(R.id.DateFig);
        transactionIdInput = (TextInputEditText) findViewById(R.id.receipt_transaction_id);
        receiptButton = (Button) findViewById(R.id.receipt_button);

        // TYPE_NULL stops the soft keyboard from opening, so the date is entered only through the
        // click listener.
        dateInput.setInputType(InputType.TYPE_NULL);

        dateInput.setOnClickListener(new DatePickerListener(this));

        this.receiptButton.setEnabled(true);

        this.receiptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set when any check fails; a request is sent only while it stays false.
                boolean cancel = false;

                // An order number or a date is required
                if(TransactionReceiptActivity.this.transactionIdInput.getText().toString().trim().length() == 0 &&
                        TransactionReceiptActivity.this.dateInput.getText().toString().trim().length() == 0) {
                    // With both fields empty, the required error appears on the order-number
                    // field.
                    FormValidator.validateRequired(transactionIdInput, "Either Order No or Date");
                    cancel = true;
                } else if(TransactionReceiptActivity.this.transactionIdInput.getText().toString().trim().length() == 0 ) {
                    // With only the order number empty, the date must pass the required check; its
                    // format is not checked.
                    cancel = !FormValidator.validateRequired(dateInput, "Date");
                } else {
                    // With an order number, alone or with a date, both its presence and format are
                    // checked.
                    if (!FormValidator.validateRequired(transactionIdInput, "ID") || !(FormValidator.validateFormat(transactionIdInput, "ID")))
                        cancel = true;
                }
                // The isEnabled check together with the immediate disable ignores a second click
                // while a request is being set up or is pending.
                if (!cancel && TransactionReceiptActivity.this.receiptButton.isEnabled()) {
                    TransactionReceiptActivity.this.receiptButton.setEnabled(false);
                    AppLogger.debug("Northwind-Retail ", "inside disable double click");
                    try {
                        AppAlerts.startProgressDialog(TransactionReceiptActivity.this,
                                "Receipt",
                                "Please wait. Receipt in progress...");

                        // setup retrofit with url
                        Retrofit.Builder builder = new Retrofit.Builder();
                        // The base URL is the session server URL joined to the evdweb_base string;
                        // Retrofit.Builder.baseUrl throws IllegalArgumentException for a URL it
                        // cannot parse, which the first catch handles.
                        builder.baseUrl(LoginSession.getInstance().getServerURL() +
                                TransactionReceiptActivity.this.getString(R.string.evdweb_base));
                        builder.addConverterFactory(GsonConverterFactory.create());
                        builder.client(HttpClientProvider.getClient());
                        TransactionReceiptActivity.this.retrofit = builder.build();

                        ReceiptApi service = TransactionReceiptActivity.this
                                .retrofit
                                .create(ReceiptApi.class);

                        ReportLast10TransactionRequest request = new ReportLast10TransactionRequest();

                        // Reset to 0 before parsing; any text Integer.parseInt rejects, such as an
                        // empty field in a date-only search or a number too large for int like
                        // "99999999999", leaves the id at 0.
                        TransactionReceiptActivity.this.transactionId = 0;
                        try {
                            TransactionReceiptActivity.this.transactionId = Integer.parseInt(
                                    TransactionReceiptActivity.this.transactionIdInput.getText().toString().trim());
                        } catch (Exception exception) {
                        }
                        request.setCountryId(String.valueOf(LoginSession.getInstance().getUser().getCountryId()));
                        request.setImei(LoginSession.getInstance().getSerialNo());
                        request.setLast10Tansaction("N");
                        // The trimmed date text is sent as it is, and is empty when searching only
                        // by order number.
                        request.setReceiptDate(TransactionReceiptActivity.this.dateInput.getText().toString().trim());
                        request.setSessionKey(LoginSession.getInstance().getKey());
                        request.setSignature(LoginSession.getInstance().getLocalSignature());
                        request.setTransactionId(TransactionReceiptActivity.this.transactionId);
                        request.setUserId(LoginSession.getInstance().getUser().getUserId());
                        request.setUsername(LoginSession.getInstance().getUser().getUserName());

                        // send the request
                        TransactionReceiptActivity.this.call = service.fetchReceipt(request);
                        // enqueue returns at once; the button stays disabled until resetForm runs.
                        TransactionReceiptActivity.this.call.enqueue(new ReceiptCallback(TransactionReceiptActivity.this));
                    } catch (IllegalArgumentException e1) {
                        // On a setup failure the progress dialog is closed, any call is cancelled,
                        // and the form is reset, which also re-enables the button, before the
                        // forced-logout alert appears.
                        AppAlerts.stopProgressDialog();
                        TransactionReceiptActivity.this.cancelPendingCall(true);
                        TransactionReceiptActivity.this.resetForm();
                        AppLogger.error("Northwind-Retail ", "Invalid Server: " + e1.getMessage());
                        AppAlerts.showForcedLogOutAlert(TransactionReceiptActivity.this,
                                "Receipt Response",
                                "Invalid Server." + e1.getMessage() + ".. Check the config");
                    } catch (Exception e2) {
                        AppAlerts.stopProgressDialog();
                        TransactionReceiptActivity.this.cancelPendingCall(true);
                        TransactionReceiptActivity.this.resetForm();
                        AppLogger.error("Northwind-Retail ", "General Error: " + e2.getMessage());
                        AppAlerts.showForcedLogOutAlert(TransactionReceiptActivity.this,
                                "Receipt Response",
                                "General Error." + e2.getMessage() + ".. Contact Northwind Admin");
                    }
                }
            }
        });

        // Starts the screen with empty fields and the button enabled.
        resetForm();
    }

    public void goBack(View view) {
        // Sends Back through the dispatcher so that any registered back callbacks run before the
        // default handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Unlike the sign-up version, this only clears the form and closes dialogs; it never
     * navigates.
     */
    public void popUpDismiss(View view) {
        AppLogger.debug(logTag, "pop up dismiss");
        resetForm();
        AppAlerts.dismissDialogs();
    }

    public void resetDetails(View view) {
        resetForm();
    }

    /**
     * This is the method that cancels a pending call from the server
     * @param networkFault true if the call should be cancelled.
     */
    public final void cancelPendingCall(boolean networkFault) {
        // The call is cancelled only for a network fault, cancel is skipped when isCanceled
        // returns true, and the retrofit reference is dropped in every case.
        if (networkFault) {
            if ((this.call != null)) {
                if (!this.call.isCanceled()) {
                    this.call.cancel();
                }
                this.call = null;
            }
        }
        if (this.retrofit != null) {
            this.retrofit = null;
        }
    }

    public final void resetForm() {
        transactionIdInput.setText("");
        // setText(null) leaves the date field showing nothing, the same as an empty string.
        dateInput.setText(null);
        // Re-enabling the button here is what allows the next submission after a request.
        receiptButton.setEnabled(true);
    }


}
