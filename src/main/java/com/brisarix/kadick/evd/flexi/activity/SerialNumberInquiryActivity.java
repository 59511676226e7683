/*
 * Lets a signed-in user look up a voucher by serial number. onCreate fills a product spinner from
 * the session user's products. Choosing a product loads that product's operators from the server
 * into a second spinner, and the check button validates the form and sends a serial-number query.
 * Selection listeners copy the chosen operator into fields that the query reads. The reply
 * handlers store a popup title, message and found flag, which windup shows; onPause and onResume
 * keep a minimized flag so a reply arriving while paused is shown once the screen is visible
 * again.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.CvOperatorRequest;
import com.brisarix.kadick.evd.flexi.message.FixedOperatorRequest;
import com.brisarix.kadick.evd.flexi.message.SerialNoCheckRequest;
import com.brisarix.kadick.evd.flexi.message.SerialNoCheckResponse;
import com.brisarix.kadick.evd.flexi.model.CvOperator;
import com.brisarix.kadick.evd.flexi.model.FixedOperator;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.Product;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import app.callbacks.CardOperatorCallback;
import app.callbacks.FixedOperatorCallback;
import app.network.api.CvOperatorListApi;
import app.network.api.FixedOperatorListApi;
import app.network.api.SerialNoCheckApi;
import app.network.http.client.HttpClientProvider;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.FormValidator;

import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.converter.gson.GsonConverterFactory;

public class SerialNumberInquiryActivity extends AppCompatActivity {

    public static final String TAG = "Kadick-Retail "+ SerialNumberInquiryActivity.class.getSimpleName();

    /**
     * Result popup contents, written by the serial check's reply and setup-error handlers and read
     * by windup; voucherFound picks the success-style alert over the plain one.
     */
    public String popupTitle;
    public String popupMessage;
    public boolean voucherFound;

    /**
     * Copied from the selected operator by the operator spinner listener and cleared by
     * resetInputs, where operatorId becomes -1; the query sends whatever these hold when the
     * button is pressed.
     */
    public String operatorCode;
    public int operatorId;
    public String operatorDesc;
    /**
     * Set from the selected product by the product listener, and "" when nothing is selected or
     * after resetInputs.
     */
    public String productCode;

    /**
     * activityMinimized is true between onPause and onResume. serverResponseReceived is true from
     * a reply or setup failure until windup shows its popup. Together they hold the popup back
     * until the screen is visible.
     */
    public boolean activityMinimized;
    public boolean serverResponseReceived;
    /**
     * The Retrofit instance and call of the latest request; each of the three request methods
     * rebuilds retrofit and replaces pendingCall, and cancelRequest clears them.
     */
    public Retrofit retrofit;
    public Call<ResponseBody> pendingCall;

    public TextInputEditText serialNumberInput;
    public Spinner operatorSpinner;
    public Spinner productSpinner;
    public Button checkButton;
    public ImageView backArrow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serial_number_inquiry);

        serialNumberInput = findViewById(R.id.sn_number_input);
        operatorSpinner = findViewById(R.id.sn_operator_spinner);
        productSpinner = findViewById(R.id.sn_product_spinner);
        checkButton = findViewById(R.id.btnGetSalesReport);
        backArrow = (ImageView) findViewById(R.id.backArrow);
       

        // The list holds the placeholder plus at most two session entries: the user's own copies
        // of the default fixed-voucher and card-voucher products, each added only when the user's
        // list contains an equal one.
        List<Product> productList = new ArrayList<Product>();
        if (LoginSession.getInstance().getUser().getProducts().contains(Product.getDefaultFixedVoucherProduct())) {
            int idx = LoginSession.getInstance().getUser().getProducts().indexOf(Product.getDefaultFixedVoucherProduct());
            // The element is taken from the user's list at idx rather than using the default
            // object, so the user's own field values are kept; contains has already passed, so the
            // -1 branch only guards a lookup miss.
            productList.add(idx == -1 ? Product.getDefaultFixedVoucherProduct() : LoginSession.getInstance().getUser().getProducts().get(idx));
        }
        if (LoginSession.getInstance().getUser().getProducts().contains(Product.getDefaultCardVoucherProduct())) {
            int idx = LoginSession.getInstance().getUser().getProducts().indexOf(Product.getDefaultCardVoucherProduct());
            productList.add(idx == -1 ? Product.getDefaultCardVoucherProduct() : LoginSession.getInstance().getUser().getProducts().get(idx));
        }

        // The placeholder is inserted at index 0 after the others are added, so position 0 is
        // always the no-product entry that resetInputs returns to.
        productList.add(0, Product.getDefaultSelectProduct());

        // Creating ArrayAdapter using the product list and default spinner layout
        ArrayAdapter<Product> productAdapter = new ArrayAdapter<Product>(this, android.R.layout.simple_spinner_item, productList);

        // Specify layout to be used when list of choices appears
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  // The drop down view
        productSpinner.setSelected(false);
        productSpinner.setSelection(0, true);
        productSpinner.setAdapter(productAdapter);         // Set the Adapter to the spinner

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each product choice reloads the operator spinner. FV and CV codes, compared ignoring
        // case, start a server fetch whose callback receives this activity; any other code gets a
        // one-item list holding only the default fixed operator.
        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Product product = (Product) productSpinner.getSelectedItem();
                productCode = product.getProductCode();
                AppLogger.debug(TAG, "productCode = " + productCode);
                if (productCode.equalsIgnoreCase("FV")) {
                    prepareFixedOperatorsFromServer();
                }
                else if (productCode.equalsIgnoreCase("CV")) {
                    prepareCardOperatorsFromServer();
                }
                else {
                    // Replacing the adapter here drops any operators loaded for an earlier
                    // product.
                    List<FixedOperator> operatorList = new ArrayList<FixedOperator>();
                    operatorList.add(0, FixedOperator.getDefaultFixedOperator());
                    ArrayAdapter<FixedOperator> operatorAdapter = new ArrayAdapter<FixedOperator>(SerialNumberInquiryActivity.this, android.R.layout.simple_spinner_item, operatorList);
                    operatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  // The drop down view
                    operatorSpinner.setSelected(false);
                    operatorSpinner.setSelection(0, true);
                    operatorSpinner.setAdapter(operatorAdapter);         // Set the Adapter to the spinner
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                productCode = "";
            }
        });


        // Items may be FixedOperator or CvOperator depending on which fetch filled the spinner;
        // both expose code, id and description. Any other item type leaves the previous values in
        // place.
        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (operatorSpinner.getSelectedItem() instanceof  FixedOperator) {
                    FixedOperator operator = (FixedOperator) operatorSpinner.getSelectedItem();
                    operatorCode = operator.getCode();
                    operatorId = operator.getOperatorId();
                    operatorDesc = operator.getDescription();

                }
                else if (operatorSpinner.getSelectedItem() instanceof  CvOperator) {
                    CvOperator operator = (CvOperator) operatorSpinner.getSelectedItem();
                    operatorCode = operator.getCode();
                    operatorId = operator.getOperatorId();
                    operatorDesc = operator.getDescription();
                }
                AppLogger.debug(TAG, "operatorCode = " + operatorCode + ", operatorId = " + operatorId + ", operatorDesc = " + operatorDesc);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // -1 marks no operator, the same value resetInputs uses.
                operatorCode = "";
                operatorId = -1;
                operatorDesc = "";
            }
        });

        // The button runs checkValidation, which both validates and sends the query.
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidation();
            }
        });

    }

    /**
     * Shows a toast and logs the three inputs but sends nothing; the View parameter fits a layout
     * onClick handler. Spinners are tested through their selected item's toString, so any selected
     * item with non-empty text counts as filled.
     */
    public void ValidateSerialNumber(View view){
 
        String serialNumber = serialNumberInput.getText().toString();
        String selectedOperator = operatorSpinner.getSelectedItem().toString();
        String selectedVoucher = productSpinner.getSelectedItem().toString();
        
        String message = "Kindly Fill All Fields Appropriately";

        if(!serialNumber.isEmpty() && !selectedOperator.isEmpty() && !selectedVoucher.isEmpty()){
            message = "The result is coming, kindly hold on";
        } 

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        // Log all entered values
        Log.i("S/N", serialNumber);
        Log.i("Operator", selectedOperator);
        Log.i("Product", selectedVoucher);
    }

    public void clearInput(View view){
        resetInputs();
    }

    /**
     * NavUtils returns to the parent activity declared for this one.
     */
    public void goToHome (View view) {

        NavUtils.navigateUpFromSameTask(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(TAG, "SerialNumberInquiryActivity inside onPause");
        // While this is true, a reply that arrives only stores its popup, and windup skips showing
        // it.
        activityMinimized = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(TAG, "SerialNumberInquiryActivity inside onResume");
        activityMinimized = false;

        // A reply that came in while paused left serverResponseReceived true, so windup shows it
        // now and clears the flag.
        if (serverResponseReceived == true) {
            AppLogger.debug(TAG, "SerialNumberInquiryActivity serverResponseReceived == true");
            windup();
        }
        else {
            AppLogger.debug(TAG, "SerialNumberInquiryActivity serverResponseReceived == false");
        }
    }

    /**
     * Clears the form and closes the dialogs AppAlerts is holding.
     */
    public void popUpDismiss (View view) {

        AppLogger.debug(TAG, "pop up dismiss");
        resetInputs();
        AppAlerts.dismissDialogs();
    }


    /**
     * Builds a fresh Retrofit client on every call from the session's server URL plus the
     * evdweb_base string. It then posts the session key, country, signature, user name, user id
     * and device serial number. On the queued path the progress dialog stays open after this
     * method returns; only the catch blocks close it here.
     */
    private void prepareFixedOperatorsFromServer() {
        AppAlerts.startProgressDialog(SerialNumberInquiryActivity.this,"Prepare Fixed Operator", "Please wait. Operator retrieve in progress...");
        try    {
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit's baseUrl throws IllegalArgumentException for a URL it cannot parse or
            // whose path does not end in a slash, which the first catch reports as an invalid
            // server.
            builder.baseUrl(LoginSession.getInstance().getServerURL() + getString(R.string.evdweb_base));
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(HttpClientProvider.getClient());
            retrofit = builder.build();

            FixedOperatorListApi fixedOperatorListApi = retrofit.create(FixedOperatorListApi.class);
            FixedOperatorRequest fixedOperatorRequest = new FixedOperatorRequest();
            fixedOperatorRequest.setSessionKey(LoginSession.getInstance().getKey());
            fixedOperatorRequest.setCountryId(LoginSession.getInstance().getUser().getCountryId());
            fixedOperatorRequest.setSignature(LoginSession.getInstance().getLocalSignature());
            fixedOperatorRequest.setUsername(LoginSession.getInstance().getUser().getUserName());
            fixedOperatorRequest.setUserId(LoginSession.getInstance().getUser().getUserId());
            fixedOperatorRequest.setImei(LoginSession.getInstance().getSerialNo());

            pendingCall = fixedOperatorListApi.fetchFixedOperators(fixedOperatorRequest);
            // enqueue runs the call in the background, and the callback gets this activity so it
            // can act on it when the reply comes.
            pendingCall.enqueue(new FixedOperatorCallback(this));
        }
        catch (IllegalArgumentException e) {
            AppAlerts.stopProgressDialog();
            cancelRequest(true);
            Log.e(TAG, "Invalid Server. " + e.getMessage());
            // Either setup failure drops the call and client, then ends in a forced log-out alert
            // rather than a retry.
            AppAlerts.showForcedLogOutAlert(this,"Prepare Fixed Operator", "Invalid Server. " + e.getMessage() + ". Check the config");
        }
        catch (Exception e) {
            AppAlerts.stopProgressDialog();
            cancelRequest(true);
            Log.e(TAG, "General Error. " + e.getMessage());
            AppAlerts.showForcedLogOutAlert(this,"Prepare Fixed Operator", "General Error. " + e.getMessage() + ". Contact Kadick Admin");
        }
    }

    /**
     * Same sequence as prepareFixedOperatorsFromServer, with the card-operator API, request type
     * and CardOperatorCallback instead.
     */
    private void prepareCardOperatorsFromServer() {
        AppAlerts.startProgressDialog(SerialNumberInquiryActivity.this,"Prepare Card Operator", "Please wait. Operator retrieve in progress...");
        try    {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(LoginSession.getInstance().getServerURL() + getString(R.string.evdweb_base));
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(HttpClientProvider.getClient());
            retrofit = builder.build();

            CvOperatorListApi cvOperatorListApi = retrofit.create(CvOperatorListApi.class);
            CvOperatorRequest cvOperatorRequest = new CvOperatorRequest();
            cvOperatorRequest.setSessionKey(LoginSession.getInstance().getKey());
            cvOperatorRequest.setCountryId(LoginSession.getInstance().getUser().getCountryId());
            cvOperatorRequest.setSignature(LoginSession.getInstance().getLocalSignature());
            cvOperatorRequest.setUsername(LoginSession.getInstance().getUser().getUserName());
            cvOperatorRequest.setUserId(LoginSession.getInstance().getUser().getUserId());
            cvOperatorRequest.setImei(LoginSession.getInstance().getSerialNo());

            pendingCall = cvOperatorListApi.fetchCvOperators(cvOperatorRequest);
            pendingCall.enqueue(new CardOperatorCallback(this));
        }
        catch (IllegalArgumentException e) {
            AppAlerts.stopProgressDialog();
            cancelRequest(true);
            Log.e(TAG, "Invalid Server. " + e.getMessage());
            AppAlerts.showForcedLogOutAlert(this,"Prepare Card Operator", "Invalid Server. " + e.getMessage() + ". Check the config");
        }
        catch (Exception e) {
            AppAlerts.stopProgressDialog();
            cancelRequest(true);
            Log.e(TAG, "General Error. " + e.getMessage());
            AppAlerts.showForcedLogOutAlert(this,"Prepare Card Operator", "General Error. " + e.getMessage() + ". Contact Kadick Admin");
        }
    }

    //UTILS

    public final void resetInputs() {
        // Clears the serial number and every cached selection, then returns both spinners to
        // position 0. Each setSelection has its own try, so a failure on one spinner still lets
        // the other reset. If the product selection changes, the product listener runs and swaps
        // the operator list again.
        serialNumberInput.setText("");
        operatorCode = "";
        operatorId = -1;
        operatorDesc = "";
        productCode = "";
        try    {
            productSpinner.setSelection(0);
        }
        catch (Exception e) {
            AppLogger.debug(TAG,"Exception in resetting productSpinner: " + e.getMessage());
        }
        try    {
            operatorSpinner.setSelection(0);
        }
        catch (Exception e) {
            AppLogger.debug(TAG,"Exception in resetting operatorSpinner: " + e.getMessage());
        }
    }

    /**
     * With needToCancel true, a call still in flight is cancelled and released; with false, as
     * after a completed reply, pendingCall is left as it is. Either way the Retrofit instance is
     * dropped, so the next request builds a new one.
     */
    public final void cancelRequest(boolean needToCancel) {
        if (needToCancel) {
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
     * Shows the stored result at most once: only when the screen is not minimized and a result is
     * waiting. The flag is cleared before showing, so a later onResume does not repeat it, and the
     * form is cleared afterwards. When minimized, it does nothing and leaves the flag set for
     * onResume.
     */
    public final void windup () {
        AppLogger.debug(TAG, "inside windup()");

        if (activityMinimized == false) {
            AppLogger.debug(TAG, "windup: SerialNumberInquiryActivity activityMinimized is false");
            if (serverResponseReceived == true) {
                AppLogger.debug(TAG, "windup: SerialNumberInquiryActivity serverResponseReceived1 is true");
                serverResponseReceived = false;
                if (voucherFound)
                    AppAlerts.showNoActionSuccessAlert(this, popupTitle, popupMessage);
                else
                    AppAlerts.showNoActionAlert(this, popupTitle, popupMessage);
                resetInputs();
            }
        }
        else {
            AppLogger.debug(TAG, "SerialNumberInquiryActivity activityMinized is true. Do nothing to start activity");
        }
    }
    /**
     * Validates the form, then queues the serial-number query and returns at once. The callback
     * fills popupTitle, popupMessage and voucherFound, then calls windup.
     */
    private void checkValidation() {
        AppLogger.debug(TAG, "checkValidation");

        // Fields are validated in order; the first failing one stops the check
        boolean good = FormValidator.validateSpinner(productSpinner, "Select Product", "Product")
                && FormValidator.validateSpinner(operatorSpinner, "Select - Operator", "Operator")
                && FormValidator.validateRequired(serialNumberInput, "Serial No");

        if (!good)
            return;

        // Both flags are cleared before sending so a result left from an earlier query is not
        // shown for this one.
        voucherFound = false;
        serverResponseReceived = false;

        AppAlerts.startProgressDialog(this, "Serial No Check", "Please wait. Query in progress...");
        try {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(LoginSession.getInstance().getServerURL() + getString(R.string.evdweb_base));
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(HttpClientProvider.getClient());
            retrofit = builder.build();

            SerialNoCheckApi serialNoCheckApi = retrofit.create(SerialNoCheckApi.class);

            SerialNoCheckRequest serialNoCheckRequest = new SerialNoCheckRequest();
            serialNoCheckRequest.setSessionKey(LoginSession.getInstance().getKey());
            serialNoCheckRequest.setCountryId(LoginSession.getInstance().getUser().getCountryId());
            serialNoCheckRequest.setSignature(LoginSession.getInstance().getLocalSignature());
            serialNoCheckRequest.setUsername(LoginSession.getInstance().getUser().getUserName());
            serialNoCheckRequest.setUserId(LoginSession.getInstance().getUser().getUserId());
            serialNoCheckRequest.setImei(LoginSession.getInstance().getSerialNo());

            // operatorCode and operatorId come from the operator spinner listener, not from the
            // spinner itself. The description is kept for the reply, as resetInputs clears it.
            final String queriedOperatorDesc = operatorDesc;
            serialNoCheckRequest.setSerialNo(serialNumberInput.getText().toString());
            serialNoCheckRequest.setOperatorCode(operatorCode);
            serialNoCheckRequest.setOperatorId(operatorId);

            pendingCall = serialNoCheckApi.checkSerialNo(serialNoCheckRequest);
            pendingCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    AppAlerts.stopProgressDialog();
                    // Set before any branch so that windup, called here or later from onResume,
                    // shows whichever popup the branches write.
                    serverResponseReceived = true;
                    // A null body is treated as an empty response. A non-null body is read once
                    // with string(), which consumes it, and parsed with Gson.
                    if (response != null && response.body() != null) {
                        if (response.isSuccessful()) {
                            try {
                                String jsonStr = response.body().string();
                                Gson gson = new Gson();
                                SerialNoCheckResponse resp = gson.fromJson(jsonStr, SerialNoCheckResponse.class);
                                // A JSON null body or a reply without voucher info counts as not
                                // found, so voucherFound stays false and the plain alert is used.
                                if (resp == null || resp.getVoucherInfo() == null) {
                                    popupTitle = "Serial No Check Report";
                                    // The serial number is read back from the request object, not
                                    // the text field, because resetInputs at the end of
                                    // checkValidation has already cleared the field by the time
                                    // the reply arrives.
                                    popupMessage = "No records found for \n Serial No. [" + serialNoCheckRequest.getSerialNo() + "] and Operator [" + queriedOperatorDesc + "]";
                                } else {
                                    voucherFound = true;
                                    // The amount is formatted as currency in the en_NG locale. If
                                    // format throws, as NumberFormat.format does for a value that
                                    // is not a Number, the plain text stays: a denomination of 500
                                    // gives "NGN 500".
                                    Locale locale = new Locale("en", "NG");
                                    String formatAmount = "NGN " + resp.getVoucherInfo().getDenomination();
                                    try {
                                        NumberFormat fmt = NumberFormat.getCurrencyInstance(locale);
                                        formatAmount = fmt.format(resp.getVoucherInfo().getDenomination());
                                    } catch (Exception e) {
                                        AppLogger.debug(TAG, "Exception in parsing amount value in NGN");
                                    }
                                    popupTitle = "Serial No. Check Report";
                                    popupMessage = " Operator: " + resp.getVoucherInfo().getOperatorCode() + "\n\n" +
                                            " Amount: " + formatAmount + "\n\n" +
                                            " Serial No: " + resp.getVoucherInfo().getSerialNo() + "\n\n" +
                                            " Status: " + resp.getVoucherInfo().getStatus() + "\n\n" +
                                            " From MSISDN: " + resp.getVoucherInfo().getFromMsisdn() + "\n\n" +
                                            " To MSISDN: " + resp.getVoucherInfo().getToMsisdn() + "\n\n" +
                                            " Tx Id: " + resp.getVoucherInfo().getTransactionId() + "\n\n" +
                                            " Tx Time: " + resp.getVoucherInfo().getTransactionTime() + "\n\n";
                                }
                            } catch (Exception e) {
                                // Any failure reading or parsing the body, or building the
                                // message, becomes an Exception popup carrying the exception's
                                // message.
                                popupTitle = "Exception";
                                popupMessage = "Serial Check Error: " + e.getMessage();
                            }
                        } else {
                            popupTitle = "Error";
                            popupMessage = "Serial Check Error: Error Occured. " + response.raw().message() + ".. Try after sometime";
                        }

                        // The call has completed, so it is not cancelled; only the client is
                        // dropped before the popup is shown.
                        cancelRequest(false);
                        windup();
                    } else {
                        // An empty body gets its own popup; the call is left as it is, as in the
                        // branch above.
                        cancelRequest(false);
                        Log.e(TAG, "Serial Check Error: Empty response");
                        popupTitle = "Error";
                        popupMessage = "Serial Check: Empty Response. Try after sometime";
                        windup();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // A network or conversion failure cancels and releases the call, then stores
                    // and shows a generic failure popup.
                    AppAlerts.stopProgressDialog();
                    serverResponseReceived = true;
                    if (t != null) {
                        popupTitle = t.getMessage();
                    }
                    cancelRequest(true);
                    popupTitle = "Failure";
                    popupMessage = "Serial Check Error :Contact Kadick Admin.";
                    windup();
                }
            });
        } catch (IllegalArgumentException e) {
            // Setup errors before enqueue mark a result as received, so windup shows the failure
            // popup right away instead of waiting for a reply that will not come.
            serverResponseReceived = true;
            AppAlerts.stopProgressDialog();
            cancelRequest(true);
            Log.e(TAG, "Invalid Server. " + e.getMessage());
            popupTitle = "Failure";
            popupMessage = "Serial Check Error: Invalid Server." + e.getMessage() + ".. Check the config";
            windup();
        } catch (Exception e) {
            serverResponseReceived = true;
            AppAlerts.stopProgressDialog();
            cancelRequest(true);
            Log.e(TAG, "General Error. " + e.getMessage());
            popupTitle = "Failure";
            popupMessage = "Serial Check Error: General Error." + e.getMessage() + ".. Contact Kadick Admin";
            windup();
        }
        // Runs right after the query is queued or fails. On Android, Retrofit delivers callbacks
        // on the main thread after this method returns, so the form is cleared while the query is
        // pending; the request object and queriedOperatorDesc keep what the reply needs.
        resetInputs();
    }

}
