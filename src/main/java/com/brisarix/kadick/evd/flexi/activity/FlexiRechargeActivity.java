/*
 * Drives a mobile airtime recharge form. The user taps an operator card, picks a plan from a
 * spinner, enters an amount and types a mobile number twice, then confirms, and a sale request is
 * posted over Retrofit. On creation the operator list is fetched only when the shared LoginSession
 * lacks operators or plans, and a successful operator response chains into a plan-list fetch. All
 * three requests share currentCall, retrofit, rechargeSuccess, resultStatus and resultMessage, and
 * each result is applied by a handle...Response method that does nothing while the activity is
 * paused; onResume replays results that arrived in the meantime. A successful sale opens the
 * receipt screen, other outcomes show alerts, and resetForm returns the form fields, preset button
 * styles and operator card colours to their starting state.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.brisarix.kadick.evd.flexi.R;
import app.callbacks.ClearFormClickListener;
import app.callbacks.ContactsPermissionListener;
import app.callbacks.FlexiRechargeOperatorCallback;
import app.callbacks.FlexiSaleCallback;
import app.callbacks.NoOpDialogClickListener;
import app.callbacks.OperatorPlanCallback;
import app.network.api.FlexiSaleApi;
import app.network.api.OperatorListApi;
import app.network.api.OperatorPlanListApi;
import app.network.http.client.HttpClientProvider;
import com.brisarix.kadick.evd.flexi.message.FlexiSaleRequest;
import com.brisarix.kadick.evd.flexi.message.OperatorPlanRequest;
import com.brisarix.kadick.evd.flexi.message.OperatorRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.Operator;
import com.brisarix.kadick.evd.flexi.model.OperatorPlan;
import com.brisarix.kadick.evd.flexi.model.Product;
import com.brisarix.kadick.evd.flexi.model.TransactionResult;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.FormValidator;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * onClick here serves only the four preset amount buttons, which onCreate wires to this activity;
 * the other public methods taking a View are separate click handlers.
 */
public class FlexiRechargeActivity extends AppCompatActivity implements View.OnClickListener {
    public final String logTag = "Kadick-Retail " + FlexiRechargeActivity.class.getSimpleName();
    /**
     * Zero; the starting value of errorCode and the operator id sent with each plan-list request.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Sale outcome passed to the receipt screen as the TX_RESULT extra when handleRechargeResponse
     * sees success.
     */
    public TransactionResult transactionResult;
    /**
     * True between onPause and onResume; while it is true the three handle...Response methods skip
     * their work, so a result that arrives in the background waits for onResume to replay it.
     */
    public boolean activityMinimized;
    /**
     * Read by onResume to decide whether to call handleRechargeResponse; that method clears it
     * when it runs in the foreground, and the Ok button clears it before a new sale is sent.
     */
    public boolean rechargeResponseReceived;
    /**
     * Set when an operator-list result, or a local failure building that request, is ready;
     * handleOperatorResponse acts only while it is true and clears it first, so each result is
     * shown once.
     */
    public boolean operatorResponseReceived;
    /**
     * Same role as operatorResponseReceived for the plan-list request; the test is made inside
     * handleOperatorPlanResponse rather than in onResume.
     */
    public boolean operatorPlanResponseReceived;
    /**
     * Success flag shared by all three requests despite its name: true makes
     * handleOperatorResponse chain into the plan fetch and handleRechargeResponse open the
     * receipt. Each request method sets it false before sending.
     */
    public boolean rechargeSuccess;
    /**
     * Status text of the latest result; the handlers compare it, ignoring case, with "Failure" and
     * "Error Response" to choose which alert to show.
     */
    public String resultStatus;
    public String resultMessage;
    /**
     * Set by the operator and plan handlers when they show a plain alert; popUpDismiss then goes
     * to MainActivity instead of restarting this screen.
     */
    public boolean errorShown = false;
    /**
     * Stays 0 until a result sets it; passed to AppAlerts.showErrorByCode and prefixed to the
     * message shown.
     */
    public int errorCode = DEFAULT_INT;
    // Holds the pending Retrofit call so it can be cancelled
    public Call<ResponseBody> currentCall;
    public TextInputEditText amountInput;
    public TextInputEditText mobileNumberInput;
    public TextInputEditText reMobileNumberInput;
    public TextInputEditText totalInput;
    public Spinner operatorPlanSpinner;
    /**
     * Form values copied by Recharge; operatorCode holds the matched operator's code from
     * selectOperator and resetForm clears it to "".
     */
    public String amount, mobileNumber, reMobileNumber, operatorPlanDescription = "", selectedOperatorPlanName, operatorCode = "";
    /**
     * -1 means nothing chosen: validateInput rejects selectedOperatorId -1, and the spinner
     * placeholder plan carries id -1. productId is fixed once in onCreate.
     */
    public int selectedOperatorId = -1, selectedOperatorPlanId = -1, productId = -1;
    public Retrofit retrofit;
    public ImageView backArrowIcon, chooseContactIcon, clearTextIcon;
    public Button button100, button200, button500, button1000, rechargeButton;
    public LinearLayout operatorPlanLayout;
    /**
     * Fixed value of the selected plan; any non-zero value locks the amount and total fields to
     * it, while 0.0 leaves the amount editable.
     */
    public double dnValue;
    public EditText operatorNotificationText;
    /**
     * Backing list for the plan spinner; addDefaultOperatorPlan and selectOperator clear and
     * refill it and then bind a new adapter over it.
     */
    public ArrayList<OperatorPlan> operatorPlans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every id looked up below as well as the four operator card ids used
        // by resetForm and highlightOperatorCard.
        setContentView(R.layout.activity_flexi_recharge);

        // Find the views of the layout
        amountInput = findViewById(R.id.rechargeAmount);
        mobileNumberInput = findViewById(R.id.rechargeNumber);
        reMobileNumberInput = findViewById(R.id.rechargeNumberAgain);
        operatorPlanSpinner = findViewById(R.id.operator_plan);
        backArrowIcon = findViewById(R.id.backArrow);
        Button rechargeLaterButton = findViewById(R.id.btnShowRechargeLater);
        chooseContactIcon = findViewById(R.id.chooseContact);
        clearTextIcon = findViewById(R.id.clearText);
        totalInput = findViewById(R.id.total_input);
        rechargeButton = findViewById(R.id.btnRecharge);
        operatorPlanLayout = findViewById(R.id.operator_plan_layout);
        operatorNotificationText = findViewById(R.id.operator_notifification_text);
        // The plan row stays hidden until an operator card is tapped; resetForm hides it again.
        operatorPlanLayout.setVisibility(View.GONE);
        button100 = findViewById(R.id._100);
        button200 = findViewById(R.id._200);
        button500 = findViewById(R.id._500);
        button1000 = findViewById(R.id._1000);

        // indexOf relies on Product equality to find the default flexi voucher product among the
        // logged-in user's products; a user must already be in LoginSession.
        int defaultFlexiProductIndex = LoginSession.getInstance().getUser().getProducts().indexOf(Product.getDefaultFlexiVoucherProduct());

        // Found at index n gives that product's id; not found (-1) falls back to product id 1. The
        // value goes into both the sale request and the plan-list request.
        this.productId = defaultFlexiProductIndex != -1 ? LoginSession.getInstance().getUser().getProducts().get(defaultFlexiProductIndex).getProductId() : 1;

        // Seeds the spinner with the placeholder before any listener is attached.
        addDefaultOperatorPlan();
        // Goes to MainActivity and closes this task's activities, the same as the system back
        // press handled below.
        backArrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FlexiRechargeActivity.this, MainActivity.class));
                finishAffinity();
            }
        });

        chooseContactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With READ_CONTACTS granted the phone picker opens at once; otherwise either a
                // rationale dialog or a direct permission request with code 1 follows, and
                // onRequestPermissionsResult handles the latter.
                if (ContextCompat.checkSelfPermission(FlexiRechargeActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

                    // Request code 2 is what onActivityResult matches to read the picked number.
                    startActivityForResult(intent, 2);
                    // Swaps to the clear icon right away; onActivityResult swaps back when the
                    // pick is cancelled.
                    chooseContactIcon.setVisibility(View.INVISIBLE);
                    clearTextIcon.setVisibility(View.VISIBLE);


                } else {

                    // The permission is NOT already granted.
                    // Check if the user has been asked about this permission already and denied
                    // it. If so, we want to give more explanation about why the permission is needed.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(FlexiRechargeActivity.this, Manifest.permission.READ_CONTACTS)) {
                        // Shown when the user has denied the permission before; OK hands over to
                        // ContactsPermissionListener, and Cancel does nothing.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FlexiRechargeActivity.this);
                        // Set the alert dialog title
                        alertDialogBuilder.setTitle("Permission Needed")
                                // Set the alert dialog message
                                .setMessage("This permission is needed to read your phone's contact")
                                // Set the positive button and its click listener on alert dialog
                                .setPositiveButton("OK", new ContactsPermissionListener(FlexiRechargeActivity.this))
                                // Set the negative button and its click listener on alert dialog
                                .setNegativeButton("Cancel", NoOpDialogClickListener.instance);

                        // Initialize the AlertDialog using builder object
                        AlertDialog dialog = alertDialogBuilder.create();

                        // Finally, display the dialog
                        dialog.show();
                    } else {
                        // Fire off an async request to actually get the permission
                        // This will show the standard permission request dialog UI

                        ActivityCompat.requestPermissions(FlexiRechargeActivity.this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 1);
                    }

                }

            }
        });
        // ClearFormClickListener receives this activity, so clearing acts on this form.
        clearTextIcon.setOnClickListener(new ClearFormClickListener(this));
        // Keeps total equal to the amount text and highlights the preset button whose value the
        // text matches, whether the text was typed, set by a preset button or filled in from a
        // plan.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Comparisons are on the raw text, so "100", "100.0" and "100.00" match, but
                // "0100" or "100.5" leave all four buttons in the white style.
                String eAmount = amountInput.getText().toString();

                // Example: typing "100" highlights the 100 button; adding one more "0" to get
                // "1000" reverts it and highlights the 1000 button instead.
                if (eAmount.equalsIgnoreCase("100") || eAmount.equalsIgnoreCase("100.0") || eAmount.equalsIgnoreCase("100.00")) {
                    button100.setBackground(getResources().getDrawable(R.drawable.round_button_gradient));
                    button100.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {

                    // Text that did not match leaves this button in the unselected style, white
                    // with red text.
                    if (!eAmount.equalsIgnoreCase("100") || !eAmount.equalsIgnoreCase("100.0") || !eAmount.equalsIgnoreCase("100.00")) {
                        button100.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                        button100.setTextColor(getResources().getColor(R.color.colorRed));
                    }

                }

                if (eAmount.equalsIgnoreCase("200") || eAmount.equalsIgnoreCase("200.0") || eAmount.equalsIgnoreCase("200.00")) {
                    button200.setBackground(getResources().getDrawable(R.drawable.round_button_gradient));
                    button200.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    if (!eAmount.equalsIgnoreCase("200") || !eAmount.equalsIgnoreCase("200.0") || !eAmount.equalsIgnoreCase("200.00")) {
                        button200.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                        button200.setTextColor(getResources().getColor(R.color.colorRed));
                    }
                }


                if (eAmount.equalsIgnoreCase("500") || eAmount.equalsIgnoreCase("500.0") || eAmount.equalsIgnoreCase("500.00")) {
                    button500.setBackground(getResources().getDrawable(R.drawable.round_button_gradient));
                    button500.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    if (!eAmount.equalsIgnoreCase("500") || !eAmount.equalsIgnoreCase("500.0") || !eAmount.equalsIgnoreCase("500.00")) {
                        button500.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                        button500.setTextColor(getResources().getColor(R.color.colorRed));
                    }
                }

                if (eAmount.equalsIgnoreCase("1000") || eAmount.equalsIgnoreCase("1000.0") || eAmount.equalsIgnoreCase("1000.00")) {
                    button1000.setBackground(getResources().getDrawable(R.drawable.round_button_gradient));
                    button1000.setTextColor(getResources().getColor(R.color.colorWhite));
                } else {
                    if (!eAmount.equalsIgnoreCase("1000") || !eAmount.equalsIgnoreCase("1000.0") || !eAmount.equalsIgnoreCase("1000.00")) {
                        button1000.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                        button1000.setTextColor(getResources().getColor(R.color.colorRed));
                    }
                }

                // Every change to the amount is copied into total, so clearing the amount also
                // clears the total.
                totalInput.setText(amountInput.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Reacts to the plan chosen in the spinner and copies its id, description and fixed value
        // into the activity's fields.
        operatorPlanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // getSelectedItem is null when the plan list is empty, for example after choosing
                // an operator with no plans.
                OperatorPlan selectedPlan = (OperatorPlan) operatorPlanSpinner.getSelectedItem();
                if (operatorPlanSpinner.getSelectedItem() == null) {

                    return;
                } else {

                    try {
                        AppLogger.debug(logTag, "2A");
                        // A plan with no id is ignored, leaving the previous plan id, description
                        // and value in place.
                        if (selectedPlan.getOperatorPlanId() == null) {


                            return;
                        }
                        // The placeholder's id -1 is still stored here, so validation sees that no
                        // plan is chosen.
                        selectedOperatorPlanId = selectedPlan.getOperatorPlanId();
                        operatorPlanDescription = selectedPlan.getOperatorPlanDescription();
                        dnValue = selectedPlan.getDnValue();

                        // Only a real plan, with an id other than -1, changes the amount and total
                        // fields.
                        if (selectedOperatorPlanId != -1) {

                            // Example: a plan with dnValue 500.0 disables both fields and writes
                            // "500.0" into them, and the amount watcher then highlights the 500
                            // button.
                            if (dnValue != 0.0) {
                                amountInput.setEnabled(false);
                                totalInput.setEnabled(false);
                                amountInput.setFocusable(false);
                                amountInput.setFocusableInTouchMode(false);
                                totalInput.setFocusable(false);
                                totalInput.setFocusableInTouchMode(false);

                            } else {
                                amountInput.setEnabled(true);
                                totalInput.setEnabled(true);
                                amountInput.setFocusable(true);
                                amountInput.setFocusableInTouchMode(true);

                            }
                            // Concatenating a double gives text such as "500.0"; for dnValue 0
                            // this writes "0.0" into the now editable amount.
                            amountInput.setText(dnValue + "");
                            totalInput.setText(dnValue + "");
                        }
                    } catch (Exception e) {
                        AppLogger.debug(logTag, "Operator Plan - Exception: " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // These four buttons are handled by onClick below.
        button100.setOnClickListener(this);
        button200.setOnClickListener(this);
        button500.setOnClickListener(this);
        button1000.setOnClickListener(this);

        // Operators and plans are cached in LoginSession, so the network fetch happens only when
        // either list is null or empty; the fetch starts the operator-then-plan chain.
        if (LoginSession.getInstance().getOperators() != null && !LoginSession.getInstance().getOperators().isEmpty() && (LoginSession.getInstance().getOperatorPlans() != null) && !LoginSession.getInstance().getOperatorPlans().isEmpty()) {
            AppLogger.debug("Kadick-Retail ", "LoginSession already have operator and operator plan");

        } else {
            AppLogger.debug("Kadick-Retail ", "LoginSession operator and operator plan is empty, hence fetching it from server");
            getOperatorDetails();
        }
        // Runs after the fetch is only queued, setting the fields, buttons and cards to their
        // empty state and rebuilding the placeholder spinner.
        resetForm();

    }

    /**
     * Leaves only the placeholder in the list and rebinds the spinner so it shows it.
     */
    public final void addDefaultOperatorPlan() {
        // The placeholder id -1 is what validateInput and the spinner listener treat as no plan.
        operatorPlans.clear();
        // Index 0 so the placeholder is the first entry shown.
        operatorPlans.add(0, new OperatorPlan(-1, "Select Plan"));
        // ArrayAdapter shows each OperatorPlan through its toString.
        ArrayAdapter<OperatorPlan> adapter = new ArrayAdapter<OperatorPlan>(this, android.R.layout.simple_spinner_item, operatorPlans);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        operatorPlanSpinner.setAdapter(adapter);
    }

    /**
     * Handler for the recharge action: reads the form, validates it, asks for confirmation, then
     * posts the sale.
     */
    public void Recharge(View view) {
        // Objects.requireNonNull throws NullPointerException if getText returns null; the generic
        // catch at the end of this method handles that.
        amount = Objects.requireNonNull(amountInput.getText()).toString();
        mobileNumber = Objects.requireNonNull(mobileNumberInput.getText()).toString();
        reMobileNumber = Objects.requireNonNull(reMobileNumberInput.getText()).toString();
        // String form of the selected plan, used only for logging.
        selectedOperatorPlanName = String.valueOf(operatorPlanSpinner.getSelectedItem());

        AppLogger.debug("amount", amount);
        AppLogger.debug("operator", operatorCode);
        AppLogger.debug("mobile", mobileNumber);
        AppLogger.debug("mobile", reMobileNumber);
        AppLogger.debug("operatorPlan", selectedOperatorPlanName);

        try {

            // Validation runs before the dialog; on failure nothing is sent and the method
            // returns.
            if (validateInput()) {
                new MaterialAlertDialogBuilder(this)
                        .setTitle("Flexi Recharge Confirm")
                        .setMessage("Do you want to order this Flexi Recharge?")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //To disable double click
                                if (rechargeButton.isEnabled()){
                                    rechargeButton.setEnabled(false);
                                    AppLogger.debug(logTag, "inside double click disable");

                                    // Clears the shared result flags so an earlier result is not
                                    // taken as this sale's outcome.
                                    rechargeSuccess = false;
                                    rechargeResponseReceived = false;

                                    // The progress dialog stays up until the response is handled
                                    // or the catch below stops it.
                                    AppAlerts.startProgressDialog(FlexiRechargeActivity.this, "Flexi Recharge", "Please wait. Recharge in progress...");

                                    // A bad server URL or number is reported here instead of crashing.
                                    try {
                                        // Create Retrofit
                                        Retrofit.Builder builder = new Retrofit.Builder()
                                                .baseUrl(LoginSession.getInstance().getServerURL() + getString(R.string.evdweb_base));
                                        builder.addConverterFactory(GsonConverterFactory.create());

                                        // Set the HTTP client for Retrofit.
                                        builder.client(HttpClientProvider.getClient());

                                        // Build the Retrofit instance
                                        retrofit = builder.build();

                                        // Create an instance of the API interface.
                                        FlexiSaleApi flexiSaleApi = retrofit.create(FlexiSaleApi.class);

                                        // Create a request.
                                        FlexiSaleRequest request = new FlexiSaleRequest();

                                        // Fill in the request parameters
                                        request.setUsername(LoginSession.getInstance().getUser().getUserName());
                                        // Identity and session values come from LoginSession; the
                                        // operator, plan and product ids come from this activity's
                                        // fields.
                                        request.setUserId(LoginSession.getInstance().getUser().getUserId());
                                        request.setSessionKey(LoginSession.getInstance().getKey());
                                        request.setCountryId(LoginSession.getInstance().getUser().getCountryId());
                                        request.setImei(LoginSession.getInstance().getSerialNo());
                                        request.setOperatorId(selectedOperatorId);
                                        request.setBrandId(LoginSession.getInstance().getUser().getBrandId());
                                        request.setCircleId(LoginSession.getInstance().getUser().getCircleId());
                                        request.setProductId(productId);
                                        request.setRetailerCode(LoginSession.getInstance().getUser().getRetailerCode());
                                        request.setAgentCode(LoginSession.getInstance().getUser().getAgentCode());
                                        request.setOperatorPlanId(selectedOperatorPlanId);
                                        request.setSignature(LoginSession.getInstance().getLocalSignature());
                                        // Amount and total are parsed here; non-numeric text
                                        // throws and lands in the catch below.
                                        request.setAmount(Double.parseDouble(amount));
                                        request.setMobileNumber(mobileNumber);
                                        request.setReMobileNumber(reMobileNumber);
                                        // Total is parsed from its own field, which the watcher
                                        // keeps equal to the amount, or which holds the plan value
                                        // written into both fields.
                                        request.setTotal(Double.parseDouble(totalInput.getText().toString()));
                                        request.setTxPin("1234");
                                        AppLogger.debug(logTag, "Flexi recharge request: " + request.toString());

                                        // Call our API endpoint.

                                        if (selectedOperatorId == 6) {

                                            // Operator id 6 is sent through post9mFlexiSale, and
                                            // any other id uses postFlexiSale. The call is kept in
                                            // currentCall so that cancelPendingRequest can cancel
                                            // it.
                                            currentCall = flexiSaleApi.post9mFlexiSale(request);
                                        } else {

                                             // Each branch only creates the call; nothing is sent
                                             // until enqueue runs.
                                             currentCall = flexiSaleApi.postFlexiSale(
                                                    request);

                                        }
                                        // Define the callback function for the above call.
                                        currentCall.enqueue(new FlexiSaleCallback(FlexiRechargeActivity.this));
                                    } catch (Exception e) {
                                        // A failure while building or sending stops the progress
                                        // dialog, cancels the stored call and shows the forced
                                        // log-out alert; the recharge button stays disabled until
                                        // the form is reset.
                                        AppAlerts.stopProgressDialog();
                                        cancelPendingRequest(true);
                                        AppLogger.error(logTag, "General Error: " + e.getMessage());
                                        AppAlerts.showForcedLogOutAlert(FlexiRechargeActivity.this, "Flexi Sale", "General Error." + e.getMessage() + ".. Contact Kadick Admin");
                                    }
                                }

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            } else {
                return;
            }

        } catch (IllegalArgumentException e) {
            // Covers failures during validation or while building and showing the dialog; the
            // network work inside the Ok handler has its own catch.
            AppAlerts.stopProgressDialog();
            // Cancel previous request
            cancelPendingRequest(true);
            AppLogger.error(logTag, "Invalid Server: " + e.getMessage());
            AppAlerts.showForcedLogOutAlert(this, "Flexi Sale", "Invalid Server." + e.getMessage() + ".. Check the config");
        } catch (Exception e) {
            // Any other exception takes the same path with a general-error message.
            AppAlerts.stopProgressDialog();
            // Cancel previous request
            cancelPendingRequest(true);
            AppLogger.error(logTag, "General Error: " + e.getMessage());
            AppAlerts.showForcedLogOutAlert(this, "Flexi Sale", "General Error." + e.getMessage() + ".. Contact Kadick Admin");
        }
    }

    /**
     * Hands the back press to the activity's back-press dispatcher.
     */
    public void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with code 2 fills the number; a cancelled pick restores the
        // contact icon.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The returned URI points at one phone row, so the first cursor row holds the picked
            // contact.
            Uri contactUri = data.getData();
            Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
            cursor.moveToFirst();
            // "data1" is the column that holds the phone number in a phone data row.
            String number = cursor.getString(cursor.getColumnIndex("data1"));
            cursor.close();

            // Replace the country code with a leading zero; dashes are dropped below
            if (number != null && number.contains("+234")) {
                // Example: "+234 801 234 5678" becomes "0 801 234 5678" here and "08012345678"
                // after the strip below.
                number = number.replace("+234", "0");
            } else if (number != null && number.startsWith("234")) {
                // A number that begins with the code but has no plus, such as "2348012345678", has
                // only its first occurrence replaced, giving "08012345678".
                number = number.replaceFirst("234", "0");
            } else if (number != null && number.contains("-")) {
                number = number.replace("-", "");
            }
            // Spaces and dashes are stripped in every case, so "0801 234-5678" ends up as
            // "08012345678".
            number = number.replace(" ", "").replace("-", "");
            // Both number fields get the same value, so the match check in validateInput passes.
            mobileNumberInput.setText(number);
            reMobileNumberInput.setText(number);
        } else {
            // Runs for any other request code as well as for a cancelled pick.
            AppLogger.debug(logTag, "No contact is selected");
            chooseContactIcon.setVisibility(View.VISIBLE);
            clearTextIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The checks run in order and stop at the first failure, because each later check runs only
     * while isValid is still true.
     */
    public final boolean validateInput() {
        AppLogger.debug(logTag, "FlexiRechaargeCheckValidation");

        AppLogger.debug(logTag, "operatorPlanSpinner = " + operatorPlanSpinner.getSelectedItem());

        // The order is operator, plan, amount, number, repeated number, equality of the two
        // numbers, then total.
        boolean isValid = true;
        // selectedOperatorId is -1 until selectOperator finds a matching operator, and resetForm
        // sets it back to -1.
        String checkOperator = String.valueOf(selectedOperatorId);

        EditText errorTextView = findViewById(R.id.operator_notifification_text);
        errorTextView.setError(null);

        // With no operator chosen, the error goes on the notification text, which resetForm and
        // selectOperator otherwise keep hidden.
        if (checkOperator.equals("-1") || checkOperator.isEmpty()) {
            AppLogger.debug(FormValidator.TAG, "checkOperator = false");
            isValid = false;
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setError("Select Operator");
            errorTextView.requestFocus();
        }

        if (isValid) {
            isValid = FormValidator.validateSpinner(operatorPlanSpinner, "Select Plan", "Operator Plan");
        }

        if (isValid) {
            isValid = FormValidator.validateAmount(amountInput, "Amount is Required");
        }

        if (isValid) {
            isValid = FormValidator.validateRequired(mobileNumberInput, "Mobile Number");
        }
        if (isValid) {
            isValid = FormValidator.validateStartsWithZero(mobileNumberInput, "Mobile Number Should Startwith zero");
        }

        if (isValid) {
            isValid = FormValidator.validateRequired(reMobileNumberInput, "Re Mobile Number");
        }
        if (isValid) {
            isValid = FormValidator.validateStartsWithZero(reMobileNumberInput, "Re Mobile Number Should Startwith zero");
        }
        if (isValid) {
            isValid = FormValidator.validateMatch(mobileNumberInput, reMobileNumberInput, "Mobile Number Should be same");
        }

        // The last check is on total; if it fails, the whole form is reset, including the chosen
        // operator and plan.
        if (isValid) {
            isValid = FormValidator.validateRequired(totalInput, "Something Went Wrong");

            if (!isValid) {
                resetForm();
            }
        }

        AppLogger.debug(logTag, "FlexiRechaargeCheckValidation Ending - " + isValid);
        return isValid;
    }

    /**
     * Returns the screen to its starting state; it is called from onCreate, clearInput,
     * popUpDismiss, a failed total check and a non-error sale result. It does not touch a pending
     * request.
     */
    public final void resetForm() {
        AppLogger.debug(logTag,"reset");
        // Ids go back to -1 so validateInput rejects the form until an operator and plan are
        // chosen again.
        selectedOperatorId = -1;
        amount = "";
        selectedOperatorPlanId = -1;
        mobileNumber = "";
        reMobileNumber = "";
        totalInput.setText(null);
        // Clearing the amount fires the text watcher, which copies the empty text into total and
        // reverts the preset buttons.
        amountInput.setText(null);
        mobileNumberInput.setText(null);
        reMobileNumberInput.setText(null);
        operatorCode = "";

        chooseContactIcon.setVisibility(View.VISIBLE);
        clearTextIcon.setVisibility(View.INVISIBLE);

        button100.setBackground(getResources().getDrawable(R.drawable.round_button_white));
        button100.setTextColor(getResources().getColor(R.color.colorRed));
        button200.setBackground(getResources().getDrawable(R.drawable.round_button_white));
        button200.setTextColor(getResources().getColor(R.color.colorRed));
        button500.setBackground(getResources().getDrawable(R.drawable.round_button_white));
        button500.setTextColor(getResources().getColor(R.color.colorRed));
        button1000.setBackground(getResources().getDrawable(R.drawable.round_button_white));
        button1000.setTextColor(getResources().getColor(R.color.colorRed));

        // Rebuilds the spinner with only the placeholder, so a plan from the previous operator
        // cannot stay selected.
        addDefaultOperatorPlan();

        // The same four card ids as highlightOperatorCard; all go back to the light background.
        int[] cardViewIds = {
                R.id.airtel_mobile_recharge,
                R.id.nine_mobile_recharge,
                R.id.glo_mobile_recharge,
                R.id.mtn_mobile_recharge
        };

        for (int cardViewId : cardViewIds) {
            CardView cardView = findViewById(cardViewId);
            cardView.setCardBackgroundColor(getResources().getColor(R.color.colorLightWhite));
            cardView.setBackgroundColor(getResources().getColor(R.color.colorLightWhite));
        }
        // Re-enables the button that the Ok handler in Recharge disables.
        rechargeButton.setEnabled(true);
        // The plan row is hidden again until the next operator tap.
        operatorPlanLayout.setVisibility(View.GONE);
        mobileNumberInput.clearFocus();
        reMobileNumberInput.clearFocus();
        amountInput.clearFocus();
        operatorNotificationText.setError(null);
        operatorNotificationText.setText(null);
        operatorNotificationText.setVisibility(View.GONE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Code 1 is the contacts request made from the contact icon; only the first result,
            // READ_CONTACTS, is checked, and the WRITE_CONTACTS result is not read.
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // On grant the picker opens straight away with code 2, so the user does not
                    // have to tap the icon again.
                    Toast.makeText(FlexiRechargeActivity.this, "Permission Granted", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

                    startActivityForResult(intent, 2);
                    chooseContactIcon.setVisibility(View.INVISIBLE);
                    clearTextIcon.setVisibility(View.VISIBLE);

                } else {
                    // On denial nothing else changes and the contact icon stays visible.
                    Toast.makeText(FlexiRechargeActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    /**
     * Applies the sale result; onResume calls it when rechargeResponseReceived is set.
     */
    public final void handleRechargeResponse() {
        AppLogger.debug(logTag, "inside windup()");
        // While paused it does nothing and leaves rechargeResponseReceived set, so onResume can
        // replay the result.
        if (!activityMinimized) {
            // Cleared before branching so a later onResume does not show the same result twice.
            rechargeResponseReceived = false;
            if (rechargeSuccess == true) {
                // Notify the user with a vibration and a sound
                Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect exists only from API 26; older devices use the duration
                // overload, and both vibrate for 500 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(500L);
                }
                try {
                    // A sound failure is only printed, so it cannot stop the receipt from opening;
                    // the player releases itself when playback finishes.
                    MediaPlayer player = MediaPlayer.create(this, R.raw.notification_up_sound);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The receipt gets the result and this activity finishes, so it is no longer in
                // the back stack with a filled form.
                Intent nextActivity = new Intent(getApplicationContext(), FlexiReceipt.class);
                nextActivity.putExtra("TX_RESULT", transactionResult);
                startActivity(nextActivity);
                finish();
            } else if ("Error Response".equalsIgnoreCase(resultStatus)) {
                AppLogger.debug(logTag, "windup0: BankDepositActivity Failure Response message");
                // Example: errorCode 12 with message "x" shows "12, x" through showErrorByCode.
                AppAlerts.showErrorByCode(this, errorCode, errorCode + ", " + resultMessage);
            } else {
                // Any other failure shows a plain alert and resets the form so a new sale can be
                // entered.
                AppAlerts.showNoActionAlert(this, resultStatus, resultMessage);
                resetForm();
            }
        } else {
            AppLogger.debug(logTag, "FlexiRechargeActivity activityMinized is true. Do nothing to start activity");
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void clearInput(View view) {
        resetForm();
    }

    @Override
    public void onBackPressed() {
        // Back leads to a new MainActivity, and finishAffinity closes this activity and those
        // below it in the task.
        startActivity(new Intent(FlexiRechargeActivity.this, MainActivity.class));

        finishAffinity();
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NonConstantResourceId", "SetTextI18n"})
    @Override
    public void onClick(View view) {

        // Each preset writes its value into the amount, which the watcher also copies into total,
        // and styles the pressed button as selected and the other three as white.
        switch (view.getId()) {
            case R.id._100:
                amountInput.setText("100");
                button100.setBackground(getResources().getDrawable(R.drawable.round_button_gradient));
                button100.setTextColor(getResources().getColor(R.color.colorWhite));
                button200.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button200.setTextColor(getResources().getColor(R.color.colorRed));
                button500.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button500.setTextColor(getResources().getColor(R.color.colorRed));
                button1000.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button1000.setTextColor(getResources().getColor(R.color.colorRed));

                break;
            case R.id._200:
                amountInput.setText("200");
                button200.setBackground(getResources().getDrawable(R.drawable.round_button_gradient));
                button200.setTextColor(getResources().getColor(R.color.colorWhite));
                button100.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button100.setTextColor(getResources().getColor(R.color.colorRed));
                button500.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button500.setTextColor(getResources().getColor(R.color.colorRed));
                button1000.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button1000.setTextColor(getResources().getColor(R.color.colorRed));

                break;
            case R.id._500:
                amountInput.setText("500");
                button500.setBackground(getResources().getDrawable(R.drawable.round_button_gradient));
                button500.setTextColor(getResources().getColor(R.color.colorWhite));
                button200.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button200.setTextColor(getResources().getColor(R.color.colorRed));
                button100.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button100.setTextColor(getResources().getColor(R.color.colorRed));
                button1000.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button1000.setTextColor(getResources().getColor(R.color.colorRed));

                break;
            case R.id._1000:
                amountInput.setText("1000");
                button1000.setBackground(getResources().getDrawable(R.drawable.round_button_gradient));
                button1000.setTextColor(getResources().getColor(R.color.colorWhite));
                button500.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button500.setTextColor(getResources().getColor(R.color.colorRed));
                button100.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button100.setTextColor(getResources().getColor(R.color.colorRed));
                button200.setBackground(getResources().getDrawable(R.drawable.round_button_white));
                button200.setTextColor(getResources().getColor(R.color.colorRed));

                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(logTag, "FlexiRechargeActivity inside onPause");
        // Mark the activity as minimized.
        activityMinimized = true;
    }

    /**
     * Results that arrived while the activity was paused are replayed here. The recharge result is
     * handled before the operator result, then the plan result. The handlers return early if the
     * activity is still marked minimized.
     */
    @Override
    public void onResume() {
        super.onResume();

        AppLogger.debug(logTag, "FlexiRechargeActivity inside onResume");
        // Mark the activity as visible again.
        activityMinimized = false;

        // handleRechargeResponse does not test this flag itself, so the test is made here.
        if (rechargeResponseReceived) {
            AppLogger.debug(logTag, "FlexiRechargeActivity serverResponseReceived == true");
            handleRechargeResponse();
        } else {
            AppLogger.debug(logTag, "FlexiRechargeActivity serverResponseReceived == false");
        }

        // Replaying a successful operator result may start the plan request from here.
        if (operatorResponseReceived) {
            AppLogger.debug(logTag, "FlexiRechargeActivity serverResponseReceived0 == true");
            handleOperatorResponse();
        } else {
            AppLogger.debug(logTag, "FlexiRechargeActivity serverResponseReceived0 == false");
        }
        // The plan result is replayed too; the handler itself checks its received flag.
        handleOperatorPlanResponse();

    }

    /**
     * Dismiss handler for the alert dialogs: without an operator or plan error it resets and
     * restarts this activity; after such an error it goes to MainActivity.
     */
    public void popUpDismiss(View view) {
        AppLogger.debug(logTag, "pop up dismiss");
        AppAlerts.dismissDialogs();
        // errorShown is set only by the plain-alert branches of the operator and plan handlers.
        if (!errorShown) {
            resetForm();
            // Restart: the same intent is launched again after finish, and
            // overridePendingTransition(0, 0) removes the transition animation.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
            overridePendingTransition(0, 0);

        } else {
            // After an operator or plan error alert, dismissing goes to a new MainActivity and
            // closes this task's activities.
            startActivity(new Intent(FlexiRechargeActivity.this, MainActivity.class));
            finishAffinity();
        }
    }

    //This Method is used for Operator Select
    @SuppressLint("NonConstantResourceId")
    public void selectOperator(View view) {

        // The card's view id decides which operator code to look for; the operator list must be
        // loaded, otherwise only a toast is shown.
        int id = view.getId();
        // The plan row is shown before the lookup, even if no operator matches.
        operatorPlanLayout.setVisibility(View.VISIBLE);
        operatorNotificationText.setError(null);
        operatorNotificationText.setText(null);
        operatorNotificationText.setVisibility(View.GONE);
        // Precondition: LoginSession.getOperators() returns a non-null list.
        if (!LoginSession.getInstance().getOperators().isEmpty()) {
            switch (id) {
                case R.id.airtel_mobile_recharge:
                    highlightOperatorCard(id);
                    // Codes are trimmed and compared ignoring case; if two operators share a code
                    // the later one wins, and if none match, the previous id, code and plan list
                    // stay as they were.
                    for (Operator s : LoginSession.getInstance().getOperators()) {
                        if (s.getOperatorCode().trim().equalsIgnoreCase("ATL")) {
                            selectedOperatorId = s.getOperatorId();
                            operatorCode = s.getOperatorCode();
                            // Plans are filtered from the cached full list by operator id, and
                            // plans with a null operator id are skipped.
                            operatorPlans.clear();
                            for (OperatorPlan plan : LoginSession.getInstance().getOperatorPlans()) {
                                if (plan.getOperatorId() != null && plan.getOperatorId().equals(selectedOperatorId)) {
                                    operatorPlans.add(plan);
                                }
                            }
                            // Example: 3 matching plans become 4 entries with "Select Plan" first;
                            // a single plan gets no placeholder and is the entry shown; zero plans
                            // leave the spinner empty.
                            if (operatorPlans.size() > 1) {
                                operatorPlans.add(0, new OperatorPlan(-1, "Select Plan"));
                            }
                        }

                    }
                    break;

                // Same lookup as the case above, with this card's operator code.
                case R.id.mtn_mobile_recharge:
                    highlightOperatorCard(id);
                    for (Operator s : LoginSession.getInstance().getOperators()) {
                        if (s.getOperatorCode().trim().equalsIgnoreCase("MTN")) {
                            selectedOperatorId = s.getOperatorId();
                            operatorCode = s.getOperatorCode();
                            operatorPlans.clear();
                            for (OperatorPlan plan : LoginSession.getInstance().getOperatorPlans()) {
                                if (plan.getOperatorId() != null && plan.getOperatorId().equals(selectedOperatorId)) {
                                    operatorPlans.add(plan);
                                }
                            }
                            if (operatorPlans.size() > 1) {
                                operatorPlans.add(0, new OperatorPlan(-1, "Select Plan"));
                            }
                        }
                    }

                    break;
                case R.id.nine_mobile_recharge:
                    highlightOperatorCard(id);
                    for (Operator s : LoginSession.getInstance().getOperators()) {
                        if (s.getOperatorCode().trim().equalsIgnoreCase("9M")) {
                            selectedOperatorId = s.getOperatorId();
                            operatorCode = s.getOperatorCode();
                            operatorPlans.clear();
                            for (OperatorPlan plan : LoginSession.getInstance().getOperatorPlans()) {
                                if (plan.getOperatorId() != null && plan.getOperatorId().equals(selectedOperatorId)) {
                                    operatorPlans.add(plan);
                                }
                            }
                            if (operatorPlans.size() > 1) {
                                operatorPlans.add(0, new OperatorPlan(-1, "Select Plan"));
                            }
                        }
                    }
                    break;
                case R.id.glo_mobile_recharge:
                    highlightOperatorCard(id);
                    for (Operator s : LoginSession.getInstance().getOperators()) {
                        if (s.getOperatorCode().trim().equalsIgnoreCase("GLO")) {
                            selectedOperatorId = s.getOperatorId();
                            operatorCode = s.getOperatorCode();
                            operatorPlans.clear();
                            for (OperatorPlan plan : LoginSession.getInstance().getOperatorPlans()) {
                                if (plan.getOperatorId() != null && plan.getOperatorId().equals(selectedOperatorId)) {
                                    operatorPlans.add(plan);
                                }
                            }
                            if (operatorPlans.size() > 1) {
                                operatorPlans.add(0, new OperatorPlan(-1, "Select Plan"));
                            }
                        }

                    }
                    break;

            }
            // A new adapter over the refilled list replaces the old one, so the spinner starts
            // again from its first entry.
            ArrayAdapter<OperatorPlan> adapter = new ArrayAdapter<OperatorPlan>(this, android.R.layout.simple_spinner_item, operatorPlans);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            operatorPlanSpinner.setAdapter(adapter);
            AppLogger.debug(logTag, "selectedOperatorId: " + selectedOperatorId  );
            AppLogger.debug(logTag, "selectOperatorResult: " + operatorCode);
            AppLogger.debug(logTag, "operatorPlans: " + operatorPlans.toString());


        } else {
            // With no operators loaded the plan row is still made visible, and its entries are
            // left as they were.
            Toast.makeText(FlexiRechargeActivity.this, "Operator list is empty", Toast.LENGTH_LONG).show();
        }
    }

    // Method to highlight the operator card
    public final void highlightOperatorCard(int cardId) {
        // Highlights only cardId; an id not in this array leaves all four cards light.
        int[] cardViewIds = {
                R.id.airtel_mobile_recharge,
                R.id.nine_mobile_recharge,
                R.id.glo_mobile_recharge,
                R.id.mtn_mobile_recharge
        };

        // Both the card colour and the view background are set, for the selected card and for the
        // others alike.
        for (int id : cardViewIds) {
            CardView cardView = findViewById(id);
            if (id == cardId) {
                cardView.setCardBackgroundColor(getResources().getColor(R.color.gradient4));
                cardView.setBackgroundColor(getResources().getColor(R.color.gradient4));
            } else {

                cardView.setCardBackgroundColor(getResources().getColor(R.color.colorLightWhite));
                cardView.setBackgroundColor(getResources().getColor(R.color.colorLightWhite));
            }
        }
    }

    /**
     * With flag true the pending call is cancelled and dropped; the Retrofit instance is dropped
     * in every case, and each request method builds a new one.
     */
    public final void cancelPendingRequest(boolean flag) {
        if (flag) {
            // Check if a request is pending
            if (currentCall != null) {
                // An already cancelled call is not cancelled again, and the reference is dropped
                // either way.
                if (!currentCall.isCanceled()) {
                    // If current request is not canceled then cancel it
                    currentCall.cancel();
                }

                // Dispose it
                currentCall = null;
            }
        }

        // Dispose retrofit object
        if (retrofit != null) {
            retrofit = null;
        }
    }

    /**
     * First step of the startup chain: posts the operator-list request and gives the response to
     * FlexiRechargeOperatorCallback along with this activity.
     */
    private void getOperatorDetails() {
        AppLogger.debug(logTag, "Inside getOperatorDetails");
        try {

            // Resets the shared flags so handleOperatorResponse sees only this request's outcome.
            rechargeSuccess = false;
            operatorResponseReceived = false;

            // On failure, the catch blocks below stop this progress dialog.
            AppAlerts.startProgressDialog(this, "Prepare Operator", "Please wait. Query in progress...");

            // Create Retrofit
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(LoginSession.getInstance().getServerURL() + getString(R.string.evdweb_base));
            builder.addConverterFactory(GsonConverterFactory.create());

            // Set the HTTP client for Retrofit.
            builder.client(HttpClientProvider.getClient());

            // Build the Retrofit instance
            retrofit = builder.build();

            // Create an instance of the API interface.
            OperatorListApi operatorApi = retrofit.create(OperatorListApi.class);

            // Create a request.
            OperatorRequest request = new OperatorRequest();

            // Fill in the request parameters

            request.setSessionKey(LoginSession.getInstance().getKey());
            // The operator request carries only session, user and device identity, with no
            // operator or product.
            request.setCountryId(LoginSession.getInstance().getUser().getCountryId());
            request.setSignature(LoginSession.getInstance().getLocalSignature());
            request.setUsername(LoginSession.getInstance().getUser().getUserName());
            request.setUserId(LoginSession.getInstance().getUser().getUserId());
            request.setImei(LoginSession.getInstance().getSerialNo());

            // Call our API endpoint.
            currentCall = operatorApi.fetchOperators(request);

            // Define the callback function for the above call.
            currentCall.enqueue(new FlexiRechargeOperatorCallback(FlexiRechargeActivity.this));

        } catch (IllegalArgumentException e) {
            // Retrofit.Builder.baseUrl throws IllegalArgumentException for a URL it cannot parse;
            // the failure becomes a "Failure" result that is handled at once.
            AppAlerts.stopProgressDialog();
            resultStatus = "Failure";
            resultMessage = "Prepare Operator: Invalid Server. Contact Kadick Admin.";
            // The flag is set so the handler below accepts this local result; with rechargeSuccess
            // false and status "Failure", it shows the forced log-out alert.
            operatorResponseReceived = true;

            // Cancel previous request
            cancelPendingRequest(true);
            AppLogger.error(logTag, "Invalid Server: " + e.getMessage());
            // If the activity is paused, the handler skips and the flag stays set for onResume.
            handleOperatorResponse();
        } catch (Exception e) {
            // Any other exception follows the same path with a general-error message.
            AppAlerts.stopProgressDialog();
            resultStatus = "Failure";
            resultMessage = "Prepare Operator: General Error. Contact Kadick Admin.";
            operatorResponseReceived = true;

            // Cancel previous request
            cancelPendingRequest(true);
            AppLogger.error(logTag, "General Error: " + e.getMessage());
            handleOperatorResponse();
        }
    }

    /**
     * Applies the operator-list result; a success moves on to the plan request instead of showing
     * anything.
     */
    public final void handleOperatorResponse() {
        AppLogger.debug(logTag, "inside windup0()");
        if (!activityMinimized) {
            AppLogger.debug(logTag, "windup0: FlexiRechargeActivity activityMinimized is false");
            // Without a pending operator result the call only logs.
            if (operatorResponseReceived) {
                AppLogger.debug(logTag, "windup0: FlexiRechargeActivity serverResponseReceived0 is true");
                // Cleared first so the result is handled once.
                operatorResponseReceived = false;

                // Here rechargeSuccess reports the outcome of the operator request, not of a sale.
                if (!rechargeSuccess) {
                    AppLogger.debug(logTag, "windup0: FlexiRechargeActivity result is false");
                    // "Failure" is the status this class's catch blocks set for local request
                    // failures.
                    if ("Failure".equalsIgnoreCase(resultStatus)) {
                        AppLogger.debug(logTag, "windup0: FlexiRechargeActivity Failure message");
                        AppAlerts.showForcedLogOutAlert(this, resultStatus, resultMessage);
                    } else if ("Error Response".equalsIgnoreCase(resultStatus)) {
                        AppLogger.debug(logTag, "windup0: BankDepositActivity Failure Response message");
                        AppAlerts.showErrorByCode(this, errorCode, errorCode + ", " + resultMessage);
                    } else {
                        AppLogger.debug(logTag, "windup0: FlexiRechargeActivity Error message");
                        // Records that an alert was shown, so popUpDismiss leads to MainActivity.
                        errorShown = true;
                        AppAlerts.showNoActionAlert(this, resultStatus, resultMessage);
                    }
                } else {
                    AppLogger.debug(logTag, "windup0: FlexiRechargeActivity result is true");
                    // Operators are loaded, so the plan request starts as the second step of the
                    // chain.
                    getAllOperatorPlanDetails();
                }
            } else {
                AppLogger.debug(logTag, "windup0: FlexiRechargeActivity serverResponseReceived0 is false");
            }
        } else {
            AppLogger.debug(logTag, "windup0: FlexiRechargeActivity activityMinimized is true. Do nothing to start activity");

        }
    }

    /**
     * Second step of the startup chain: posts the plan-list request with the user's brand and
     * circle and this product id, and gives the response to OperatorPlanCallback.
     */
    private void getAllOperatorPlanDetails() {
        AppLogger.debug(logTag, "Inside getAllOperatorPlanDetails ");
        try {

            // Reset so the success of the operator step does not count for this request.
            rechargeSuccess = false;
            operatorPlanResponseReceived = false;

            AppAlerts.startProgressDialog(this, "Prepare Operator Plan", "Querying Operator Plan.. Please Wait");

            // Create Retrofit
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(LoginSession.getInstance().getServerURL() + getString(R.string.evdweb_base));
            builder.addConverterFactory(GsonConverterFactory.create());

            // Set the HTTP client for Retrofit.
            builder.client(HttpClientProvider.getClient());

            // Build the Retrofit instance
            retrofit = builder.build();

            // Create an instance of the API interface.
            OperatorPlanListApi operatorPlanListApi = retrofit.create(OperatorPlanListApi.class);

            // Create a request.
            OperatorPlanRequest request = new OperatorPlanRequest();

            // Fill in the request parameters
            request.setSessionKey(LoginSession.getInstance().getKey());
            request.setCountryId(LoginSession.getInstance().getUser().getCountryId());
            request.setSignature(LoginSession.getInstance().getLocalSignature());
            request.setUsername(LoginSession.getInstance().getUser().getUserName());
            request.setUserId(LoginSession.getInstance().getUser().getUserId());
            request.setImei(LoginSession.getInstance().getSerialNo());
            // DEFAULT_INT, which is 0, is sent as the operator id rather than a chosen operator.
            request.setOperatorId(DEFAULT_INT);
            request.setBrandId(LoginSession.getInstance().getUser().getBrandId());
            request.setCircleId(LoginSession.getInstance().getUser().getCircleId());
            request.setProductId(this.productId);

            // Call our API endpoint.
            currentCall = operatorPlanListApi.fetchOperatorPlans(request);

            // Define the callback function for the above call.
            currentCall.enqueue(new OperatorPlanCallback(FlexiRechargeActivity.this));

        } catch (IllegalArgumentException e) {
            AppAlerts.stopProgressDialog();
            resultStatus = "Failure";
            resultMessage = "Prepare OperatorPlan: Invalid Server. Contact Kadick Admin.";
            // Same local-failure path as in getOperatorDetails, routed to the plan handler.
            operatorPlanResponseReceived = true;

            // Cancel previous request
            cancelPendingRequest(true);
            AppLogger.error(logTag, "Invalid Server: " + e.getMessage());
            handleOperatorPlanResponse();
        } catch (Exception e) {
            AppAlerts.stopProgressDialog();
            resultStatus = "Failure";
            resultMessage = "Prepare OperatorPlan: General Error. Contact Kadick Admin.";
            operatorPlanResponseReceived = true;

            // Cancel previous request
            cancelPendingRequest(true);
            AppLogger.error(logTag, "General Error: " + e.getMessage());
            handleOperatorPlanResponse();
        }
    }

    /**
     * Applies the plan-list result. onResume calls it without testing a flag, so it returns early
     * when operatorPlanResponseReceived is false.
     */
    public final void handleOperatorPlanResponse() {
        AppLogger.debug(logTag, "inside windup1()");
        if (!activityMinimized) {
            AppLogger.debug(logTag, "windup1: FlexiRechargeActivity activityMinimized is false");
            // Without a pending plan result nothing happens; this is the usual path when onResume
            // calls it.
            if (operatorPlanResponseReceived) {
                AppLogger.debug(logTag, "windup1: FlexiRechargeActivity serverResponseReceived1 is true");
                operatorPlanResponseReceived = false;

                // On success nothing is shown beyond the log line.
                if (!rechargeSuccess) {
                    AppLogger.debug(logTag, "windup1: FlexiRechargeActivity result is false");
                    if ("Failure".equalsIgnoreCase(resultStatus)) {
                        AppLogger.debug(logTag, "windup1: FlexiRechargeActivity Failure message");
                        AppAlerts.showForcedLogOutAlert(this, resultStatus, resultMessage);
                    } else if ("Error Response".equalsIgnoreCase(resultStatus)) {
                        AppLogger.debug(logTag, "windup0: BankDepositActivity Failure Response message");
                        AppAlerts.showErrorByCode(this, errorCode, errorCode + ", " + resultMessage);
                    } else {
                        AppLogger.debug(logTag, "windup1: FlexiRechargeActivity Error message");
                        errorShown = true;
                        AppAlerts.showNoActionAlert(this, resultStatus, resultMessage);
                    }
                } else {
                    AppLogger.debug(logTag, "windup1: FlexiRechargeActivity result is true");
                }
            } else {
                return;
            }
        } else {
            AppLogger.debug(logTag, "windup1: FlexiRechargeActivity activityMinimized is true. Do nothing to start activity");

        }
    }

}
