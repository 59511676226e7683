/*
 * Takes a payment amount and card details, charges the card through the Paystack SDK in Nigerian
 * naira, and then reports the payment to the store server with Retrofit. The pay button checks the
 * amount field and the card widget, stores a Card in the card field, and calls
 * createOnlinePaymentRequest, which builds the Charge and hands it to an
 * OnlinePaymentChargeCallback. The static submitPaymentRequest builds a request around
 * buildReceipt, the paymentReference field and a server mode. It keeps the Retrofit instance and
 * the pending call on the activity so that cancelPendingCall can drop them. A failure in either
 * step stops the progress dialog, cancels the call and shows a forced log-out alert.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.OnlinePaymentRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.OnlinePaymentReceipt;
import com.stripe.android.view.CardMultilineWidget;

import app.callbacks.OnlinePaymentChargeCallback;
import app.callbacks.BankDepositCallback;
import app.network.api.OnlinePaymentApi;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.FormValidator;
import app.ui.util.ValidationErrorPresenter;

import app.network.http.client.HttpClientProvider;

import co.paystack.android.PaystackSdk;
import co.paystack.android.exceptions.InvalidAmountException;
import co.paystack.android.exceptions.InvalidEmailException;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OnlinePaymentActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public final String logTag = "Acme-Store " + this.getClass().getSimpleName();

    public ImageView backArrow;
    public TextInputEditText amountInput, commentInput;

    public ValidationErrorPresenter dialogHelper;
    public Button payButton, resetButton;
    public CardMultilineWidget cardWidget;

    /**
     * Unix time in seconds, set when a charge is built and used in its reference; 0 means no
     * charge has been prepared since the last clearForm.
     */
    public long orderTimestamp = 0L;
    public String paymentReference = "";

    public Call<ResponseBody> paymentCall;
    public Retrofit retrofit;
    /**
     * Starts as "TEST" and becomes "PROD" only when the Paystack public key contains "pk_live"; it
     * is not set back to "TEST" by clearForm.
     */
    public String serverType = "TEST";
    /**
     * Rebuilt from the widget on each valid pay click and set to null by clearForm.
     */
    public Card card;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug(logTag, "before calling PaystackSdk.initialize");
        Context applicationContext = getApplicationContext();
        // The SDK must be initialized with the application context before chargeCard is used; the
        // lock serializes this with any other code that synchronizes on PaystackSdk.class.
        synchronized (PaystackSdk.class) {
            PaystackSdk.initialize(applicationContext);
        }
        AppLogger.debug(logTag, "after calling PaystackSdk.initialize");
        setContentView(R.layout.activity_online_payment);

        amountInput = (TextInputEditText) findViewById(R.id.inputAmountFig);
        commentInput = (TextInputEditText) findViewById(R.id.inputCommentText);

        backArrow = (ImageView) findViewById(R.id.backArrow);

        cardWidget = (CardMultilineWidget) findViewById(R.id.view_payment_online_payment_card_widget);

        payButton = (Button) findViewById(R.id.pay);
        resetButton = (Button) findViewById(R.id.btnReset);
        dialogHelper = new ValidationErrorPresenter(this);

        // Set trigger for back arrow
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlinePaymentActivity.this.finish();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug(logTag, "Bank Deposit EntryValidation");

                // Checks run in order and stop at the first failure: the amount field must be
                // filled (FormValidator reports that case itself), then the widget must yield a
                // card, then the Paystack Card must pass isValid; a charge starts only when all
                // three pass.
                boolean isValid = true;

                // Validate text input fields
                if (!FormValidator.validateRequired(amountInput, "Payment Amount")) {
                    isValid = false;
                } else {
                    // validate Card information
                    if (cardWidget.getCard() == null) {
                        isValid = false;
                        dialogHelper.showValidationError("Invalid Card");
                    } else {
                        // create the Card from the Card Widget

                        card = new Card(cardWidget.getCard().getNumber(),
                                cardWidget.getCard().getExpMonth(),
                                cardWidget.getCard().getExpYear(),
                                cardWidget.getCard().getCvc());

                        // The widget's card is copied into a Paystack Card because chargeCard
                        // takes the Paystack model; isValid applies Paystack's own checks to the
                        // number, expiry and CVC.
                        if (!card.isValid()) {
                            isValid = false;
                            dialogHelper.showValidationError("Invalid Card.");
                        }
                    }
                }

                if (isValid) {
                    createOnlinePaymentRequest();
                    AppLogger.debug(logTag, "completed createOnlinePaymnetRequest");
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearForm();
            }
        });

    }

    /**
     * Returns the screen to a fresh state: the amount shows 0.00 and takes focus, and the card,
     * timestamp and reference from a previous attempt are dropped so they cannot carry into the
     * next receipt.
     */
    public final void clearForm() {
        // Clear the card fields and hide their error state
        cardWidget.clear();
        commentInput.setText("");
        amountInput.setText("0.00");
        amountInput.requestFocus();
        card = null;
        orderTimestamp = 0L;
        paymentReference = "";
    }

    /* Handler for the Pop-up Dialog button */
    public void popUpDismiss(View v) {
        AppLogger.debug(logTag, "pop up dismiss");
        // Dismissing the result dialog also resets the form, so the next attempt starts from empty
        // fields.
        clearForm();
        AppAlerts.dismissDialogs();
    }

    /**
     * With cancelCall false, only the retrofit reference is dropped. With cancelCall true, any pending call
     * is also cancelled unless isCanceled() reports true, and then released.
     */
    public final void cancelPendingCall(boolean cancelCall) {
        // Both error paths call this with true, so a failed attempt leaves neither a live call nor
        // a Retrofit instance on the activity.
        if (cancelCall) {
            if (null != paymentCall) {
                if (!paymentCall.isCanceled()) {
                    paymentCall.cancel();
                }
                paymentCall = null;
            }
        }
        if (null != retrofit) {
            retrofit = null;
        }
    }


    /**
     * Builds a Charge from the validated card, the session user's e-mail and the entered amount,
     * then starts chargeCard with a progress dialog showing; the outcome goes to
     * OnlinePaymentChargeCallback. Any exception, including the InvalidEmailException and
     * InvalidAmountException thrown here, ends in a forced log-out alert.
     */
    private void createOnlinePaymentRequest() {
        try {
            AppLogger.debug(logTag, "inside createOnlinePaymentRequest");
            AppAlerts.startProgressDialog(this, "Online Payment", "Please wait. Card Payment in progress...");

            // Create Charge object
            Charge charge = new Charge();
            charge.setCard(card);

            String userEmail = LoginSession.getInstance().getUser().getEmail();

            // An e-mail that does not match Android's address pattern is rejected before the SDK
            // is called; the InvalidEmailException is handled by the general catch below.
            if (Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                charge.setEmail(userEmail);
            } else {
                throw new InvalidEmailException(userEmail);
            }

            // Text that fails to parse is only logged and leaves the amount at 0, which the check
            // below then rejects.
            double double_amount = 0;
            try {
                double_amount = Double.parseDouble(amountInput.getText().toString().trim());
            } catch (Exception e) {
                AppLogger.warning(logTag, "Exception in parsing double amount");
            }

            AppLogger.debug(logTag, "calcuated double_amount value");

            // Converts naira to kobo, rounding to the nearest unit: "150.50" gives 15050, while
            // "0.004" gives 0.4, which rounds to 0 and is rejected.
            int intAmount = (int) Math.round(double_amount * 100);

            if (intAmount <= 0) {
                throw new InvalidAmountException(intAmount);
            }

            charge.setAmount(intAmount);
            charge.setCurrency("NGN");
            // The reference is "OID" followed by the current time in seconds, so a time of 12345
            // gives "OID12345"; the same seconds are kept in orderTimestamp.
            orderTimestamp = System.currentTimeMillis() / 1000L;
            String timestamp = Long.toString(orderTimestamp);
            charge.setReference("OID" + timestamp);

            AppLogger.debug(logTag, "10001");


            // check if the key is Live or Dev Key
            if (PaystackSdk.getPublicKey().contains("pk_live")) {
                AppLogger.debug(logTag, "10002");
                serverType = "PROD";
            }

            AppLogger.debug(logTag, "10003");
            PaystackSdk.chargeCard(OnlinePaymentActivity.this, charge, new OnlinePaymentChargeCallback(this));
        } catch (IllegalArgumentException ex) {
            AppAlerts.stopProgressDialog();
            cancelPendingCall(true);
            AppLogger.error(logTag, "Invalid Server: " + ex.getMessage());
            AppAlerts.showForcedLogOutAlert(OnlinePaymentActivity.this, "Online Payment Server ", "Invalid Server." + ex.getMessage() + ".. Check the config");
        } catch (Exception ex) {
            AppAlerts.stopProgressDialog();
            cancelPendingCall(true);
            AppLogger.error(logTag, "General Error: " + ex.getMessage());
            AppAlerts.showForcedLogOutAlert(OnlinePaymentActivity.this, "Online Payment Server", "General Error." + ex.getMessage() + ".. Contact Acme Admin");
        }
    }

    /**
     * Reports a card payment to the store server. It builds a Retrofit client for the session's
     * server URL and fills an ONLINEPAY request from LoginSession. It adds a receipt carrying the
     * payment reference, the server mode and the success flag, then enqueues the request so
     * BankDepositCallback handles the response off the UI thread. Apart from the receipt flag,
     * paymentSucess only adds trailing dots to the progress text.
     */
    public static void submitPaymentRequest(OnlinePaymentActivity activity, String serverMode, boolean paymentSucess) {
        String progressMessage = "Checking Online Server. Please Wait";
        if (paymentSucess) {
            progressMessage = "Checking Online Server. Please Wait...";
        }

        try {
            AppAlerts.startProgressDialog(activity, "Online Payment", progressMessage);

            // create a new rerofit in this thread.
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit's baseUrl throws IllegalArgumentException for a malformed URL or one that
            // does not end in '/', and that exception lands in the Invalid Server catch.
            builder.baseUrl(LoginSession.getInstance().getServerURL() + activity.getString(R.string.evdweb_base));
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(HttpClientProvider.getClient());

            // Stored on the activity rather than in a local variable so that cancelPendingCall can
            // release it.
            activity.retrofit = builder.build();

            // create OnlinePayment Object
            OnlinePaymentApi api = activity.retrofit.create(OnlinePaymentApi.class);

            // Create Request
            OnlinePaymentRequest request = new OnlinePaymentRequest();
            request.setOperation("ONLINEPAY");
            request.setSessionKey(LoginSession.getInstance().getKey());
            request.setSignature(LoginSession.getInstance().getLocalSignature());
            request.setUsername(LoginSession.getInstance().getUser().getUserName());
            request.setUserId(LoginSession.getInstance().getUser().getUserId());
            request.setImei(LoginSession.getInstance().getSerialNo());

            // CreateOnlinePayment Receipt
            OnlinePaymentReceipt receipt = activity.buildReceipt();

            // set receipt Payment reference
            receipt.setPaymentReferenceNo(activity.paymentReference);

            // set Server Type
            receipt.setServerType(serverMode);

            // set Payment Success Flag
            receipt.setSuccessTx(paymentSucess);

            request.setPaymentReceipt(receipt);

            request.setPartyCode(LoginSession.getInstance().getUser().getRetailerCode());
            // set party Type
            request.setPartyType("R");

            AppLogger.debug(activity.logTag, "request = " + request.toString());

            // The call is kept on the activity before enqueue so cancelPendingCall can still
            // cancel it while it is in flight.
            activity.paymentCall = api.submitOnlinePayment(request);

            activity.paymentCall.enqueue(new BankDepositCallback(activity));
        } catch (IllegalArgumentException ex) {
            AppAlerts.stopProgressDialog();
            activity.cancelPendingCall(true);
            AppLogger.error(activity.logTag, "Invalid Server: " + ex.getMessage());
            AppAlerts.showForcedLogOutAlert(activity, "Prepare Online Payment", "Invalid Server." + ex.getMessage() + ".. Check the config");
        } catch (Exception ex) {
            AppAlerts.stopProgressDialog();
            activity.cancelPendingCall(true);
            AppLogger.error(activity.logTag, "General Error: " + ex.getMessage());
            AppAlerts.showForcedLogOutAlert(activity, "Prepare Online Payment", "General Error." + ex.getMessage() + ".. Contact Acme Admin");
        }
    }

    /**
     * Fills the receipt fields common to every report from the session user and the form; callers
     * add the reference, server type and success flag afterwards. If the amount text does not
     * parse, setPaymentAmount is skipped and the receipt keeps the model's default amount.
     */
    public final OnlinePaymentReceipt buildReceipt() {
        OnlinePaymentReceipt receipt = new OnlinePaymentReceipt();
        receipt.setCountryId(LoginSession.getInstance().getUser().getCountryId());
        receipt.setBrandId(LoginSession.getInstance().getUser().getBrandId());
        receipt.setPartyCode(LoginSession.getInstance().getUser().getRetailerCode());
        receipt.setPartyType("R");

        double paymentAmount = 0;
        try {
            paymentAmount = Double.parseDouble(amountInput.getText().toString().trim());
            receipt.setPaymentAmount(paymentAmount);
        } catch (Exception e) {
            AppLogger.warning(logTag, "Exception in parsing Payment Amount");
        }

        receipt.setApprovedAmount(0.0);
        receipt.setQuantity(1);
        receipt.setCurrencyCode("NGN");
        receipt.setProviderId(1);
        receipt.setComments(commentInput.getText().toString().trim());
        receipt.setCreateUserId(LoginSession.getInstance().getUser().getUserId());

        return receipt;
    }
}
