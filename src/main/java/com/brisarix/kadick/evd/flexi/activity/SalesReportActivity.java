/*
 * Collects a sales-report query: a product from the logged-in user's list, three checkbox flags,
 * and a start/end date pair that starts out as today. onCreate binds the views and blocks typing
 * in the date fields, so the from/to listeners (each given this activity) are the way dates
 * change. Each checkbox click is mirrored into a boolean field. GetSalesReport checks the dates
 * and then hands the dates, Y/N flags and product code to SalesReportSecondActivity as string
 * extras. loadProducts and resetDates touch views, so they only work after onCreate has found
 * them.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.Product;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import app.callbacks.SalesReportFromDateListener;
import app.callbacks.SalesReportToDateListener;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SalesReportActivity extends AppCompatActivity {

    public ImageView backArrow;

    public Spinner productSpinner;

    public CheckBox operatorCheckBox, productCheckBox, dateCheckBox;

    public TextInputEditText startDateInput, endDateInput;

    /**
     * Mirror the checkboxes; only the click listeners in onCreate and the two reset paths change
     * them.
     */
    public boolean operatorSelected, productSelected, dateSelected;

    public static final String TAG = "Kadick-Retail " + SalesReportActivity.class.getSimpleName();

    /**
     * Today's date when the activity object is built; Calendar.MONTH is zero-based here, unlike
     * the one-based month that resetDates writes into the fields.
     */
    public Calendar calendar = Calendar.getInstance();
    public int year = calendar.get(Calendar.YEAR);
    public int month = calendar.get(Calendar.MONTH);
    public int day = calendar.get(Calendar.DAY_OF_MONTH);

    public Product selectedProduct;

    /**
     * Puts the screen back in its starting state: both dates become today, every box and flag is
     * cleared, and the spinner gets a fresh adapter.
     */
    public void clearInput(View view){
        resetDates();
        productCheckBox.setChecked(false);
        dateCheckBox.setChecked(false);
        operatorCheckBox.setChecked(false);
        // setChecked does not fire the OnClickListeners set in onCreate, so the flags have to be
        // cleared by hand to match the boxes.
        operatorSelected = false; productSelected = false; dateSelected = false;
        loadProducts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_report);

        operatorSelected = false; productSelected = false; dateSelected = false;
        productSpinner = (Spinner) findViewById(R.id.sales_report_spinner);
        startDateInput = (TextInputEditText) findViewById(R.id.sales_report_start_date);
        endDateInput = (TextInputEditText) findViewById(R.id.sales_report_end_date);
        dateCheckBox = (CheckBox) findViewById(R.id.sales_check_date);
        operatorCheckBox = (CheckBox) findViewById(R.id.sales_check_operator);
        productCheckBox = (CheckBox) findViewById(R.id.sales_check_product);
        backArrow = (ImageView) findViewById(R.id.backArrow);

        // TYPE_NULL keeps the soft keyboard away, so the text only comes from resetDates or the
        // date listeners.
        startDateInput.setInputType(InputType.TYPE_NULL);
        endDateInput.setInputType(InputType.TYPE_NULL);

        resetDates();

        startDateInput.setOnClickListener(new SalesReportFromDateListener(this));

        endDateInput.setOnClickListener(new SalesReportToDateListener(this));

        //Back Arrow
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesReportActivity.this.finish();
            }
        });

        /*
         * Store the product picked in the spinner
         */
        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // selectedProduct stays null until a selection event arrives, which is the case
                // when the user has no products.
                selectedProduct = (Product) productSpinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });

        operatorCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug(TAG, "inisde byOperatorCheck.setOnClickListener");
                if (operatorCheckBox.isChecked()) {
                    AppLogger.debug(TAG, "byOperatorCheck isSelected = true");
                    operatorSelected = true;
                } else {
                    operatorSelected = false;
                    AppLogger.debug(TAG, "byOperatorCheck isSelected = false");
                }
            }
        });

        productCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug(TAG, "inisde byProductCheck.setOnClickListener");
                if (productCheckBox.isChecked()) {
                    productSelected = true;
                    AppLogger.debug(TAG, "byProductCheck isSelected = true");
                } else {
                    productSelected = false;
                    AppLogger.debug(TAG, "byProductCheck isSelected = false");
                }
            }
        });

        dateCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug(TAG, "inisde byDateCheck.setOnClickListener");
                if (dateCheckBox.isChecked()) {
                    dateSelected = true;
                    AppLogger.debug(TAG, "byDateCheck isSelected = true");
                } else {
                    dateSelected = false;
                    AppLogger.debug(TAG, "byDateCheck isSelected = false");
                }
            }
        });

        // Runs last, after the spinner and its listener exist, so the first item's selection
        // reaches selectedProduct.
        loadProducts();
    }

    /**
     * Same reset as clearInput, then closes whatever dialog AppAlerts is showing.
     */
    public void popUpDismiss(View view) {
        AppLogger.debug(TAG, "pop up dismiss");

        resetDates();
        productCheckBox.setChecked(false);
        dateCheckBox.setChecked(false);
        operatorCheckBox.setChecked(false);
        operatorSelected = false; productSelected = false; dateSelected = false;
        loadProducts();

        AppAlerts.dismissDialogs();
    }

    /**
     * Validate the selected dates and open the sales report result screen
     * @param view
     */
    public void GetSalesReport(View view) {

        // Empty fields are caught here with their own message before parsing is tried.
        if(startDateInput.getText().toString().length() == 0) {
            AppAlerts.showNoActionAlert(SalesReportActivity.this,
                    "Input Error",
                    "Start Date is required");
            return;
        }

        if(endDateInput.getText().toString().length() == 0) {
            AppAlerts.showNoActionAlert(SalesReportActivity.this,
                    "Input Error",
                    "End Date is required");
            return;
        }

        //Check for valid date
        try{

            // A default SimpleDateFormat is lenient, so out-of-range month or day numbers roll
            // over instead of failing. Text that does not fit the pattern throws, which is handled
            // by the catch below.
            Date date_1 = new SimpleDateFormat("yyyy-MM-dd")
                    .parse(startDateInput.getText().toString());
            Date date_2 = new SimpleDateFormat("yyyy-MM-dd")
                    .parse(endDateInput.getText().toString());

            //make sure end date is not earlier than start date
            if(date_2.compareTo(date_1) < 0){
                AppAlerts.showNoActionAlert(SalesReportActivity.this,
                        "Invalid Date",
                        "End date cannot be earlier than Start date");
                return;
            }

            //The range may not exceed 7 days
            long diff = Math.abs(date_2.getTime() - date_1.getTime());
            // Both dates parse to local midnight, and convert truncates. A start on day 1 and an
            // end on day 8 give 7 and pass (eight calendar days), while day 9 gives 8 and is
            // rejected.
            long diff_in_days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

            if(diff_in_days > 7) {
                AppAlerts.showNoActionAlert(SalesReportActivity.this,
                        "Invalid Date Range",
                        "Date range should be within 7 days only");
                return;
            }
        }catch(Exception e){
            AppLogger.debug(TAG, "Exception in parsing start/end date");
            AppAlerts.showNoActionAlert(SalesReportActivity.this,
                    "Invalid Date",
                    "Select valid date");
            return;
        }

        Intent intent = new Intent(SalesReportActivity.this, SalesReportSecondActivity.class);

        intent.putExtra("tx_sales_key_start_date", startDateInput.getText().toString());
        intent.putExtra("tx_sales_key_end_date", endDateInput.getText().toString());

        // Flags travel as "Y"/"N" strings; SalesReportSecondActivity treats only a
        // case-insensitive "Y" as true.
        intent.putExtra("tx_sales_key_select_product", productSelected ? "Y" : "N");
        intent.putExtra("tx_sales_key_select_operator", operatorSelected ? "Y" : "N");
        intent.putExtra("tx_sales_key_select_date", dateSelected ? "Y" : "N");

        // Its code is sent even when productSelected is false; a user with no products sends
        // none.
        intent.putExtra("tx_sales_key_product_code", selectedProduct != null ? selectedProduct.getProductCode() : null);

        AppLogger.debug(TAG, "productCheckSelected = " + productSelected + ", operatorCheckSelected = " + operatorSelected + ", dateCheckSelected = " + dateSelected);

        // If SalesReportSecondActivity is already on the back stack, CLEAR_TOP removes the
        // activities above it, and SINGLE_TOP hands this intent to the existing instance instead
        // of building a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

    }


    /**
     * Returns back to home
     * @param view
     */
    public void goToHome(View view) {
        // Returns to the parent activity declared for this one and finishes this screen.
        NavUtils.navigateUpFromSameTask(SalesReportActivity.this);
    }

    /*
     * Fill the product spinner with the logged in user's products
     */
    public final void loadProducts(){
        ArrayList<Product> products = new ArrayList<>();
        // The products are placed in a new list for the adapter; ArrayAdapter labels each row with
        // Product.toString().
        products.addAll(LoginSession.getInstance().getUser().getProducts());

        ArrayAdapter<Product> adapter = new ArrayAdapter<Product>(this, android.R.layout.simple_spinner_item, products);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        productSpinner.setAdapter(adapter);
    }

    /*
     * Set both date fields to today's date as yyyy-MM-dd
     */
    public final void resetDates(){
        Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);

        // Calendar months run 0 to 11, so one is added. Month 3 and day 5 then pad to "03" and
        // "05", giving the yyyy-MM-dd form that GetSalesReport parses.
        int month = c.get(Calendar.MONTH); month = month + 1;

        int day = c.get(Calendar.DAY_OF_MONTH);

        String dateStamp = year + "-" +
                ((month < 10) ? ("0"+month):month+"") + "-" +
                ((day < 10) ? ("0"+day):day+"");

        startDateInput.setText(dateStamp);
        endDateInput.setText(dateStamp);
    }
}
