/*
 * Robolectric tests cover the Flexi recharge screen reached from the dashboard tile. Clicking an
 * operator card highlights it and fills the plan spinner from LoginSession's operator plans; a
 * fixed plan locks the amount, and the preset buttons set both the amount and the total. A
 * confirmed sale finishes the screen and opens FlexiReceipt, whose email, PDF share and save
 * notification are then checked. Other tests cover the checks before sending, refusal by the
 * server, no reply, a bad server URL, picking a number from contacts and the back arrow. The
 * helpers are chained: rechargeScreen logs in and waits for the plans, selectPlan and typeNumbers
 * fill the form, and confirmSale or sellGlo tap Recharge and accept the confirmation.
 */
package com.brisarix.kadick.evd.flexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.brisarix.kadick.evd.flexi.activity.FlexiReceipt;
import com.brisarix.kadick.evd.flexi.activity.FlexiRechargeActivity;
import com.brisarix.kadick.evd.flexi.activity.MainActivity;
import com.brisarix.kadick.evd.flexi.model.LoginSession;

import app.ui.util.AppAlerts;
import app.ui.util.SimpleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import evdstub.EvdSecurity;

/** Flexi recharge from the dashboard tile: operators and plans, the sale, and its receipt (mail, PDF). */
public class FlexiRechargeTest extends AppTestBase {

    /** Opens the recharge screen from the dashboard tile and waits for the operators and plans. */
    private FlexiRechargeActivity rechargeScreen() {
        // Each test logs in afresh, so the session and its operator plans come from the stub
        // server for this run.
        MainActivity main = login("retailer1", "Secret123");
        click(main, R.id.flexi_recharge);
        FlexiRechargeActivity screen = (FlexiRechargeActivity) follow(main);
        // The plans arrive asynchronously after the screen opens. The wait for more than one entry
        // keeps operator clicks from running against a list that is not yet filled.
        waitFor(() -> LoginSession.getInstance().getOperatorPlans().size() > 1);
        return screen;
    }

    private static void selectPlan(FlexiRechargeActivity screen, String description) {
        Spinner plans = screen.findViewById(R.id.operator_plan);
        // Items are compared after trim, so padding in an item's text does not stop a match. The
        // first match is selected, and idling the main looper lets the spinner's posted selection
        // callback update the amount field before the caller checks it.
        for (int i = 0; i < plans.getCount(); i++) {
            if (plans.getItemAtPosition(i).toString().trim().equals(description)) {
                plans.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Throwing here stops the test at once when a plan is missing, instead of going on with
        // the previous selection still in place.
        throw new AssertionError(description + " not among the plans");
    }

    /**
     * The second field is the re-entry that the screen compares with the first before it allows a
     * sale.
     */
    private static void typeNumbers(FlexiRechargeActivity screen, String number, String again) {
        type(screen, R.id.rechargeNumber, number);
        type(screen, R.id.rechargeNumberAgain, again);
    }

    /** Taps Recharge and confirms; returns the receipt the sale opens. */
    private static FlexiReceipt confirmSale(FlexiRechargeActivity screen) {
        click(screen, R.id.btnRecharge);
        // The dialog shown after the tap must be the confirmation. If a check refused the form
        // first, the cast or the message assertion fails.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to order this Flexi Recharge?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The positive button places the order. follow then returns the screen that the sale
        // starts from the recharge screen, which must be the receipt.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return (FlexiReceipt) follow(screen);
    }

    /** Fills a GLO sale of the amount, taps Recharge and confirms. */
    private static void sellGlo(FlexiRechargeActivity screen, String amount) {
        // Unlike confirmSale, this checks neither the confirmation text nor where the sale leads,
        // so tests can watch the alerts that a failing sale shows.
        click(screen, R.id.glo_mobile_recharge);
        selectPlan(screen, "GLO Any Amount");
        type(screen, R.id.rechargeAmount, amount);
        typeNumbers(screen, "08051239999", "08051239999");
        click(screen, R.id.btnRecharge);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void operatorCardPlansAndPresetsThenSaleOpensReceipt() {
        FlexiRechargeActivity screen = rechargeScreen();

        click(screen, R.id.mtn_mobile_recharge);
        // The clicked card's background takes the gradient4 colour, which marks the chosen
        // operator.
        int highlight = context().getColor(R.color.gradient4);
        assertEquals(highlight, ((CardView) screen.findViewById(R.id.mtn_mobile_recharge)).getCardBackgroundColor().getDefaultColor());
        Spinner plans = screen.findViewById(R.id.operator_plan);
        // The count includes the Select Plan prompt, which stays selected until a plan is picked.
        assertEquals(4, plans.getCount());
        assertEquals("Select Plan", plans.getSelectedItem().toString().trim());

        // a fixed-value plan locks the amount at its value
        selectPlan(screen, "MTN N500");
        // The fixed plan's value appears in the form a double prints, 500.0, and the amount field
        // is disabled so it cannot be changed.
        assertEquals("500.0", text(screen, R.id.rechargeAmount));
        assertFalse(screen.amountInput.isEnabled());

        // the open plan takes a preset amount; the total mirrors it and the preset lights up
        selectPlan(screen, "MTN Any Amount");
        assertTrue(screen.amountInput.isEnabled());
        // The preset writes 1000 with no decimals, unlike the fixed plan's 500.0, and the total
        // copies it. The chosen preset's text turns white, while the others, such as _100, stay
        // red.
        click(screen, R.id._1000);
        assertEquals("1000", text(screen, R.id.rechargeAmount));
        assertEquals("1000", text(screen, R.id.total_input));
        assertEquals(context().getColor(R.color.colorWhite), ((Button) screen.findViewById(R.id._1000)).getCurrentTextColor());
        assertEquals(context().getColor(R.color.colorRed), ((Button) screen.findViewById(R.id._100)).getCurrentTextColor());

        typeNumbers(screen, "08031239999", "08031239999");
        FlexiReceipt receipt = confirmSale(screen);
        assertTrue(screen.isFinishing());
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        // A successful sale vibrates the phone; the shadow reports the length of the last
        // vibration, 500 ms.
        assertEquals(500L, shadowOf(vibrator).getMilliseconds());

        assertEquals("SUCCESS", text(receipt, R.id.flexi_receipt_transaction_status));
        // value1 holds the sale's sequence number from the server, and value2 holds the operator's
        // code. value5 shows the amount with the naira sign, digit grouping and two decimals.
        assertEquals("100010", text(receipt, R.id.flexi_receipt_value1));
        assertEquals("MTN", text(receipt, R.id.flexi_receipt_value2));
        assertEquals("MTN Any Amount", text(receipt, R.id.flexi_receipt_value3));
        assertEquals("08031239999", text(receipt, R.id.flexi_receipt_value4));
        assertEquals("\u20A6 1,000.00", text(receipt, R.id.flexi_receipt_value5));
        // The date is compared with the stub's today, so the check follows the stub's clock rather
        // than the device's.
        assertTrue(text(receipt, R.id.flexi_receipt_value10).startsWith(EvdSecurity.today().toString()));
        assertEquals("Lagos Agent [AG01]", text(receipt, R.id.flexi_receipt_agent_name_and_code));

        // the logged request keeps the session key and the PIN to itself
        String logged = ShadowLog.getLogs().stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("Flexi recharge request: ")).findFirst().get();
        // The log entry is found by its prefix, and findFirst().get() throws if no such request
        // was logged. Neither the session key nor the PIN 1234 may appear in it.
        assertFalse(logged, logged.contains(LoginSession.getInstance().getKey()) || logged.contains("1234"));
    }

    @Test
    public void nineMobileSaleThenReceiptIsMailedSharedAndSavedAsPdf() throws Exception {
        FlexiRechargeActivity screen = rechargeScreen();
        // 9mobile has one plan, so it is chosen at once; the stub sells 9mobile only through 9mflexisale
        click(screen, R.id.nine_mobile_recharge);
        // The only plan is selected as soon as the card is clicked, so no selectPlan call is
        // needed.
        assertEquals("9mobile Any Amount", ((Spinner) screen.findViewById(R.id.operator_plan)).getSelectedItem().toString().trim());
        click(screen, R.id._500);
        typeNumbers(screen, "09091234567", "09091234567");
        FlexiReceipt receipt = confirmSale(screen);
        // The receipt shows the operator code 9M rather than the name 9mobile.
        assertEquals("9M", text(receipt, R.id.flexi_receipt_value2));
        assertEquals("\u20A6 500.00", text(receipt, R.id.flexi_receipt_value5));
        // The sequence number ties the emailed text file and the PDF's file name to this sale.
        String seqNum = text(receipt, R.id.flexi_receipt_value1);

        File outbox = server.outbox().toFile();
        // The names already in the outbox are kept so that only a file created by this email
        // counts. If the directory does not exist yet, the set starts empty.
        Set<String> before = outbox.exists() ? new HashSet<>(Arrays.asList(outbox.list())) : new HashSet<>();
        click(receipt, R.id.flexi_recharge_send_email);
        // The email button is hidden once the send finishes, which is the point at which the toast
        // and the outbox can be checked.
        waitFor(() -> receipt.emailButton.getVisibility() == android.view.View.GONE);
        assertEquals("Email is sent..", ShadowToast.getTextOfLatestToast());
        // Exactly one new file whose name ends with the sequence number and .txt must appear.
        assertEquals(1, outbox.listFiles((dir, name) -> !before.contains(name) && name.endsWith(seqNum + ".txt")).length);

        // The share handler is called directly with a null View, and storage is granted
        // afterwards. The PDF share is only checked after grantStorage.
        receipt.shareTxReceipt(null);
        grantStorage(receipt);
        assertSharesPdf(receipt);
        // The receipt's file path is passed as the assertion message, so a failure shows the
        // actual name.
        assertTrue(receipt.receiptFilePath, receipt.receiptFilePath.endsWith("_FLEXI_RECHARGE_" + seqNum + ".pdf"));

        // The PDF's text must hold the heading, the agent, the status, the sale's fields and the
        // Printed @ stamp.
        assertPdfHolds(receipt.receiptFilePath, "Transaction Receipt", "Lagos Agent [AG01]", "SUCCESS", seqNum, "9M",
                "9mobile Any Amount", "09091234567", "500.00", "Success", "Printed @");

        // Saving posts a notification whose text is the PDF's file name followed by " is saved".
        // get(0) reads the first notification the shadow holds.
        receipt.saveTxReceipt(null);
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(new File(receipt.receiptFilePath).getName() + " is saved",
                shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));
    }

    @Test
    public void refusesMissingOperatorPlanAmountAndBadNumbersBeforeSending() {
        FlexiRechargeActivity screen = rechargeScreen();
        // With no operator chosen, the error is put on the operator notification text, not on an
        // input field.
        click(screen, R.id.btnRecharge);
        assertEquals("Select Operator", screen.operatorNotificationText.getError().toString());

        click(screen, R.id.mtn_mobile_recharge);
        typeNumbers(screen, "08031239999", "08031239999");
        // An operator with numbers but no plan never reaches the confirmation, so no AlertDialog
        // is the latest dialog.
        click(screen, R.id.btnRecharge);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // an operator the server gave no plans has no plan to pick
        LoginSession.getInstance().getOperatorPlans().removeIf(plan -> Integer.valueOf(5).equals(plan.getOperatorId()));
        click(screen, R.id.airtel_mobile_recharge);
        click(screen, R.id.btnRecharge);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Switching back to MTN restores a card that has plans for the remaining checks.
        click(screen, R.id.mtn_mobile_recharge);

        selectPlan(screen, "MTN Any Amount");
        click(screen, R.id.btnRecharge);
        // An Any Amount plan with an empty amount puts an error on the amount input.
        assertNotNull(screen.amountInput.getError());

        type(screen, R.id.rechargeAmount, "300");
        // A ten-digit number that lacks the leading zero fails the first number check.
        typeNumbers(screen, "8031239999", "8031239999");
        click(screen, R.id.btnRecharge);
        assertEquals("Mobile Number Should Startwith zero", screen.mobileNumberInput.getError().toString());

        // The two numbers differ only in their last digit, which trips the re-entry check.
        typeNumbers(screen, "08031239999", "08031239998");
        click(screen, R.id.btnRecharge);
        assertEquals("Mobile Number Should be same", screen.reMobileNumberInput.getError().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void saleAboveTheWalletBalanceIsRefusedByTheServer() {
        FlexiRechargeActivity screen = rechargeScreen();
        // 60000 is above the 50,000.00 balance that My Account shows for retailer1, so the server
        // refuses the sale.
        sellGlo(screen, "60000");
        // The static alert field can still hold a dialog from an earlier screen, so the wait
        // requires one owned by this screen.
        waitFor(() -> AppAlerts.simpleDialog != null && AppAlerts.simpleDialog.activity == screen);
        SimpleDialog alert = AppAlerts.simpleDialog;
        assertEquals("Wallet Error", alert.titleView.getText().toString());
        assertTrue(alert.subtitleView.getText().toString().contains("Insufficient wallet balance"));
        // No receipt is started for a refused sale.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // leaving the app and coming back does not show the alert a second time
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming run the screen's lifecycle. assertSame then shows that no new
        // SimpleDialog replaced the one already shown.
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
        assertSame(alert, AppAlerts.simpleDialog);
    }

    @Test
    public void aSaleWithNoServerReplyOrABadServerUrlIsReported() throws Exception {
        FlexiRechargeActivity screen = rechargeScreen();
        // After serverDown, the sale gets an empty reply, which is reported as Empty Response.
        serverDown();
        sellGlo(screen, "200");
        waitFor(() -> AppAlerts.simpleDialog != null && AppAlerts.simpleDialog.activity == screen);
        assertEquals("Flexi Sale Error: Empty Response. Try after sometime", AppAlerts.simpleDialog.subtitleView.getText().toString());
        // The Recharge button is enabled again after the failure, so the retailer can retry.
        assertTrue(screen.rechargeButton.isEnabled());

        // A server URL that cannot be parsed makes the sale fail with an android.app AlertDialog
        // whose message begins with General Error.
        LoginSession.getInstance().setServerURL("no server");
        sellGlo(screen, "200");
        // Idling lets the error dialog, posted to the main looper, appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog logOut = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(logOut).getMessage().toString().startsWith("General Error."));
    }

    @Test
    public void numberIsPickedFromContactsAfterThePermissionIsGranted() {
        FlexiRechargeActivity screen = rechargeScreen();
        // The first tap only requests READ_CONTACTS; the picker starts from
        // onRequestPermissionsResult.
        click(screen, R.id.chooseContact);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        // The permission is granted on the application's shadow before the result callback is
        // delivered, with request code 1 and PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CONTACTS},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The picker is started for a result with ACTION_PICK.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // OneContact is registered under the contacts authority, so the screen's query of the
        // returned phone URI reaches it.
        Robolectric.setupContentProvider(OneContact.class, ContactsContract.AUTHORITY);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
        // The contact's +234 803 555 0101 becomes 08035550101: the spaces are dropped and +234 is
        // replaced by 0. Both number fields are filled.
        assertEquals("08035550101", text(screen, R.id.rechargeNumber));
        assertEquals("08035550101", text(screen, R.id.rechargeNumberAgain));
    }

    @Test
    public void backReturnsToTheDashboard() {
        FlexiRechargeActivity screen = rechargeScreen();
        // The back arrow starts the dashboard explicitly and finishes the recharge screen.
        click(screen, R.id.backArrow);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** The phone's contacts: one number written with the country code. */
    public static class OneContact extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so the resolver can use it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, projection or selection, gets a new cursor with one
            // row in a single data1 column, the column name ContactsContract uses for a phone
            // number.
            MatrixCursor cursor = new MatrixCursor(new String[] {"data1"});
            cursor.addRow(new Object[] {"+234 803 555 0101"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only queries are served. getType, insert, delete and update return null or 0 and
            // change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
