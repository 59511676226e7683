/*
 * Collects payment report filters (a start and end date, a status, a payment type and an optional
 * agent id) and starts PaymentQuerySecondActivity with them as extras once the dates pass
 * validation. Two spinners offer the status and type choices, and their listeners receive this
 * activity. statusFilter and paymentTypeFilter hold the codes that are sent, and both start as
 * "ALL". The date fields take no typing; click listeners are attached to them. resetFields fills
 * both with today's date in yyyy-MM-dd format and clears the other inputs; it runs on every
 * onResume and from the reset and popup-dismiss handlers.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.model.SpinnerStringObject;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import app.callbacks.PaymentReportFromDateListener;
import app.callbacks.PaymentReportToDateListener;
import app.callbacks.PaymentStatusSpinnerListener;
import app.callbacks.PaymentTypeSpinnerListener;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PaymentReportActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public final String tag = "Northwind-Retail " + getClass().getSimpleName();
    public Calendar calendar = Calendar.getInstance();
    public int currentYear = calendar.get(Calendar.YEAR), currentMonth = calendar.get(Calendar.MONTH), currentDay = calendar.get(Calendar.DAY_OF_MONTH);

    public TextInputEditText startDateField, endDateField, agentIdField;
    public Spinner statusSpinner, paymentSpinner;
    public Button submitButton;
    /**
     * Sent as the status extra; "ALL" matches the code of the first status spinner entry, which
     * resetFields selects.
     */
    public String statusFilter = "ALL";
    public String paymentTypeFilter = "ALL";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_query);

        agentIdField = findViewById(R.id.agentIdFig);
        startDateField = findViewById(R.id.startDateFig);
        endDateField = findViewById(R.id.endDateFig);
        submitButton = findViewById(R.id.change_password);
        Button resetButton = findViewById(R.id.btnReset);
        statusSpinner = findViewById(R.id.statusesSpinner);
        paymentSpinner = findViewById(R.id.paymentsSpinner);

        // TYPE_NULL stops the soft keyboard from editing these fields, so the click listeners set
        // below are how dates are entered.
        startDateField.setInputType(InputType.TYPE_NULL);
        endDateField.setInputType(InputType.TYPE_NULL);

        // spinner for status filter
        List<SpinnerStringObject> statusFilters = new ArrayList<>();
        // Index 0 carries the "ALL" code with a prompt-style label, and resetFields returns both
        // spinners to it.
        statusFilters.add(new SpinnerStringObject("ALL", "Status"));
        statusFilters.add(new SpinnerStringObject("A", "Approved"));
        statusFilters.add(new SpinnerStringObject("R", "Rejected"));
        statusFilters.add(new SpinnerStringObject("P", "Pending"));
        statusFilters.add(new SpinnerStringObject("O", "Other"));

        ArrayAdapter<SpinnerStringObject> statusFilterAdapter = new ArrayAdapter<>(PaymentReportActivity.this, android.R.layout.simple_spinner_item, statusFilters);
        statusFilterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(statusFilterAdapter);
        statusSpinner.setOnItemSelectedListener(new PaymentStatusSpinnerListener(this));


        List<SpinnerStringObject> paymentFilterTypes = new ArrayList<>();
        paymentFilterTypes.add(new SpinnerStringObject("ALL", "Payment"));
        paymentFilterTypes.add(new SpinnerStringObject("BANK", "Bank Deposit"));
        paymentFilterTypes.add(new SpinnerStringObject("ONLINE", "Online Payment"));

        ArrayAdapter<SpinnerStringObject> paymentFilterTypeAdapter = new ArrayAdapter<>(PaymentReportActivity.this, android.R.layout.simple_spinner_item, paymentFilterTypes);
        paymentFilterTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentSpinner.setSelection(0,true);
        paymentSpinner.setAdapter(paymentFilterTypeAdapter);
        paymentSpinner.setOnItemSelectedListener(new PaymentTypeSpinnerListener(this));

        // Both listeners receive this activity so they can act on its date fields.
        startDateField.setOnClickListener(new PaymentReportFromDateListener(this));
        endDateField.setOnClickListener(new PaymentReportToDateListener(this));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The blank checks run before parsing, so an empty field gets its own message
                // instead of the generic "Select valid date".
                if(startDateField.getText().toString().length() == 0){
                    AppAlerts.showNoActionAlert(PaymentReportActivity.this, "Input Error", "Start Date is required");
                    return;
                }

                if(endDateField.getText().toString().length() == 0){
                    AppAlerts.showNoActionAlert(PaymentReportActivity.this, "Input Error", "End Date is required");
                    return;
                }

                try {
                    // Uses the same yyyy-MM-dd pattern that resetFields writes, so the default
                    // values always parse.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date startDate = sdf.parse(startDateField.getText().toString());
                    Date endDate = sdf.parse(endDateField.getText().toString());

                    // Only an end date strictly before the start date is rejected; equal dates
                    // give compareTo 0 and pass.
                    if(endDate.compareTo(startDate)<0){

                        AppAlerts.showNoActionAlert(PaymentReportActivity.this, "Invalid Date", "End date cannot be earlier than Start date");
                        return;
                    }

                    long diff = Math.abs(endDate.getTime() - startDate.getTime());
                    // The conversion truncates to whole days. Start day 1 and end day 8 give 7 and
                    // pass, while end day 9 gives 8 and is rejected, so at most eight calendar
                    // days are allowed inclusive.
                    long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                    if (days > 7L){
                        AppAlerts.showNoActionAlert(PaymentReportActivity.this, "Invalid Date Range", "Date range should be within 7 days only");
                        return;
                    }

                } catch (Exception e) {
                    AppLogger.debug(tag, "Exception in parsing start/end date");
                    AppAlerts.showNoActionAlert(PaymentReportActivity.this, "Invalid Date", "Select valid date");
                    return;
                }

                // These extra keys must match the ones PaymentQuerySecondActivity.onCreate reads.
                // The agent id goes as raw text, and a blank id becomes 0 there.
                Intent i = new Intent(PaymentReportActivity.this, PaymentQuerySecondActivity.class);
                i.putExtra("payment_report_key_start_date", startDateField.getText().toString());
                i.putExtra("payment_report_key_end_date", endDateField.getText().toString());
                i.putExtra("payment_report_key_status", statusFilter);
                i.putExtra("payment_report_key_type", paymentTypeFilter);
                i.putExtra("payment_report_key_id", agentIdField.getText().toString());
                // CLEAR_TOP with SINGLE_TOP reuses a result screen already in the task instead of
                // stacking a new one above it.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Zero-based month 2 and day 5 become "03" and
     * "05" after padding.
     */
    public final void resetFields() {

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        String month =
                (currentMonth < 10) ? "0" + currentMonth : String.valueOf(currentMonth);
        String day =
                (currentDay < 10) ? "0" + currentDay : String.valueOf(currentDay);


        String currentDate = currentYear + "-" + month + "-" + day;

        startDateField.setText(currentDate);
        endDateField.setText(currentDate);

        try {
            // Index 0 is the "ALL" entry of each spinner.
            statusSpinner.setSelection(0);
            paymentSpinner.setSelection(0);
        } catch (Exception e) {
            AppLogger.debug(tag, "Exception in resting paymentReportStatusSpinner: " + e.getMessage());
        }

        agentIdField.setText("");

    }


    public void resetInput(View v) {
        resetFields();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}

    /**
     * Resetting here means a return from the result screen shows today's dates and cleared filters
     * again.
     */
    @Override public void onResume() {
        super.onResume();
        resetFields();
    }

    public void goBack(View view) {
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Resets the inputs before closing the dialogs, so dismissing an alert through this handler
     * also discards what the user entered.
     */
    public void popUpDismiss(View v) {
        AppLogger.debug(tag, "pop up dismiss");
        resetFields();
        AppAlerts.dismissDialogs();
    }
}
