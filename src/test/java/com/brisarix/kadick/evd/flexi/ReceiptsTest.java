/*
 * Drives the receipts menu end to end under Robolectric and checks each screen against the fixed
 * data the server fixture returns. The three helpers build on each other: receiptsMenu logs in and
 * opens the menu, and lastTen and lookup each open one of its tiles, with follow returning
 * whatever activity the last tap started. Rows arrive after a screen starts, so tests wait on the
 * adapter before reading them. Besides screen text, the tests check side effects: the toast, a new
 * file in the server's outbox, the PDF's contents and the posted notification.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarix.kadick.evd.flexi.activity.MainActivity;
import com.brisarix.kadick.evd.flexi.activity.ReceiptListActivity;
import com.brisarix.kadick.evd.flexi.activity.ReceiptMainActivity;
import com.brisarix.kadick.evd.flexi.activity.ReportLast10TransactionActivity;
import com.brisarix.kadick.evd.flexi.activity.ReportLast10TransactionDetailActivity;
import com.brisarix.kadick.evd.flexi.activity.TransactionReceiptActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import evdstub.EvdSecurity;

/** Receipts menu: last 10 transactions, a transaction's receipt (mail, PDF), receipt lookup. */
public class ReceiptsTest extends AppTestBase {

    /**
     * Logs in as the fixture retailer and taps the dashboard's receipt tile; the cast holds only
     * if that tap started ReceiptMainActivity.
     */
    private ReceiptMainActivity receiptsMenu() {
        MainActivity main = login("retailer1", "Secret123");
        click(main, R.id.receipt);
        return (ReceiptMainActivity) follow(main);
    }

    /**
     * Returns only once the adapter holds at least one row, so callers can read rows without
     * racing the load.
     */
    private ReportLast10TransactionActivity lastTen(ReceiptMainActivity menu) {
        click(menu, R.id.receipt_main_last_ten_transaction);
        ReportLast10TransactionActivity list = (ReportLast10TransactionActivity) follow(menu);
        waitFor(() -> list.adapter.getItemCount() > 0);
        return list;
    }

    /**
     * Each call starts from a fresh login, so the lookup tests share no screen state.
     */
    private TransactionReceiptActivity lookup() {
        ReceiptMainActivity menu = receiptsMenu();
        click(menu, R.id.receipt_main_receipt);
        return (TransactionReceiptActivity) follow(menu);
    }

    @Test
    public void lastTenTransactionsListNewestFirstAndOpenTheirReceipt() {
        ReceiptMainActivity menu = receiptsMenu();
        ReportLast10TransactionActivity list = lastTen(menu);
        // The fixture holds eight transactions for this user, newest first, so row 0 is 100009 and
        // row 1 is 100008.
        assertEquals(8, list.adapter.getItemCount());
        View newest = row(list, R.id.view_receipt_list_recyclerView, 0);
        assertEquals("# 100009", text(newest, R.id.last_ten_transaction_id));
        assertEquals("08057654321", text(newest, R.id.last_ten_transaction_mobile_number));
        assertEquals("\u20A6 300.00", text(newest, R.id.last_ten_transaction_amount));

        row(list, R.id.view_receipt_list_recyclerView, 1).performClick();
        ReportLast10TransactionDetailActivity detail = (ReportLast10TransactionDetailActivity) follow(list);
        assertEquals("SUCCESS", text(detail, R.id.last_ten_transaction_transaction_status));
        assertEquals("100008", text(detail, R.id.last_ten_transaction_value1));
        assertEquals("08037654321", text(detail, R.id.last_ten_transaction_value4));
        assertEquals("Lagos Agent [AG01]", text(detail, R.id.last_ten_transaction_agent_name_and_code));

        // Back finishes the detail screen and goBack finishes the list, but back on the menu
        // starts MainActivity instead, which is checked through the next started intent.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        list.goBack(null);
        assertTrue(list.isFinishing());
        menu.onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
    }

    @Test
    public void receiptIsMailedSharedAndSavedAsPdf() throws Exception {
        ReportLast10TransactionActivity list = lastTen(receiptsMenu());
        // Row 3 is transaction 100005, the failed one; the outbox file name and the PDF checks
        // below rely on that id.
        row(list, R.id.view_receipt_list_recyclerView, 3).performClick();
        ReportLast10TransactionDetailActivity detail = (ReportLast10TransactionDetailActivity) follow(list);
        assertEquals("FAILURE", text(detail, R.id.last_ten_transaction_transaction_status));

        File outbox = server.outbox().toFile();
        // Records the names already in the outbox, so the count below sees only the file this
        // click writes; a missing outbox counts as empty.
        Set<String> before = outbox.exists() ? new HashSet<>(Arrays.asList(outbox.list())) : new HashSet<>();
        click(detail, R.id.flexi_recharge_send_email);
        // The send button is hidden once the mail step completes, which is the point at which the
        // toast and outbox can be checked.
        waitFor(() -> detail.sendEmailButton.getVisibility() == View.GONE);
        assertEquals("Email is sent..", ShadowToast.getTextOfLatestToast());
        // Mail files end with the transaction id, here 100005.txt; exactly one new one must appear
        // and it must be addressed to the fixture's email.
        File[] mails = outbox.listFiles((dir, name) -> !before.contains(name) && name.endsWith("100005.txt"));
        assertEquals(1, mails.length);
        assertTrue(new String(Files.readAllBytes(mails[0].toPath()), StandardCharsets.UTF_8).contains("To: ada@example.com"));

        // Share is called before grantStorage, and the shared PDF is asserted only after storage
        // is granted; its name ends with the flow and transaction id.
        detail.shareTxReceipt(null);
        grantStorage(detail);
        assertSharesPdf(detail);
        assertTrue(detail.filePath, detail.filePath.endsWith("_FLEXI_RECHARGE_100005.pdf"));

        assertPdfHolds(detail.filePath, "Transaction Receipt", "Lagos Agent [AG01]", "FAILURE", "100005",
                "MTN", "MTN N500", "08031234567", "500.00", "Failure", "Printed @");

        // Saving posts exactly one notification, whose text is the PDF's file name followed by "
        // is saved".
        detail.saveTxReceipt(null);
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(new File(detail.filePath).getName() + " is saved",
                shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
    }

    @Test
    public void receiptLookupByOrderNumberDateOrBoth() {
        TransactionReceiptActivity screen = lookup();

        // by order number: one match opens its receipt
        type(screen, R.id.receipt_transaction_id, "100003");
        // A single matching order number skips the list and opens the receipt detail directly.
        click(screen, R.id.receipt_button);
        ReportLast10TransactionDetailActivity detail = (ReportLast10TransactionDetailActivity) follow(screen);
        assertEquals("100003", text(detail, R.id.last_ten_transaction_value1));

        // by date: two sales that day open the list, whose rows open the receipt
        LocalDate threeDaysAgo = EvdSecurity.today().minusDays(3);
        // The field shows the picked date in the ISO form that LocalDate.toString gives, such as
        // 2024-05-01.
        pickDate(screen, R.id.DateFig, threeDaysAgo);
        assertEquals(threeDaysAgo.toString(), text(screen, R.id.DateFig));
        click(screen, R.id.receipt_button);
        // Two sales fall on that day, so the list screen opens instead of a receipt; its header
        // echoes the date and row 1 is 100004.
        ReceiptListActivity list = (ReceiptListActivity) follow(screen);
        assertEquals(2, list.adapter.getItemCount());
        assertEquals(threeDaysAgo.toString(), text(list, R.id.card_header_value));
        row(list, R.id.view_receipt_list_recyclerView, 1).performClick();
        detail = (ReportLast10TransactionDetailActivity) follow(list);
        assertEquals("100004", text(detail, R.id.last_ten_transaction_value1));
        list.goBack(null);
        assertTrue(list.isFinishing());

        // both: the order number on that date
        type(screen, R.id.receipt_transaction_id, "100005");
        pickDate(screen, R.id.DateFig, threeDaysAgo);
        // With both an id and a date, only the order on that day matches, so 100005 opens straight
        // to its receipt.
        click(screen, R.id.receipt_button);
        detail = (ReportLast10TransactionDetailActivity) follow(screen);
        assertEquals("100005", text(detail, R.id.last_ten_transaction_value1));

        screen.goBack(null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lookupRefusesEmptyOrMalformedInputAndReportsNoRecord() {
        TransactionReceiptActivity screen = lookup();

        // An empty id and the non-numeric "12a" each set a field error; neither starts an
        // activity, and the button stays enabled for another try.
        click(screen, R.id.receipt_button);
        assertNotNull(screen.transactionIdInput.getError());
        type(screen, R.id.receipt_transaction_id, "12a");
        click(screen, R.id.receipt_button);
        assertEquals("Invalid ID", screen.transactionIdInput.getError().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.receiptButton.isEnabled());

        // A well-formed id with no match reaches the server and comes back as an AlertDialog
        // rather than a new screen.
        type(screen, R.id.receipt_transaction_id, "999999");
        click(screen, R.id.receipt_button);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("No record found !!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
