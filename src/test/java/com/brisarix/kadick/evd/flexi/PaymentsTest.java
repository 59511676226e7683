/*
 * Tests cover the payments menu: the card payment form's checks and its charge, the bank deposit
 * form's checks and its save, and the payment report's filters and result list. They also cover a
 * payment receipt's PDF share and save, the No record found dialog and the no-reply case.
 * paymentsMenu logs in, opens the payments menu and follows the chosen tile, so each test starts
 * on its own screen. alert() reads the shown SimpleDialog, then dismisses it and resets
 * AppAlerts.simpleDialog to null, so a later wait sees only a new alert. The report's filter
 * screen stays open across several queries, and each query follows to a new result list.
 */
package com.brisarix.kadick.evd.flexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarix.kadick.evd.flexi.activity.BankDepositActivity;
import com.brisarix.kadick.evd.flexi.activity.MainActivity;
import com.brisarix.kadick.evd.flexi.activity.OnlinePaymentActivity;
import com.brisarix.kadick.evd.flexi.activity.PaymentActivity;
import com.brisarix.kadick.evd.flexi.activity.PaymentQuerySecondActivity;
import com.brisarix.kadick.evd.flexi.activity.PaymentReportActivity;
import com.brisarix.kadick.evd.flexi.activity.ReceiptActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;

import app.ui.util.AppAlerts;
import evdstub.EvdSecurity;

/** Payments menu: card payment, bank deposit, payment report and a payment's receipt. */
public class PaymentsTest extends AppTestBase {

    private Activity paymentsMenu(int tile) {
        MainActivity main = login("retailer1", "Secret123");
        click(main, R.id.payment);
        PaymentActivity menu = (PaymentActivity) follow(main);
        click(menu, tile);
        // The tile starts a screen from the menu, and follow returns that screen for the test to
        // drive.
        return follow(menu);
    }

    private static CharSequence error(Activity activity, int id) {
        // Returns the field's error text, or null when the field shows none.
        return ((TextView) activity.findViewById(id)).getError();
    }

    /** Waits for the plain alert (SimpleDialog) and returns its title and text. */
    private static String alert() {
        // The wait needs both a dialog reference and a dialog on screen, since the field can hold
        // a dialog that is already dismissed.
        waitFor(() -> AppAlerts.simpleDialog != null && AppAlerts.simpleDialog.dialog.isShowing());
        String shown = AppAlerts.simpleDialog.titleView.getText() + ": " + AppAlerts.simpleDialog.subtitleView.getText();
        // Dismissing and nulling the static field keep the next alert() call from returning this
        // same dialog again.
        AppAlerts.simpleDialog.dialog.dismiss();
        AppAlerts.simpleDialog = null;
        return shown;
    }

    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // Idling lets the spinner's posted selection callback run before the next step reads the
        // form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardPaymentIsChargedAndRecordedAsUnpaidWhenPaystackIsUnreachable() {
        OnlinePaymentActivity pay = (OnlinePaymentActivity) paymentsMenu(R.id.card_payment);

        // refused before charging: no amount, then an invalid card, then a non-positive amount
        click(pay, R.id.pay);
        // An empty amount is refused first, with the error on the amount field.
        assertNotNull(error(pay, R.id.inputAmountFig));
        type(pay, R.id.inputAmountFig, "1500");
        // This number is refused as Invalid Card, while the one ending 081 below is accepted. The
        // error comes as a DialogFragment tagged error, with the text in its message argument.
        pay.cardWidget.setCardNumber("4084084084084082");
        click(pay, R.id.pay);
        DialogFragment invalid = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("error");
        assertEquals("Invalid Card", invalid.getArguments().getString("message"));
        invalid.dismiss();

        pay.cardWidget.setCardNumber("4084084084084081");
        // An expiry two years ahead keeps the card unexpired whatever day the test runs.
        pay.cardWidget.setExpiryDate(12, LocalDate.now().getYear() + 2);
        pay.cardWidget.setCvcCode("408");
        type(pay, R.id.inputAmountFig, "-5");
        click(pay, R.id.pay);
        android.app.AlertDialog refused = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The message for -5 shows -500, the amount times 100.
        assertTrue(shadowOf(refused).getMessage().toString().startsWith("General Error.-500 is not a valid amount"));
        refused.dismiss();
        // A refused amount never creates a payment call.
        assertNull(pay.paymentCall);

        // the charge: Paystack's error callback records it on the EVD server as unpaid
        type(pay, R.id.inputAmountFig, "1500");
        type(pay, R.id.inputCommentText, "Card top-up");
        click(pay, R.id.pay);
        String reply = alert();
        // The pattern allows any digits in the OID reference and any text after recorded as
        // unpaid.
        assertTrue(reply, reply.matches("Payment Error: \\[218\\] Card payment failed; ref OID\\d+ recorded as unpaid .*"));
        // After the failed charge, the form is reset: the amount goes back to 0.00 and the card is
        // cleared.
        assertEquals("0.00", text(pay, R.id.inputAmountFig));
        assertNull(pay.cardWidget.getCard());

        // reset clears the form and the card
        type(pay, R.id.inputCommentText, "again");
        pay.cardWidget.setCardNumber("4084084084084081");
        pay.cardWidget.setExpiryDate(12, LocalDate.now().getYear() + 2);
        pay.cardWidget.setCvcCode("408");
        assertNotNull(pay.cardWidget.getCard());
        // Reset clears the comment, the amount and a card that is complete and valid.
        click(pay, R.id.btnReset);
        assertEquals("", text(pay, R.id.inputCommentText));
        assertEquals("0.00", text(pay, R.id.inputAmountFig));
        assertNull(pay.cardWidget.getCard());
    }

    @Test
    public void bankDepositIsCheckedThenSavedAsPendingWithItsReceiptNumber() {
        BankDepositActivity deposit = (BankDepositActivity) paymentsMenu(R.id.bank_deposit_payment);
        // The account list fills asynchronously, and the wait for three entries means the accounts
        // have arrived.
        waitFor(() -> deposit.bankAccountSpinner.getCount() == 3);
        assertEquals("[GTBank]Acme EVD Ltd-0123456789", deposit.bankAccountSpinner.getItemAtPosition(2).toString());

        // refused before sending: no account, then a cheque without reference, number or cheque mode
        click(deposit, R.id.change_password);
        // Submitting with nothing chosen puts the error on the account spinner's selected view.
        assertNotNull(((TextView) deposit.bankAccountSpinner.getSelectedView()).getError());
        select(deposit, R.id.bankAccountSpinner, 1);
        // These selections show the cheque layout. The mode at position 2 is refused, and the mode
        // spinner's selected text becomes Mode should be Cheque.
        select(deposit, R.id.paymentTypeSpinner, 3);
        select(deposit, R.id.paymentModeSpinner, 2);
        assertEquals(View.VISIBLE, deposit.chequeLayout.getVisibility());
        click(deposit, R.id.change_password);
        assertNotNull(error(deposit, R.id.refText));
        assertNotNull(error(deposit, R.id.chequesFig));
        assertEquals("Mode should be Cheque", ((TextView) deposit.paymentModeSpinner.getSelectedView()).getText().toString());
        // Mode position 1 is the one accepted later when the deposit is saved.
        select(deposit, R.id.paymentModeSpinner, 1);
        type(deposit, R.id.refText, "FBN-990011");
        type(deposit, R.id.chequesFig, "000777");
        // A date with an out-of-range month and day is refused with an error on the reference date
        // field.
        type(deposit, R.id.RefDateFig, "2024-13-40");
        click(deposit, R.id.change_password);
        assertNotNull(error(deposit, R.id.RefDateFig));
        // With the stub's today as reference date, the next missing field is the amount.
        type(deposit, R.id.RefDateFig, EvdSecurity.today().toString());
        click(deposit, R.id.change_password);
        assertNotNull(error(deposit, R.id.AmountFig));
        // Refused attempts leave the submit button enabled.
        assertTrue(deposit.submitButton.isEnabled());

        // the deposit: the server stores it pending and the app shows its receipt number
        pickDate(deposit, R.id.DateFig, EvdSecurity.today().minusDays(1));
        assertEquals(EvdSecurity.today().minusDays(1).toString(), text(deposit, R.id.DateFig));
        type(deposit, R.id.AmountFig, "7500");
        type(deposit, R.id.CommentText, "Cheque deposit");
        click(deposit, R.id.change_password);
        // The save result comes in AppAlerts.actionDialog, not in simpleDialog.
        waitFor(() -> AppAlerts.actionDialog != null && AppAlerts.actionDialog.dialog.isShowing());
        assertEquals("Bank Deposit Save", AppAlerts.actionDialog.titleView.getText().toString());
        // The receipt number is 5005, and the amount is shown with grouping and two decimals,
        // ₦7,500.00.
        assertEquals("Receipt # 5005. \nDeposit of \u20A67,500.00 recorded; pending approval",
                AppAlerts.actionDialog.subtitleView.getText().toString());
        // After a save, the amount field is cleared.
        assertEquals("", text(deposit, R.id.AmountFig));
    }

    @Test
    public void paymentReportListsFilteredPaymentsOpensTheReceiptWithItsPdfOrReportsNoReply() throws Exception {
        PaymentReportActivity filter = (PaymentReportActivity) paymentsMenu(R.id.payment_report);
        LocalDate today = EvdSecurity.today();

        // refused: an end before the start, a range over 7 days
        type(filter, R.id.endDateFig, today.minusDays(1).toString());
        click(filter, R.id.change_password);
        assertEquals("Invalid Date: End date cannot be earlier than Start date", alert());
        // A start eight days back is over the seven-day limit.
        pickDate(filter, R.id.startDateFig, today.minusDays(8));
        type(filter, R.id.endDateFig, today.toString());
        click(filter, R.id.change_password);
        assertEquals("Invalid Date Range: Date range should be within 7 days only", alert());
        assertNull(shadowOf(filter).getNextStartedActivity());

        // all payments of the week, newest first, each with its amount, date and status
        pickDate(filter, R.id.startDateFig, today.minusDays(7));
        click(filter, R.id.change_password);
        PaymentQuerySecondActivity list = (PaymentQuerySecondActivity) follow(filter);
        // Four payments are listed, newest first, so row 0 is payment 5004 from yesterday.
        waitFor(() -> list.adapter.getItemCount() == 4);
        View newest = row(list, R.id.view_payment_list_recyclerView, 0);
        assertEquals("# 5004", text(newest, R.id.payment_id));
        // List amounts are shown as the raw double, 10000.0, with no grouping.
        assertEquals("\u20A6 10000.0", text(newest, R.id.transaction_value_text));
        assertEquals("P-Pending", text(newest, R.id.payment_status));
        assertTrue(text(newest, R.id.transaction_date_text).startsWith(today.minusDays(1).toString()));

        // a row opens its receipt, which shares and saves its PDF
        row(list, R.id.view_payment_list_recyclerView, 3).performClick();
        ReceiptActivity receipt = (ReceiptActivity) follow(list);
        assertEquals("APPROVED", text(receipt, R.id.receipt_status));
        assertEquals("5001", text(receipt, R.id.receipt_value1));
        assertEquals("\u20A6 20000.0", text(receipt, R.id.receipt_value2));
        assertEquals("[First Bank]Acme EVD Ltd-3012345678", text(receipt, R.id.receipt_value11));
        assertEquals("Lagos Agent [AG01]", text(receipt, R.id.receipt_agent_name_and_code));

        receipt.shareTxReceipt(null);
        grantStorage(receipt);
        assertSharesPdf(receipt);
        // The PDF's name ends with _AC_ and the payment id.
        assertTrue(receipt.filePath, receipt.filePath.endsWith("_AC_5001.pdf"));
        // The PDF shows the status as A-Approved, while the screen shows APPROVED.
        assertPdfHolds(receipt.filePath, "Transaction Receipt", "Lagos Agent [AG01]", "A-Approved", "5001", "20000.0",
                "R0012", "FBN-778812", "[First Bank]Acme EVD Ltd-", "Weekly top-up", "Confirmed on statement", "Printed @");
        receipt.saveTxReceipt(null);
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) reads the first notification the shadow holds; its text is the file name followed
        // by " is saved".
        assertEquals(new File(receipt.filePath).getName() + " is saved",
                shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));

        // status and type filters; an id with no payment shows "No record found"
        select(filter, R.id.statusesSpinner, 3);
        select(filter, R.id.paymentsSpinner, 1);
        click(filter, R.id.change_password);
        PaymentQuerySecondActivity pending = (PaymentQuerySecondActivity) follow(filter);
        waitFor(() -> pending.adapter.getItemCount() == 1);
        assertEquals("# 5004", text(row(pending, R.id.view_payment_list_recyclerView, 0), R.id.payment_id));

        // Agent id 999 has no payments.
        type(filter, R.id.agentIdFig, "999");
        click(filter, R.id.change_password);
        PaymentQuerySecondActivity none = (PaymentQuerySecondActivity) follow(filter);
        // The empty result is reported with an AppCompat AlertDialog on the new list screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No record found !!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The list stays empty behind the dialog.
        assertEquals(0, none.adapter.getItemCount());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ok leads up to the filter screen (the manifest's parent; Robolectric does not navigate)
        waitFor(() -> !dialog.isShowing());

        // With the server down, the list screen still opens, and the missing reply is reported as
        // a SimpleDialog alert.
        serverDown();
        click(filter, R.id.change_password);
        follow(filter);
        assertEquals("Error: Payment Query Response: No Response. Try after sometime", alert());
    }
}
