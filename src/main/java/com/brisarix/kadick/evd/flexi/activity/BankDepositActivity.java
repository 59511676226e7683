/*
 * Shows a form for recording a bank deposit and sends it to the server as a signed request built
 * from the login session. On creation it binds the views and fills the payment type and mode
 * spinners. It fills the bank account spinner from the session's cached list, or fetches that list
 * first with loadBankAccounts when the cache is missing or empty. The submit listener validates
 * the form, disables the button and calls bankDepositAction, which wraps buildPaymentReceipt in a
 * request and enqueues it with BankDepositSaveCallback. Both requests leave their outcome in
 * shared public fields. showDepositResult and showListResult turn those fields into alerts, but
 * only while the activity is in the foreground; otherwise onResume replays them later.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.BankAccountListRequest;
import com.brisarix.kadick.evd.flexi.message.BankAccountListResponse;
import com.brisarix.kadick.evd.flexi.message.BankDepositRequest;
import com.brisarix.kadick.evd.flexi.model.BankAccount;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.PaymentReceipt;
import com.brisarix.kadick.evd.flexi.model.SpinnerStringObject;

import app.callbacks.BankDepositReferenceDateListener;
import app.callbacks.BankDepositSaveCallback;
import app.callbacks.BankDepositDateListener;
import app.network.api.BankAccountListApi;
import app.network.api.BankDepositApi;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.FormValidator;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

import app.network.http.client.HttpClientProvider;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Most state is public because the callback and date listener classes are handed this activity and
 * work with it directly.
 */
public class BankDepositActivity extends AppCompatActivity {

    /**
     * Tag for every AppLogger call in this class; the suffix comes from getClass() at run time, so
     * a subclass would log under its own name.
     */
    public final String logTag = "Northwind-Retail " + this.getClass().getSimpleName();

    /**
     * Filled from the Throwable in the list request's onFailure; when that Throwable is null, the
     * earlier value stays and goes into the message.
     */
    public String exceptionMessage;
    /**
     * Outcome text for whichever request finished last; the show methods use the status values
     * "Error Response" and "Failure" to choose the kind of alert.
     */
    public String resultStatus;
    public String resultMessage;
    /**
     * Marks a deposit outcome as ready to show; it is cleared before each send and cleared again
     * by showDepositResult once shown, so onResume does not show it twice.
     */
    public boolean serverResponseReceived;
    /**
     * Same role as serverResponseReceived but for the bank account list request, consumed by
     * showListResult.
     */
    public boolean listResponseReceived;
    /**
     * Shared by both requests; each one sets it to false before it starts, so it reflects only the
     * most recent request.
     */
    public boolean resultSuccessful;
    /**
     * True between onPause and onResume; the show methods do nothing while it is set and leave the
     * received flags in place for onResume.
     */
    public boolean activityMinimized;
    /**
     * Set only when the account list fails with a plain error, and then popUpDismiss opens
     * PaymentActivity instead of reloading this screen.
     */
    public boolean navigateToPayment;

    /**
     * Both requests overwrite these two fields; cancelRequests drops them, and with true it also
     * cancels the call.
     */
    public Retrofit retrofit;
    public Call<ResponseBody> pendingCall;
    /**
     * Copied from an unsuccessful list response and shown by showErrorByCode as "code, message".
     */
    public int statusCode;

    public Spinner bankAccountSpinner;
    public Spinner paymentTypeSpinner;
    public Spinner paymentModeSpinner;
    /**
     * Holds the cheque number field; it is visible only while the selected payment type key is
     * "CH".
     */
    public TextInputLayout chequeLayout;

    public TextInputEditText dateField;
    public TextInputEditText referenceDateField;
    public TextInputEditText amountField;
    public TextInputEditText commentInput;
    public TextInputEditText chequeField;
    public TextInputEditText referenceField;
    public Button submitButton;
    public ImageView backArrowImage;

    /**
     * Null until the matching spinner reports a selection, and set back to null by resetForm;
     * buildPaymentReceipt reads all three.
     */
    public BankAccount selectedAccount;
    public SpinnerStringObject selectedPaymentType;
    public SpinnerStringObject selectedPaymentMode;

    /**
     * Date parts captured once, when the object is built; the month is zero-based as Calendar
     * returns it, unlike getTodayDate, which adds one.
     */
    public Calendar calendar;
    public int currentYear;
    public int currentMonth;
    public int currentDay;

    public BankDepositActivity() {
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_bank_deposit);
        bankAccountSpinner = findViewById(R.id.bankAccountSpinner);
        paymentTypeSpinner = findViewById(R.id.paymentTypeSpinner);
        paymentModeSpinner = findViewById(R.id.paymentModeSpinner);
        chequeLayout = findViewById(R.id.cheques);
        dateField = findViewById(R.id.DateFig);
        chequeField = findViewById(R.id.chequesFig);
        referenceField = findViewById(R.id.refText);
        referenceDateField = findViewById(R.id.RefDateFig);
        amountField = findViewById(R.id.AmountFig);
        commentInput = findViewById(R.id.CommentText);
        submitButton = findViewById(R.id.change_password);
        backArrowImage = findViewById(R.id.backArrow);

        // With TYPE_NULL no keyboard opens for the date fields, so they change only through their
        // click listeners.
        dateField.setInputType(InputType.TYPE_NULL);
        referenceDateField.setInputType(InputType.TYPE_NULL);

        // Sets the current date as the default date

        dateField.setText(getTodayDate());
        // Both dates start as today's date in yyyy-MM-dd form.
        referenceDateField.setText(getTodayDate());

        // Hidden at first because no payment type is selected yet.
        chequeLayout.setVisibility(View.GONE);

        // Populates the bank account list Array

        try {
            // A missing or empty cache triggers a network load, which binds the spinner when it
            // succeeds; a cached list is bound at once and no request is sent.
            if (LoginSession.getInstance().getBankAccounts() == null || LoginSession.getInstance().getBankAccounts().isEmpty()) {
                // Load Array
                loadBankAccounts();
            } else {
                setupBankAccountSpinner();
            }

        } catch (Exception e) {
            // The "" + prefix turns a null exception message into the text "null" instead of
            // failing inside the toast.
            e.printStackTrace();
            // Show error
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Populates the payment type objects array and initialize the spinner

        ArrayList<SpinnerStringObject> payments = new ArrayList<SpinnerStringObject>();
        // Index 0 is a placeholder with an empty key; its label is the same text passed to
        // FormValidator.validateSpinner for this spinner.
        payments.add(new SpinnerStringObject("", "Select Payment Type"));
        // The keys are what goes to the server as the payment type; the labels are what the
        // spinner shows.
        payments.add(new SpinnerStringObject("AC", "Account Receipt"));
        payments.add(new SpinnerStringObject("CA", "Cash Payment"));
        payments.add(new SpinnerStringObject("CH", "Cheque Payment"));
        payments.add(new SpinnerStringObject("OT", "Other Payment"));

        // ArrayAdapter shows each item through its toString.
        ArrayAdapter<SpinnerStringObject> paymentAdapter = new ArrayAdapter<SpinnerStringObject>(this,
                android.R.layout.simple_spinner_item, payments);
        paymentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentTypeSpinner.setAdapter(paymentAdapter);

        // Populates the payment Mode objects array and initialize the spinner

        ArrayList<SpinnerStringObject> payModes = new ArrayList<SpinnerStringObject>();
        // Mode keys "CH" and "CA" are the same keys as the Cheque and Cash payment types, which
        // lets the submit listener compare type and mode directly.
        payModes.add(new SpinnerStringObject("", "Select Payment Mode"));
        payModes.add(new SpinnerStringObject("CH", "Cheque"));
        payModes.add(new SpinnerStringObject("CA", "Cash"));

        ArrayAdapter<SpinnerStringObject> paymentModeAdapter = new ArrayAdapter<SpinnerStringObject>(this,
                android.R.layout.simple_spinner_item, payModes);
        paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentModeSpinner.setAdapter(paymentModeAdapter);

        // The listeners receive this activity so they can write the picked date back into the
        // matching field.
        dateField.setOnClickListener(new BankDepositDateListener(this));
        referenceDateField.setOnClickListener(new BankDepositReferenceDateListener(this));

        backArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without sending anything.
                finish();
            }
        });

        bankAccountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The account spinner has no adapter until setupBankAccountSpinner runs, so a
                // selection event can arrive with a null item.
                if (bankAccountSpinner.getSelectedItem() == null) {
                    // Without this nullptr Exception is coming and application in forcing to close
                    return;
                }

                // Position 0 holds the blank BankAccount placeholder, so this is non-null even
                // when no real account was chosen.
                selectedAccount = (BankAccount) bankAccountSpinner.getSelectedItem();
                AppLogger.debug(logTag, "Selected Bank Account No = " + selectedAccount.getAccountNo());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        paymentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (paymentTypeSpinner.getSelectedItem() == null) {
                    // Without this nullptr Exception is coming and application in forcing to close
                    return;
                }
                selectedPaymentType = (SpinnerStringObject) paymentTypeSpinner.getSelectedItem();

                // Only the Cheque Payment type ("CH") needs a cheque number, so the field appears
                // only for it; any other type hides it again.
                if (selectedPaymentType.getKey().equals("CH"))
                    chequeLayout.setVisibility(View.VISIBLE);
                else
                    chequeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (paymentModeSpinner.getSelectedItem() == null) {
                    // Without this nullptr Exception is coming and application in forcing to close
                    return;
                }
                selectedPaymentMode = (SpinnerStringObject) paymentModeSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // submitListener is a field initializer, so it is already set when onCreate runs.
        submitButton.setOnClickListener(submitListener);

        // Resetting the entire form

        this.resetForm();

    } // end of onCreate


    /**
     * Validates in three stages: required fields and formats, then the amount, then cross-checks
     * between payment type and mode. It submits only if every stage leaves result true.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean result;

            AppLogger.debug(logTag, "Bank Deposit EntryValidation");

            validation:
            {
                // The && chain stops at the first failing check, so only one field is marked per
                // tap, and the amount is checked only once all of these pass.
                if (!(FormValidator.validateSpinner(bankAccountSpinner, "Select Bank Account", "Bank Account")
                        && FormValidator.validateSpinner(paymentTypeSpinner, "Select Payment Type", "Payment Type")
                        && FormValidator.validateSpinner(paymentModeSpinner, "Select Payment Mode", "Payment Mode")
                        && FormValidator.validateRequired(dateField, "Payment Date")
                        && FormValidator.validateDateFormat(dateField, "Valid Date Format")
                        && FormValidator.validateRequired(referenceField, "Payment Ref #")
                        && FormValidator.validateDateFormat(referenceDateField, "Valid Date Format"))) {
                    result = false;
                } else if (!FormValidator.validateAmount(amountField, "Payment Amount")) {
                    // An invalid amount skips the remaining checks
                    result = false;
                    break validation;
                } else {
                    result = true;
                }

                // The cheque number is required only for the Cheque Payment type.
                if (selectedPaymentType != null) {
                    if (selectedPaymentType.getKey().equals("CH")) {
                        if (!FormValidator.validateRequired(chequeField, "Cheque No"))
                            result = false;
                    }
                }

                // Type and mode must agree: type "CH" needs mode "CH" and type "CA" needs mode
                // "CA", while "AC" and "OT" accept either mode. For example, Cash Payment with
                // mode Cheque fails here.
                if (selectedPaymentType != null) {

                    // Checking for Cheque Type and if Payment Mode is Cheque that should be valid Cheque mode

                    if (selectedPaymentType.getKey().equals("CH")) {
                        if (selectedPaymentMode != null) {
                            if (!(selectedPaymentMode.getKey().equals("CH"))) {
                                // The error is shown by rewriting the spinner's selected view, a
                                // TextView from simple_spinner_item; setError("") adds the error
                                // icon, and the text is replaced with the message.
                                TextView errorText = (TextView) paymentModeSpinner.getSelectedView();
                                errorText.setError("");
                                errorText.setTextColor(paymentModeSpinner.getContext().getResources().getColor(R.color.red));
                                errorText.setText("Mode should be Cheque"); // actual error message
                                result = false;
                            }
                        }
                    }

                    // Checking for Cash Type and if Payment Mode is Cash that should be valid Cash mode

                    if (selectedPaymentType.getKey().equals("CA")) {
                        if (selectedPaymentMode != null) {
                            if (!(selectedPaymentMode.getKey().equals("CA"))) {
                                TextView errorText = (TextView) paymentModeSpinner.getSelectedView();
                                errorText.setError("");
                                errorText.setTextColor(paymentModeSpinner.getContext().getResources().getColor(R.color.red));
                                errorText.setText("Mode shoule be Cash"); // actual error message
                                result = false;
                            }
                        }
                    }

                }

                AppLogger.debug(logTag, "Bank Deposit EntryValidation Ending - " + result);
            }
            if (result) {
                // Disabling the button before sending means a second tap finds it disabled and
                // does not send again; only resetForm enables it.
                if (submitButton.isEnabled()) {
                    submitButton.setEnabled(false);
                    AppLogger.debug(logTag, "inside avoid double click");
                    bankDepositAction();
                }
            }
        }
    };

    // Sends the bank deposit request; the button stays disabled until the form is reset
    private void bankDepositAction() {
        try {
            // The flags are cleared first so that a result left from an earlier request is not
            // shown for this one.
            resultSuccessful = false;
            serverResponseReceived = false;
            AppAlerts.startProgressDialog(BankDepositActivity.this, "Bank Deposit", "Please wait. Bank Deposit in progress...");

            // The base URL is the session's server URL joined with a string resource; a malformed
            // URL makes Retrofit's baseUrl throw IllegalArgumentException, which the first catch
            // reports.
            String httpBaseURL = LoginSession.getInstance().getServerURL() + this.getString(R.string.evdweb_base);

            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(httpBaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(HttpClientProvider.getClient());

            // A new Retrofit instance is built for each request and kept in the field so
            // cancelRequests can drop it.
            retrofit = builder.build();
            BankDepositApi bankDepositApi = retrofit.create(BankDepositApi.class);

            BankDepositRequest bankDepositRequest = new BankDepositRequest();
            bankDepositRequest.setOperation("BANKDEPOSIT");
            bankDepositRequest.setUsername(LoginSession.getInstance().getUser().getUserName());
            bankDepositRequest.setUserId(LoginSession.getInstance().getUser().getUserId());
            bankDepositRequest.setSessionKey(LoginSession.getInstance().getKey());
            bankDepositRequest.setImei(LoginSession.getInstance().getSerialNo());
            bankDepositRequest.setSignature(LoginSession.getInstance().getLocalSignature());
            // The receipt is built from the current form fields and spinner selections.
            bankDepositRequest.setPaymentReceipt(buildPaymentReceipt());

            AppLogger.debug(logTag, "bank Deposit Request = " + bankDepositRequest.toString());

            pendingCall = bankDepositApi.submitBankDeposit(bankDepositRequest);
            // The callback gets this activity to report the outcome. The return skips
            // showDepositResult, because the result arrives later through the callback.
            pendingCall.enqueue(new BankDepositSaveCallback(this));
            return;

        } catch (IllegalArgumentException ile) {
            AppAlerts.stopProgressDialog();
            // Setting serverResponseReceived lets showDepositResult show this local failure as if
            // it were a server outcome, which also resets the form.
            serverResponseReceived = true;
            cancelRequests(true);
            AppLogger.error(logTag, "Invalid Server: " + ile.getMessage());
            resultStatus = "Bank Deposit Save";
            resultMessage = "Invalid Server." + ile.getMessage() + ".. Check the config";
        } catch (Exception e) {
            AppAlerts.stopProgressDialog();
            serverResponseReceived = true;
            cancelRequests(true);
            resultStatus = "Bank Deposit Save";
            resultMessage = "General Error." + e.getMessage() + ".. Contact Northwind Admin";
            AppLogger.error(logTag, "General Error: " + e.getMessage());
        }
        // Reached only after one of the catch blocks has filled resultStatus and resultMessage.
        showDepositResult();
    }

    /**
     * Requests the retailer's bank accounts with the same session credentials as the deposit. On
     * success it stores them in the session cache behind a blank placeholder and binds the
     * spinner.
     */
    public final void loadBankAccounts() {

        try {
            resultSuccessful = false;
            listResponseReceived = false;
            AppAlerts.startProgressDialog(BankDepositActivity.this, "Bank Account List",
                    "Please wait. Query in progress...");

            String httpBaseURL = LoginSession.getInstance().getServerURL() + this.getString(R.string.evdweb_base);

            Retrofit.Builder builder = new Retrofit.Builder().baseUrl(httpBaseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(HttpClientProvider.getClient());

            retrofit = builder.build();
            BankAccountListApi accountListApi = retrofit.create(BankAccountListApi.class);

            BankAccountListRequest accountListRequest = new BankAccountListRequest();
            accountListRequest.setSessionKey(LoginSession.getInstance().getKey());
            accountListRequest.setSignature(LoginSession.getInstance().getLocalSignature());
            accountListRequest.setUsername(LoginSession.getInstance().getUser().getUserName());
            accountListRequest.setUserId(LoginSession.getInstance().getUser().getUserId());
            accountListRequest.setImei(LoginSession.getInstance().getSerialNo());

            pendingCall = accountListApi.fetchBankAccountList(accountListRequest);
            // Retrofit runs this callback on the Android main thread, so it can update views and
            // show alerts directly.
            pendingCall.enqueue(new Callback<ResponseBody>() {

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    AppAlerts.stopProgressDialog();
                    // On failure resultSuccessful stays false and resultStatus keeps its earlier
                    // value, which decides which alert showListResult shows.
                    listResponseReceived = true;
                    if (t != null) {
                        exceptionMessage = t.getMessage();
                    }
                    resultMessage = "Exception Occurred." + exceptionMessage + ".. Try after sometime";
                    showListResult();
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    listResponseReceived = true;
                    AppAlerts.stopProgressDialog();
                    if ((response == null) || (response.body() == null)) {
                        cancelRequests(false);
                        AppLogger.error(logTag, "Bank Account List : Empty response");
                        resultStatus = "Error";
                        resultMessage = "Bank Account List : Empty Response. Try after sometime";
                    }

                    if (response.isSuccessful()) {
                        try {
                            // The body is read once as a string and then parsed with Gson, so the
                            // raw JSON can be logged before it is parsed.
                            String json_str = response.body().string();
                            AppLogger.error(logTag, "json_str = " + json_str);
                            Gson gson = new Gson();
                            BankAccountListResponse bankAccountListResponse = gson.fromJson(json_str,
                                    BankAccountListResponse.class);

                            if (bankAccountListResponse != null) {
                                if (bankAccountListResponse.isSuccess()) {
                                    if (bankAccountListResponse.getAccounts() != null && bankAccountListResponse.getAccounts().size() > 0) {
                                        resultSuccessful = true;
                                        // A blank BankAccount is put at index 0 so that spinner
                                        // position 0, which resetForm and setupBankAccountSpinner
                                        // select, is a placeholder and not a real account.
                                        bankAccountListResponse.getAccounts().add(0, new BankAccount("", "", ""));

                                        AppLogger.debug(logTag, "BankAccount0 : "+bankAccountListResponse.getAccounts().toString());
                                        AppLogger.debug(logTag, "BankAccount2 : "+LoginSession.getInstance().getBankAccounts());
                                        // Clearing the session list and adding to it keeps the
                                        // same list object, which later visits read through the
                                        // cache branch in onCreate.
                                        LoginSession.getInstance().getBankAccounts().clear();
                                        LoginSession.getInstance().getBankAccounts()
                                                .addAll(bankAccountListResponse.getAccounts());
                                        AppLogger.debug(logTag, "BankAccount3 : "+LoginSession.getInstance().getBankAccounts().toString());
                                        setupBankAccountSpinner();
                                    } else {
                                        resultStatus = "Error";
                                        resultMessage = "Bank Account List: No Bank Account found !!";
                                    }
                                } else {
                                    // An unsuccessful server answer carries a code and message;
                                    // the "Error Response" status makes showListResult pass them
                                    // to showErrorByCode.
                                    statusCode = bankAccountListResponse.getStatusCode();
                                    resultStatus = "Error Response";
                                    resultMessage = bankAccountListResponse.getMessage();
                                }
                            } else {
                                resultStatus = "Error";
                                resultMessage = "Bank Account List: No Response. Try after sometime..";
                            }
                        } catch (Exception e) {
                            resultStatus = "Error";
                            resultMessage = "Bank Account List: Exception Occurred." + e.getMessage()
                                    + ".. Try after sometime";
                        }
                    } else {
                        resultStatus = "Error";
                        resultMessage = "Bank Account List: Error Occurred. " + response.message()
                                + ".. Try after sometime";
                    }
                    // false only drops the Retrofit instance; the finished call stays in
                    // pendingCall.
                    cancelRequests(false);
                    showListResult();
                }
            });
            return;
        } catch (IllegalArgumentException ile) {
            // Synchronous failures land here and still report through showListResult, because
            // listResponseReceived is set to true.
            AppAlerts.stopProgressDialog();
            cancelRequests(true);
            listResponseReceived = true;
            AppLogger.error(logTag, "Invalid Server: " + ile.getMessage());
            resultStatus = "Failure";
            resultMessage = "Bank Account List: Invalid Server." + ile.getMessage() + ".. Check the config";
        } catch (Exception e) {
            AppAlerts.stopProgressDialog();
            listResponseReceived = true;
            cancelRequests(true);
            AppLogger.error(logTag, "General Error: " + e.getMessage());
            // For a general error the forced-logout alert is shown at once.
            AppAlerts.showForcedLogOutAlert(this, "Bank Account List",
                    "General Error." + e.getMessage() + ".. Contact Northwind Admin");
            resultStatus = "Failure";
            resultMessage = "Bank Account List: General Error." + e.getMessage() + ".. Contact Northwind Admin";
        }
        // Reached only from the catch blocks, because the success path returns after enqueueing.
        showListResult();
    }

    // This function is used to display the transaction status
    public final void showDepositResult() {
        AppLogger.debug(logTag, "inside windup()");
        // While the activity is paused nothing is shown and serverResponseReceived stays true, so
        // onResume calls this again.
        if (activityMinimized) {
            AppLogger.debug(logTag, "FlexiRechargeActivity activityMinized is true. Do nothing to start activity");
        } else {
            AppLogger.debug(logTag, "windup: BankDepositActivity activityMinimized is false");
            if (serverResponseReceived) {
                AppLogger.debug(logTag, "windup: BankDepositActivity serverResponseReceived1 is true");
                // Cleared before showing, so a second call, for example from onResume, shows
                // nothing.
                serverResponseReceived = false;
                if (resultSuccessful) {
                    AppAlerts.showNoActionSuccessAlert(this, "Bank Deposit Save",
                            resultMessage);
                } else {
                    // A coded server error returns before resetForm, so the form keeps its values
                    // and the submit button stays disabled.
                    if ("Error Response".equalsIgnoreCase(resultStatus)) {
                        AppLogger.debug(logTag, "windup: BankDepositActivity Failure Response message");
                        AppAlerts.showErrorByCode(BankDepositActivity.this, statusCode,
                                statusCode + ", " + resultMessage);
                        return;
                    } else {
                        AppAlerts.showNoActionAlert(this, resultStatus, resultMessage);
                    }
                }
                // After a success or a plain error the form returns to its defaults, and this
                // re-enables the submit button.
                resetForm();
            }
        }
    }

    /**
     * Shows the outcome of the account list request. Success shows nothing because the spinner is
     * already bound. "Failure" leads to a forced logout, "Error Response" to a coded error, and
     * anything else to a plain alert that sets navigateToPayment.
     */
    public final void showListResult() {
        AppLogger.debug(logTag, "inside windup0()");
        if (activityMinimized) {
            AppLogger.debug(logTag, "windup0: BankDepositActivity activityMinimized is true. Do nothing to start activity");
        } else {
            AppLogger.debug(logTag, "windup0: BankDepositActivity activityMinimized is false");
            if (listResponseReceived) {
                AppLogger.debug(logTag, "windup0: BankDepositActivity serverResponseReceived1 is true");
                // Cleared before any alert, so onResume does not show the same result twice.
                listResponseReceived = false;
                if (resultSuccessful) {
                    AppLogger.debug(logTag, "windup0: BankDepositActivity result is true");
                } else {
                    AppLogger.debug(logTag, "windup0: BankDepositActivity result is false");
                    if ("Failure".equalsIgnoreCase(resultStatus)) {
                        AppLogger.debug(logTag, "windup0: BankDepositActivity Failure message");
                        AppAlerts.showForcedLogOutAlert(BankDepositActivity.this, resultStatus,
                                resultMessage);
                    } else if ("Error Response".equalsIgnoreCase(resultStatus)) {
                        AppLogger.debug(logTag, "windup0: BankDepositActivity Failure Response message");
                        AppAlerts.showErrorByCode(BankDepositActivity.this, statusCode,
                                statusCode + ", " + resultMessage);
                    } else {
                        AppLogger.debug(logTag, "windup0: BankDepositActivity Error message");
                        // Set before the alert so that dismissing it through popUpDismiss leaves
                        // for PaymentActivity instead of reloading a screen with no accounts.
                        navigateToPayment = true;
                        AppAlerts.showNoActionAlert(this, resultStatus, resultMessage);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(logTag, "BankDepositActivity inside onPause");
        // Marks the screen as not visible, so results that arrive now are held back instead of
        // shown.
        activityMinimized = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(logTag, "BankDepositActivity inside onResume");
        activityMinimized = false;
        // Results that came in while the activity was paused are shown now that it is visible
        // again; each show method checks its own flag.
        if (serverResponseReceived) {
            AppLogger.debug(logTag, "BankDepositActivity serverResponseReceived == true");
            showDepositResult();
        } else {
            AppLogger.debug(logTag, "BankDepositActivity serverResponseReceived == false");
        }
        if (listResponseReceived) {
            AppLogger.debug(logTag, "BankDepositActivity serverResponseReceived0 == true");
            showListResult();
        } else {
            AppLogger.debug(logTag, "BankDepositActivity serverResponseReceived0 == false");
        }
    }

    /**
     * The View parameter matches the signature Android uses for click handlers declared in layout
     * XML.
     */
    public void popUpDismiss(View v) {
        AppAlerts.dismissDialogs();
        // By default the screen restarts from its own intent with no transition animation, which
        // runs onCreate again with an empty form.
        if (!navigateToPayment) {
            resetForm();
            //The below code is used for loading the same activity when the Dismiss button is clicked
            Intent intent = getIntent();
            finish();
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            // finishAffinity closes this activity and the ones below it in the task, so
            // PaymentActivity is left as the screen the user sees.
            Intent paymentActivityIntent = new Intent(this, PaymentActivity.class);
            startActivity(paymentActivityIntent);
            finishAffinity();
        }
    }

    public void resetDetails(View v) {
        resetForm();
    }

    /**
     * With true, the pending call is cancelled if it is still active and then dropped; with false,
     * only the Retrofit instance is released.
     */
    public final void cancelRequests(boolean cancel) {
        if (cancel) {
            if (pendingCall != null) {
                if (!pendingCall.isCanceled()) {
                    pendingCall.cancel();
                }
                pendingCall = null;
            }
        }
        if (retrofit != null) {
            retrofit = null;
        }
    }

    /**
     * Copies the form and the session user into a PaymentReceipt. The party type is always "R" and
     * the party code is the user's retailer code. It reads the three selected spinner items.
     */
    public final PaymentReceipt buildPaymentReceipt() {
        PaymentReceipt paymentReceipt = new PaymentReceipt();

        paymentReceipt.setCountryId(LoginSession.getInstance().getUser().getCountryId());
        paymentReceipt.setBrandId(LoginSession.getInstance().getUser().getBrandId());
        paymentReceipt.setPaymentDate(dateField.getText().toString().trim());

        paymentReceipt.setPartyCode(LoginSession.getInstance().getUser().getRetailerCode());
        paymentReceipt.setPartyType("R");
        paymentReceipt.setPaymentType(selectedPaymentType.getKey());
        paymentReceipt.setPaymentMode(selectedPaymentMode.getKey());
        paymentReceipt.setPaymentAccountId(selectedAccount.getBankAccountId());

        double amount = 0;
        try {
            // For example, "1500.50" becomes 1500.5; text that does not parse leaves amount at 0
            // and the payment amount unset, and only a warning is logged.
            amount = Double.parseDouble(amountField.getText().toString().trim());
            paymentReceipt.setPaymentAmount(amount);
        } catch (Exception e) {
            AppLogger.warning(logTag, "Exception in parsing Payment Amount");
        }

        paymentReceipt.setApprovedAmount(amount);
        paymentReceipt.setApprovedAmount(0);
        paymentReceipt.setPaymentReferenceNo(referenceField.getText().toString().trim());
        paymentReceipt.setPaymentReferenceDate(referenceDateField.getText().toString().trim());
        // The cheque number is sent for every payment type; outside "CH" the field is hidden and
        // is usually empty after resetForm.
        paymentReceipt.setPaymentChequeNo(chequeField.getText().toString().trim());
        paymentReceipt.setComments(commentInput.getText().toString().trim());
        paymentReceipt.setCreateUserId(LoginSession.getInstance().getUser().getUserId());

        return paymentReceipt;
    }

    // Clear the fields in the screen
    public final void resetForm() {

        // Position 0 of each spinner is its placeholder entry, so this returns every spinner to
        // its "Select" state.
        bankAccountSpinner.setSelected(false);
        bankAccountSpinner.setSelection(0);
        paymentTypeSpinner.setSelected(false);
        paymentTypeSpinner.setSelection(0);
        paymentModeSpinner.setSelected(false);
        paymentModeSpinner.setSelection(0);
        dateField.setText(getTodayDate());
        referenceDateField.setText(getTodayDate());
        amountField.setText(null);
        commentInput.setText(null);
        chequeField.setText(null);
        referenceField.setText(null);
        // The selections are nulled here; the spinner listeners set them again when they next
        // report a selected item.
        selectedAccount = null;
        selectedPaymentType = null;
        selectedPaymentMode = null;
        // Re-enables the button that the submit listener disabled before sending.
        submitButton.setEnabled(true);
        bankAccountSpinner.clearFocus();
        paymentModeSpinner.clearFocus();
        paymentTypeSpinner.clearFocus();
        dateField.clearFocus();
        referenceDateField.clearFocus();
        amountField.clearFocus();
        commentInput.clearFocus();
        chequeField.clearFocus();
        referenceField.clearFocus();
        // Hidden again because the payment type is back at its placeholder.
        chequeLayout.setVisibility(View.GONE);
    }

    /**
     * Builds today's date as yyyy-MM-dd with zero padding.
     */
    public final String getTodayDate() {
        String str;

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added; for example, month index 2 becomes 3 and
        // is written as "03".
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        str = year + "-";
        if (month < 10) {
            str += "0" + month + "-";
        } else {
            str += "" + month + "-";
        }
        // Days below 10 get a leading zero, so day 5 is written "05".
        if (day < 10) {
            str += "0" + day;
        } else {
            str += "" + day;
        }

        return str;
    }

    /**
     * Binds the spinner to the session's bank account list itself, not a copy, and selects
     * position 0, the placeholder. It is called from onCreate when the cache has accounts and from
     * the list callback after a refresh.
     */
    public final void setupBankAccountSpinner() {
        ArrayAdapter<BankAccount> bankAccountAdapter = new ArrayAdapter<BankAccount>(this,
                android.R.layout.simple_spinner_item, LoginSession.getInstance().getBankAccounts());
        bankAccountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankAccountSpinner.setAdapter(bankAccountAdapter);
        bankAccountSpinner.setSelected(false);
        bankAccountSpinner.setSelection(0, true);
    }

}
