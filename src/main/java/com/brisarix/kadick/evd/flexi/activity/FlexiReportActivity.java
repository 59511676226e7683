/*
 * Lets the user pick report filters (operator, optional mobile number and a date range) and opens
 * FlexiReportSecondActivity with them. On creation, if the session has no operator list yet, it
 * sends an asynchronous Retrofit request whose result goes to FlexiReportOperatorCallback. Clicks
 * on the operator cards and the all-operator checkbox write selectedOperatorCode, and the
 * highlight methods recolor the four cards to match. GetReport runs checkValidation and
 * checkOperator, then its own date checks, before building the intent. onResume calls resetInputs,
 * so each showing restores today's dates and the all-operator selection.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.OperatorRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.Operator;

import androidx.core.app.NavUtils;

import app.network.api.OperatorListApi;
import app.callbacks.FlexiReportEndDateListener;
import app.callbacks.FlexiReportOperatorCallback;
import app.callbacks.FlexiReportStartDateListener;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.FormValidator;
import app.network.http.client.HttpClientProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;

public class FlexiReportActivity extends AppCompatActivity {

    public final String logTag = "Acme-Store " + getClass().getSimpleName();
    public ImageView backArrow;
    /**
     * The date fields hold yyyy-MM-dd text, which setDefaultDates writes and both GetReport and
     * checkValidation parse back with that same pattern.
     */
    public TextInputEditText mobileNumberInput, startDateInput, endDateInput;
    public CheckBox allOperatorCheckBox;
    public Retrofit retrofit;
    /**
     * Kept so cancelOperatorCall can cancel the pending operator-list request when setup fails.
     */
    public Call<ResponseBody> operatorCall;
    public Calendar calendar = Calendar.getInstance();
    /**
     * These are read once from calendar when the activity object is built and are not refreshed,
     * so they keep the creation day even after midnight.
     */
    public int currentYear = calendar.get(Calendar.YEAR), currentMonth = calendar.get(Calendar.MONTH),
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    public static final int DEFAULT_FLAG = 0;
    /**
     * "-1" means no operator is chosen and is rejected by checkOperator and GetReport. "ALL"
     * selects every operator, and any other value is a code copied from the session's operator
     * list. onResume replaces this initial value with "ALL" through resetInputs.
     */
    public String selectedOperatorCode= "-1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_flexi_report);

        this.mobileNumberInput = findViewById(R.id.report_mobile_number);
        this.startDateInput = findViewById(R.id.report_start_date);
        this.endDateInput = findViewById(R.id.report_end_date);
        // TYPE_NULL keeps the soft keyboard from opening, so dates come from the click listeners
        // set below rather than from typing.
        this.startDateInput.setInputType(InputType.TYPE_NULL);
        this.endDateInput.setInputType(InputType.TYPE_NULL);
        this.allOperatorCheckBox = findViewById(R.id.report_all_operator);

        TextView userTextView = findViewById(R.id.header_welcome_user_text_value);

        // This must run after both date fields are looked up, because it writes into them.
        this.setDefaultDates();

        backArrow = findViewById(R.id.backArrow);

        this.startDateInput.setOnClickListener(new FlexiReportStartDateListener(this));
        this.endDateInput.setOnClickListener(new FlexiReportEndDateListener(this));
        // The request is sent only when the session has no operators yet; once the list is filled,
        // later visits reuse it without a network call.
        if (LoginSession.getInstance().getOperators() == null ||
                LoginSession.getInstance().getOperators().isEmpty()) {

            Log.i(logTag, "Inside Operator");
            // The catch blocks below close this dialog when setup fails; on the enqueue path,
            // closing it is left to the callback.
            AppAlerts.startProgressDialog(this, "Recharge Report", "Please wait. report in progress...");
            try {
                Retrofit.Builder builder = new Retrofit.Builder();
                // The base URL is the session server URL with the evdweb_base string appended.
                // Retrofit's baseUrl throws IllegalArgumentException for a URL it cannot parse,
                // and the first catch below handles that.
                builder.baseUrl(LoginSession.getInstance().getServerURL() + this.getString(R.string.evdweb_base));
                builder.addConverterFactory(GsonConverterFactory.create());
                builder.client(HttpClientProvider.getClient());
                retrofit = builder.build();

                OperatorListApi operatorListApi = retrofit.create(OperatorListApi.class);
                OperatorRequest request = new OperatorRequest();
                request.setSessionKey(LoginSession.getInstance().getKey());
                request.setCountryId(LoginSession.getInstance().getUser().getCountryId());
                request.setSignature(LoginSession.getInstance().getLocalSignature());
                request.setUsername(LoginSession.getInstance().getUser().getUserName());
                request.setUserId(LoginSession.getInstance().getUser().getUserId());
                request.setImei(LoginSession.getInstance().getSerialNo());

                operatorCall =  operatorListApi.fetchOperators(request);
                // enqueue runs the request asynchronously, so onCreate returns before the list
                // arrives; FlexiReportOperatorCallback gets the result along with a reference to
                // this activity.
                operatorCall.enqueue(new FlexiReportOperatorCallback(this));

            } catch (IllegalArgumentException e) {
                AppAlerts.stopProgressDialog();
                // Passing true cancels and clears any call already created before the failure, and
                // the Retrofit instance is dropped too.
                this.cancelOperatorCall(true);
                Log.e(logTag, "Invalid Server: " + e.getMessage());
                AppAlerts.showForcedLogOutAlert(this, "Prepare Report", "Invalid Server."+e.getMessage()+".. Check the config");
            } catch (Exception e) {
                AppAlerts.stopProgressDialog();
                this.cancelOperatorCall(true);
                Log.e(logTag, "General Error: " + e.getMessage());
                AppAlerts.showForcedLogOutAlert(this, "Prepare Report", "General Error."+e.getMessage()+".. Contact Acme Admin");
            }
        }

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Click handler shared by the four operator cards and the all-operator checkbox, which it
     * tells apart by view id. For a card, it highlights the card and scans the session operator
     * list for a code that equals a fixed code, ignoring case and surrounding spaces. If several
     * match, the last one wins; if none match, selectedOperatorCode keeps its previous value even
     * though the card is highlighted.
     */
    @SuppressLint("ResourceAsColor")
    public void selectOperator(View view)
    {

        int id = view.getId();

        // When the session list is empty only the toast appears, and the previous selection stays
        // in place.
        if (!LoginSession.getInstance().getOperators().isEmpty()) {
            switch (id) {
                case R.id.flexi_airtel_mobile_recharge: {
                    highlightOperator(id);
                    for (Operator operator: LoginSession.getInstance().getOperators()) {
                        if (operator.getOperatorCode().trim().equalsIgnoreCase("ATL")) {
                            // The code is stored exactly as it appears in the list; only the
                            // comparison trims it.
                            selectedOperatorCode = operator.getOperatorCode();
                        }
                    }

                    break;
                }
                case R.id.flexi_glo_mobile_recharge: {
                    highlightOperator(id);
                    for (Operator operator: LoginSession.getInstance().getOperators()) {
                        if (operator.getOperatorCode().trim().equalsIgnoreCase("GLO")) {
                            selectedOperatorCode = operator.getOperatorCode();
                        }
                    }
                    break;
                }
                case R.id.flexi_mtn_mobile_recharge: {
                    highlightOperator(id);
                    for (Operator operator: LoginSession.getInstance().getOperators()) {
                        if (operator.getOperatorCode().trim().equalsIgnoreCase("MTN")) {
                            selectedOperatorCode = operator.getOperatorCode();
                        }
                    }
                    break;
                }
                case R.id.flexi_nine_mobile_recharge: {
                    highlightOperator(id);
                    for (Operator operator: LoginSession.getInstance().getOperators()) {
                        if (operator.getOperatorCode().trim().equalsIgnoreCase("9M")) {
                            selectedOperatorCode = operator.getOperatorCode();
                        }
                    }
                    break;
                }
                case R.id.report_all_operator: {
                    // The checkbox has already toggled when its click handler runs, so checked
                    // here means the user just turned all-operator selection on.
                    if (allOperatorCheckBox.isChecked()) {
                        this.highlightAllOperators();
                        selectedOperatorCode = "ALL";
                    } else {
                        // Unchecking turns every card colorWhite and resets the code to "-1", so
                        // GetReport keeps asking for an operator until one is picked.
                        int viewIds[] = { R.id.flexi_airtel_mobile_recharge, R.id.flexi_nine_mobile_recharge,
                                R.id.flexi_glo_mobile_recharge, R.id.flexi_mtn_mobile_recharge };
                        for (int i = 0; i < viewIds.length; i++) {
                            CardView cardRef = findViewById(viewIds[i]);
                            cardRef.setCardBackgroundColor(getResources().getColor(R.color.colorWhite));
                            cardRef.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                        }
                        selectedOperatorCode = "-1";
                    }
                    break;
                }

            }
        } else {
            Toast.makeText(this, "Operator list is empty", Toast.LENGTH_LONG).show();
        }
        AppLogger.debug(logTag, "byReportOperatorRequest: " + selectedOperatorCode);
    }

    public void clearInput(View view) {
        this.resetInputs();
    }

    /**
     * Click handler for the report button. It needs checkValidation to pass and a code that is
     * neither "-1" nor empty, then repeats the date checks with its own 7-day limit. Only after
     * all of that does it start FlexiReportSecondActivity; each failure shows an alert and starts
     * nothing.
     */
    public void GetReport(View view) {

        if (checkValidation()) {
            if (selectedOperatorCode != null && !selectedOperatorCode.equalsIgnoreCase("-1") &&
                    !selectedOperatorCode.isEmpty()) {

                // These checks run even when a mobile number is entered, although checkValidation
                // skips the date checks in that case, so a report by number still needs both
                // dates.
                if(startDateInput.getText().toString().length() == 0){
                    AppAlerts.showNoActionAlert(this, "Input Error", "Start Date is required");
                }

                else if(endDateInput.getText().toString().length() == 0){
                    AppAlerts.showNoActionAlert(this, "Input Error", "End Date is required");
                }
                else{
                    try{
                        Date startDate = new SimpleDateFormat("yyyy-MM-dd").parse(startDateInput.getText().toString());
                        Date endDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDateInput.getText().toString());
                        // Equal dates pass this check, so a single-day range is allowed.
                        if(endDate.compareTo(startDate) < 0){
                            AppAlerts.showNoActionAlert(this, "Invalid Date", "End date cannot be earlier than Start date");
                            return;
                        }
                        long difference = Math.abs(endDate.getTime() - startDate.getTime());
                        // TimeUnit.convert truncates to whole days. For example, dates eight days
                        // apart give 8 and are rejected, seven days apart give 7 and pass.
                        long differenceDates = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
                        if (differenceDates > 7) {
                            AppAlerts.showNoActionAlert(this, "Invalid Date Range", "Date range should be within 7 days only");
                            return;
                        }
                    }
                    catch (Exception ex){
                        // Any parse failure ends up here with a generic alert, including text not
                        // in yyyy-MM-dd form.
                        AppLogger.debug(logTag, "Exception in parsing start/end date");
                        AppAlerts.showNoActionAlert(this, "Invalid Date", "Select valid date");
                        return;
                    }

                    Intent intent = new Intent(this, FlexiReportSecondActivity.class);
                    // The dates are passed as the raw field text, not as the parsed Date values,
                    // and the mobile extra may be an empty string.
                    intent.putExtra("flexi_report_key_start_date", startDateInput.getText().toString());
                    intent.putExtra("flexi_report_key_end_date", endDateInput.getText().toString());
                    intent.putExtra("flexi_report_key_opr_id", selectedOperatorCode);
                    intent.putExtra("flexi_report_key_mobile", mobileNumberInput.getText().toString());

                    // With CLEAR_TOP and SINGLE_TOP, an existing FlexiReportSecondActivity in the
                    // task is brought forward and receives this intent, instead of a second
                    // instance being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            } else {
                AppAlerts.showNoActionAlert(this, "Input Error", "Select Operator");
            }
        }

    }

    /**
     * Returns true only when an operator is selected and either the mobile number passes the
     * starts-with-zero check, or both dates are present, well formed and not reversed. A failing
     * check puts its error on the field with setError.
     */
    private boolean checkValidation() {
        AppLogger.debug(logTag, "checkValidation");

        boolean return_Value = false;

        if (checkOperator()) {
            // a mobile number filter replaces the date checks
            if (!this.mobileNumberInput.getText().toString().isEmpty()) {
                if (FormValidator.validateStartsWithZero(this.mobileNumberInput, "Mobile Number Should Startwith zero")) {
                    return_Value = true;
                }
            } else if (FormValidator.validateRequired(this.startDateInput, "Start Date") &&
                    FormValidator.validateRequired(this.endDateInput, "End Date") &&
                    FormValidator.validateDateFormat(this.startDateInput, "Valid Date Format") &&
                    FormValidator.validateDateFormat(this.endDateInput, "Valid Date Format")) {
                AppLogger.debug(FormValidator.TAG, "entring");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                boolean datesValid;
                try {
                    String startText = this.startDateInput.getText().toString().trim();
                    String endText = this.endDateInput.getText().toString().trim();
                    Date startDate = format.parse(startText);
                    int compareTo = format.parse(endText).compareTo(startDate);
                    // A negative result means the end date comes before the start; the error and
                    // the focus go to the start field.
                    if (compareTo < 0) {
                        this.startDateInput.setError("Start cannot be after End");
                        this.startDateInput.requestFocus();
                        datesValid = false;
                    } else if (compareTo <= 10) {
                        datesValid = true;
                    } else {
                        this.startDateInput.setError("Diff should be within 10 days");
                        this.startDateInput.requestFocus();
                        datesValid = false;
                    }
                } catch (Exception e) {
                    // A parse failure marks the start field invalid even if only the end text was
                    // bad.
                    AppLogger.error(FormValidator.TAG, "Exception in CheckDates : " + e.getMessage());
                    this.startDateInput.setError("Invalid Date..");
                    this.startDateInput.requestFocus();
                    datesValid = false;
                }
                AppLogger.debug(FormValidator.TAG, "return_value = " + datesValid);
                AppLogger.debug(FormValidator.TAG, "exiting");
                if (datesValid) {
                    return_Value = true;
                }
            }
        }

        return return_Value;
    }



    /**
     * Any earlier error is cleared first, so a corrected selection no longer shows it. On failure
     * the method restyles the checkbox and puts both the error and the focus on it.
     */
    private boolean checkOperator() {
        boolean isOperatorChecked;

        AppLogger.debug(FormValidator.TAG, "inside checkOperator");
        allOperatorCheckBox.setError(null);

        if (!selectedOperatorCode.equalsIgnoreCase("-1") && !selectedOperatorCode.isEmpty()) {
            isOperatorChecked = true;
        } else {
            AppLogger.debug(FormValidator.TAG, "checkOperator = false");
            allOperatorCheckBox.setBackgroundResource(R.drawable.round_button_white);
            allOperatorCheckBox.setTextColor(getResources().getColor(R.color.colorBlack));
            allOperatorCheckBox.setError("Select Operator");
            allOperatorCheckBox.requestFocus();
            isOperatorChecked = false;
        }
        return isOperatorChecked;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resetInputs();
    }

    /**
     * Unchecks the all-operator box, then colors the card with the given id gradient4 and the
     * other three colorLightWhite.
     */
    public final void highlightOperator(int id) {
        allOperatorCheckBox.setChecked(false);
        int viewIds[] = { R.id.flexi_airtel_mobile_recharge, R.id.flexi_nine_mobile_recharge,
                R.id.flexi_glo_mobile_recharge, R.id.flexi_mtn_mobile_recharge };
        CardView cardRef;
        for (int i = 0; i < viewIds.length; i++) {
            cardRef = findViewById(viewIds[i]);
            if (viewIds[i] == id) {
                cardRef.setCardBackgroundColor(getResources().getColor(R.color.gradient4));
                cardRef.setBackgroundColor(getResources().getColor(R.color.gradient4));
            } else {
                cardRef.setCardBackgroundColor(getResources().getColor(R.color.colorLightWhite));
                cardRef.setBackgroundColor(getResources().getColor(R.color.colorLightWhite));
            }

        }
    }

    /**
     * NavUtils moves to the parent activity declared for this one and finishes this activity.
     */
    public void goToHome(View view) {
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * With cancelResponseBody false, only the Retrofit reference is dropped, and any pending call
     * keeps running.
     */
    public final void cancelOperatorCall(boolean cancelResponseBody) {
        if (cancelResponseBody) {
            if (this.operatorCall != null) {
                if (!this.operatorCall.isCanceled()) {
                    this.operatorCall.cancel();
                }
                this.operatorCall = null;
            }
        }
        if (this.retrofit != null) {
            this.retrofit = null;
        }
    }

    public void popUpDismiss(View view) {
        AppLogger.debug(logTag, "pop up dismiss");
        // Inputs are reset before the dialogs are dismissed, so the form is back to its defaults
        // when it becomes visible again.
        this.resetInputs();
        AppAlerts.dismissDialogs();
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. For example, the fifth day of March gives MONTH
     * 2, which becomes 3, and then "03" and "05" after padding, matching the yyyy-MM-dd pattern
     * parsed elsewhere. Both fields get the same day, so the default range is one day.
     */
    public final void setDefaultDates() {
        Calendar calendar = Calendar.getInstance();
        int calCurrentYear = calendar.get(Calendar.YEAR);
        int calCurrentMonth = calendar.get(Calendar.MONTH) + 1;
        int calCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);

        String currDate = calCurrentYear + "-" +
                (calCurrentMonth < 10 ? "0" + calCurrentMonth : String.valueOf(calCurrentMonth)) + "-" +
                (calCurrentDay < 10 ? "0" + calCurrentDay : String.valueOf(calCurrentDay));

        this.startDateInput.setText(currDate);
        this.endDateInput.setText(currDate);

    }

    /**
     * The code and the checkbox are set directly rather than through selectOperator, so this
     * method calls highlightAllOperators itself to recolor the cards.
     */
    public void resetInputs() {
        this.mobileNumberInput.setText(null);
        this.setDefaultDates();
        selectedOperatorCode = "ALL";
        allOperatorCheckBox.setChecked(true);
        this.highlightAllOperators();
    }

    /**
     * Gives all four cards gradient4, the same color highlightOperator uses for a single selected
     * card.
     */
    public final void highlightAllOperators() {
        int viewIds[] = { R.id.flexi_airtel_mobile_recharge, R.id.flexi_nine_mobile_recharge,
                R.id.flexi_glo_mobile_recharge, R.id.flexi_mtn_mobile_recharge };
        CardView cardRef;
        for (int i = 0; i < viewIds.length; i++) {
            cardRef = findViewById(viewIds[i]);
            cardRef.setCardBackgroundColor(getResources().getColor(R.color.gradient4));
            cardRef.setBackgroundColor(getResources().getColor(R.color.gradient4));
        }
    }

}
