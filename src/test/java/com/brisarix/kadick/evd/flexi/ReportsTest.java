/*
 * Exercises the reports menu under Robolectric: the recharge report filter and results, a
 * recharge's receipt and PDF, the sales report grouped in different ways, and the serial-number
 * inquiry. Each test enters through fromReportsMenu, which taps the dashboard's reports tile and
 * then a menu tile and returns the started activity. Results and operator lists arrive
 * asynchronously, so tests wait on adapter or spinner counts before reading rows. The alert helper
 * waits until an AppAlerts dialog has replaced the progress dialog. Failure paths call serverDown
 * and check each screen's no-reply message.
 */
package com.brisarix.kadick.evd.flexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarix.kadick.evd.flexi.activity.FlexiReportActivity;
import com.brisarix.kadick.evd.flexi.activity.FlexiReportReceipt;
import com.brisarix.kadick.evd.flexi.activity.FlexiReportSecondActivity;
import com.brisarix.kadick.evd.flexi.activity.MainActivity;
import com.brisarix.kadick.evd.flexi.activity.ReportsActivity;
import com.brisarix.kadick.evd.flexi.activity.SalesReportActivity;
import com.brisarix.kadick.evd.flexi.activity.SalesReportSecondActivity;
import com.brisarix.kadick.evd.flexi.activity.SerialNumberInquiryActivity;
import com.brisarix.kadick.evd.flexi.model.FlexiReport;
import com.brisarix.kadick.evd.flexi.model.LoginSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import evdstub.EvdSecurity;

/** Reports menu: recharge report (with a recharge's receipt), sales report, serial-number inquiry. */
public class ReportsTest extends AppTestBase {

    /**
     * Computed once when the class loads and shared by every test; dates are typed as TODAY minus
     * n days in ISO form.
     */
    private static final LocalDate TODAY = EvdSecurity.today();

    /** Opens one of the reports menu's tiles from the dashboard. */
    private Activity fromReportsMenu(String user, String password, int tile) {
        return fromReportsMenu(login(user, password), tile);
    }

    /**
     * The static overload lets a test change the session between login and opening the menu, as
     * the no-products test does.
     */
    private static Activity fromReportsMenu(MainActivity main, int tile) {
        click(main, R.id.reports);
        ReportsActivity menu = (ReportsActivity) follow(main);
        click(menu, tile);
        return follow(menu);
    }

    private FlexiReportActivity rechargeReport() {
        FlexiReportActivity screen = (FlexiReportActivity) fromReportsMenu("retailer1", "Secret123", R.id.flexi_recharge_report);
        // Holds the test until the session's operator list is filled, before any filter step runs.
        waitFor(() -> !LoginSession.getInstance().getOperators().isEmpty());
        return screen;
    }

    /** The text of the latest AppAlerts alert (SimpleDialog or the success ActionDialog), once it replaces the progress dialog. */
    private static String alert(int subtitleId) {
        // While a request runs, the latest dialog is the progress dialog, so waiting for a dialog
        // that contains subtitleId is what tells the two apart.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(subtitleId) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(subtitleId)).getText().toString();
    }

    private static void select(Spinner spinner, int position) {
        // Idling the main looper delivers the selection callback; without it, work driven by the
        // selection, such as reloading operators, would not run before the next step.
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rechargeReportListsTheRechargesAndARowOpensItsReceipt() throws Exception {
        FlexiReportActivity filter = rechargeReport();
        pickDate(filter, R.id.report_start_date, TODAY.minusDays(5));
        assertEquals(TODAY.minusDays(5).toString(), text(filter, R.id.report_start_date));
        // GetReport is called directly with a null View, taking the same path as the button.
        filter.GetReport(null);
        FlexiReportSecondActivity results = (FlexiReportSecondActivity) follow(filter);
        // the flexi recharges of the last 5 days, newest first, the failed one among them
        waitFor(() -> results.adapter.getItemCount() == 6);
        assertEquals("Recharge Report", text(results, R.id.screen_heading));
        View newest = row(results, R.id.view_receipt_list_recyclerView, 0);
        assertEquals("# 100009", text(newest, R.id.report_id));
        assertEquals("08057654321", text(newest, R.id.report_mobile_number));
        assertEquals("GLO Flexi", text(newest, R.id.report_plan));

        // Row 2 is 100005; the started intent carries the FlexiReport as a Serializable extra
        // named TRANSACTION_DATA, which the receipt screen reads.
        row(results, R.id.view_receipt_list_recyclerView, 2).performClick();
        Intent intent = nextStarted(results);
        FlexiReport tapped = (FlexiReport) intent.getSerializableExtra("TRANSACTION_DATA");
        assertEquals("100005", tapped.getTransactionId());
        FlexiReportReceipt receipt = open(FlexiReportReceipt.class, intent);
        assertEquals("FAILURE", text(receipt, R.id.flexi_receipt_transaction_status));
        assertEquals("100005", text(receipt, R.id.flexi_receipt_value1));
        assertEquals("08031234567", text(receipt, R.id.flexi_receipt_value4));

        // a report the server sent with no error code is a failure; its PDF is shared once storage is granted
        tapped.setErrorCode(null);
        // A copy of the intent carries the edited report, so a second receipt screen renders the
        // null-error-code case while the first stays unchanged.
        FlexiReportReceipt noCode = open(FlexiReportReceipt.class, new Intent(intent).putExtra("TRANSACTION_DATA", tapped));
        noCode.shareTxReceipt(null);
        grantStorage(noCode);
        assertSharesPdf(noCode);
        assertPdfHolds(noCode.pdfFilePath, "FAILURE", "100005", "08031234567", "Failure");

        // one operator and a mobile number narrow the list
        filter.findViewById(R.id.flexi_mtn_mobile_recharge).performClick();
        // Seven days back is still accepted; the MTN tile and the mobile number together leave two
        // rows, the second an MTN Flexi plan.
        type(filter, R.id.report_start_date, TODAY.minusDays(7).toString());
        type(filter, R.id.report_mobile_number, "08031234567");
        filter.GetReport(null);
        FlexiReportSecondActivity mtn = (FlexiReportSecondActivity) follow(filter);
        waitFor(() -> mtn.adapter.getItemCount() == 2);
        assertEquals("MTN Flexi", text(row(mtn, R.id.view_receipt_list_recyclerView, 1), R.id.report_plan));
    }

    @Test
    public void rechargeReportRefusesBadFiltersAndShowsNoRecordOrNoReply() throws Exception {
        FlexiReportActivity filter = rechargeReport();

        // An empty or unparsable start date sets a field error, eight days back raises the range
        // alert, and a number without a leading zero sets the mobile error; none of these starts
        // the results screen.
        type(filter, R.id.report_start_date, "");
        filter.GetReport(null);
        assertNotNull(filter.startDateInput.getError());
        type(filter, R.id.report_start_date, "2024-13-45x");
        filter.GetReport(null);
        assertNotNull(filter.startDateInput.getError());
        type(filter, R.id.report_start_date, TODAY.minusDays(8).toString());
        filter.GetReport(null);
        assertEquals("Date range should be within 7 days only", alert(R.id.tv_subtitle2));
        // popUpDismiss is the alert's dismiss handler, called directly to close the range alert
        // before the next submit.
        filter.popUpDismiss(null);
        type(filter, R.id.report_mobile_number, "8031234567");
        filter.GetReport(null);
        assertEquals("Mobile Number Should Startwith zero", filter.mobileNumberInput.getError().toString());
        assertNull(shadowOf(filter).getNextStartedActivity());

        // A valid filter with no matching recharges still opens the results screen, which then
        // shows the no-record AlertDialog.
        type(filter, R.id.report_mobile_number, "08000000000");
        filter.GetReport(null);
        assertTrue(follow(filter) instanceof FlexiReportSecondActivity);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No record found !!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ok leads up to the filter screen (the manifest's parent; Robolectric does not navigate)
        waitFor(() -> !dialog.isShowing());

        // With the server down, the results screen still opens and reports the missing reply
        // through the tv_subtitle2 alert.
        serverDown();
        filter.GetReport(null);
        assertTrue(follow(filter) instanceof FlexiReportSecondActivity);
        assertEquals("Report Response: No Response. Try after sometime", alert(R.id.tv_subtitle2));
    }

    @Test
    public void salesReportTotalsByOperatorAndARowShowsItsSummary() {
        SalesReportActivity filter = (SalesReportActivity) fromReportsMenu("retailer1", "Secret123", R.id.sales_report_link);
        type(filter, R.id.sales_report_start_date, TODAY.minusDays(6).toString());
        // Grouping by operator gives four rows: row 0 is 9M with 750.00, and tapping row 3 shows
        // MTN's 2,500.00 in a summary dialog.
        click(filter, R.id.sales_check_operator);
        filter.GetSalesReport(null);
        SalesReportSecondActivity results = (SalesReportSecondActivity) follow(filter);
        waitFor(() -> results.resultAdapter.getItemCount() == 4);
        View first = row(results, R.id.view_sales_report_list_recyclerView, 0);
        assertEquals("9M", text(first, R.id.sales_report_operator));
        assertTrue(text(first, R.id.sales_report_value_text).contains("750.00"));

        row(results, R.id.view_sales_report_list_recyclerView, 3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String summary = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(summary, summary.contains("Opr: MTN") && summary.contains("2,500.00"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());

        // by date and product: the one fixed-voucher sale of the range, on its day
        click(filter, R.id.sales_check_operator);
        click(filter, R.id.sales_check_date);
        click(filter, R.id.sales_check_product);
        // Position 1 of the product spinner is the fixed-voucher product; only one such sale falls
        // in the range, two days back.
        select(filter.productSpinner, 1);
        filter.GetSalesReport(null);
        SalesReportSecondActivity byProduct = (SalesReportSecondActivity) follow(filter);
        waitFor(() -> byProduct.resultAdapter.getItemCount() == 1);
        View only = row(byProduct, R.id.view_sales_report_list_recyclerView, 0);
        assertEquals(TODAY.minusDays(2).toString(), text(only, R.id.sales_report_date_text));
        assertEquals("Fixed Voucher", text(only, R.id.sales_report_product));
        assertTrue(text(only, R.id.sales_report_value_text).contains("1,000.00"));
    }

    @Test
    public void aUserWithNoProductsStillGetsTheSalesReport() {
        MainActivity main = login("retailer1", "Secret123");
        // Emptying the user's product list before opening the filter checks that the report still
        // runs and comes back as a single row.
        LoginSession.getInstance().getUser().getProducts().clear();
        SalesReportActivity filter = (SalesReportActivity) fromReportsMenu(main, R.id.sales_report_link);
        type(filter, R.id.sales_report_start_date, TODAY.minusDays(6).toString());
        filter.GetSalesReport(null);
        SalesReportSecondActivity results = (SalesReportSecondActivity) follow(filter);
        waitFor(() -> results.resultAdapter.getItemCount() == 1);
    }

    @Test
    public void serialNumberInquiryLoadsOperatorsByProductAndChecksVouchers() throws Exception {
        SerialNumberInquiryActivity screen = (SerialNumberInquiryActivity) fromReportsMenu("retailer1", "Secret123",
                R.id.serial_number_inquiry);
        Spinner products = screen.findViewById(R.id.sn_product_spinner);
        Spinner operators = screen.findViewById(R.id.sn_operator_spinner);

        // a missing product is refused
        Dialog before = ShadowDialog.getLatestDialog();
        // With no product chosen, the click shows no dialog: the latest dialog is still the same
        // object as before.
        click(screen, R.id.btnGetSalesReport);
        assertSame(before, ShadowDialog.getLatestDialog());

        // Choosing a product reloads the operator spinner; product 2 offers Airtel at position 1,
        // and product 1 offers MTN.
        select(products, 2);
        waitFor(() -> operators.getCount() == 3);
        assertEquals(" ATL - Airtel", operators.getItemAtPosition(1).toString());

        select(products, 1);
        // The wait also checks the item text, because both products give three entries and a count
        // alone would pass before the reload.
        waitFor(() -> operators.getCount() == 3 && operators.getItemAtPosition(1).toString().equals(" MTN - MTN Nigeria"));
        select(operators, 1);
        click(screen, R.id.btnGetSalesReport);
        // With an operator chosen but no serial entered, only the field error is set.
        assertNotNull(screen.serialNumberInput.getError());

        type(screen, R.id.sn_number_input, "MTN0000000101");
        click(screen, R.id.btnGetSalesReport);
        // A sold voucher's details appear in the tv_subtitle alert with its status, amount and
        // recipient number.
        String details = alert(R.id.tv_subtitle);
        assertTrue(details, details.contains("Status: SOLD") && details.contains("500.00")
                && details.contains("To MSISDN: 08031234567"));
        screen.popUpDismiss(null);

        select(products, 1);
        waitFor(() -> operators.getCount() == 3);
        // Operator 2 with a serial the fixture doesn't know yields the no-records alert.
        select(operators, 2);
        type(screen, R.id.sn_number_input, "GLO9999999999");
        click(screen, R.id.btnGetSalesReport);
        assertTrue(alert(R.id.tv_subtitle2).startsWith("No records found"));
        screen.popUpDismiss(null);

        select(products, 1);
        waitFor(() -> operators.getCount() == 3);
        select(operators, 1);
        type(screen, R.id.sn_number_input, "MTN0000000101");
        // serverDown comes after the inputs are filled, so only the check request meets the down
        // server.
        serverDown();
        click(screen, R.id.btnGetSalesReport);
        assertEquals("Serial Check: Empty Response. Try after sometime", alert(R.id.tv_subtitle2));
    }
}
