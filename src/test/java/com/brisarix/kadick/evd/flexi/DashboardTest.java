/*
 * Robolectric tests drive the dashboard that a login with the seeded retailer opens. They check
 * its header texts, that the tiles and drawer entries start the expected screens, the drawer's
 * open and close, the About page, My Account's profile from the stub server, the guide, the logout
 * confirmation on back and the session-timeout alert. The helpers starts and opens turn a click
 * into its started Intent and then into a created activity, so the menus reached from the
 * dashboard can be tested one level deeper. The LoginSession singleton is shared across steps, and
 * its user is checked to be cleared on logout and on timeout.
 */
package com.brisarix.kadick.evd.flexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.brisarix.kadick.evd.flexi.activity.AboutUs;
import com.brisarix.kadick.evd.flexi.activity.BankDepositActivity;
import com.brisarix.kadick.evd.flexi.activity.FlexiRechargeActivity;
import com.brisarix.kadick.evd.flexi.activity.FlexiReportActivity;
import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.activity.MainActivity;
import com.brisarix.kadick.evd.flexi.activity.MyAccountActivity;
import com.brisarix.kadick.evd.flexi.activity.OnlinePaymentActivity;
import com.brisarix.kadick.evd.flexi.activity.PaymentActivity;
import com.brisarix.kadick.evd.flexi.activity.PaymentReportActivity;
import com.brisarix.kadick.evd.flexi.activity.ReceiptMainActivity;
import com.brisarix.kadick.evd.flexi.activity.ReportLast10TransactionActivity;
import com.brisarix.kadick.evd.flexi.activity.ReportsActivity;
import com.brisarix.kadick.evd.flexi.activity.SalesReportActivity;
import com.brisarix.kadick.evd.flexi.activity.SerialNumberInquiryActivity;
import com.brisarix.kadick.evd.flexi.activity.TransactionReceiptActivity;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.onboarding.OnboardingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.ui.util.AppAlerts;

/** Issue 6: the dashboard, its drawer, About, My Account, the guide, logout and session timeout. */
public class DashboardTest extends AppTestBase {

    /** Clicks a view and checks the screen it starts. */
    private static Intent starts(Activity from, int id, Class<?> expected) {
        // After the click, the next started Intent is taken from the same activity, so the
        // assertion checks the screen this click started, not one from an earlier step.
        click(from, id);
        Intent intent = nextStarted(from);
        // The match is by class name, so an Intent with no component would fail with a
        // NullPointerException rather than with an assertion message.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The same, then opens that screen. */
    private static Activity opens(Activity from, int id, Class<?> expected) {
        // asSubclass throws ClassCastException if expected is not an Activity. The screen is
        // created from the very Intent the click produced, so it keeps that Intent's extras.
        return open(expected.asSubclass(Activity.class), starts(from, id, expected));
    }

    /** Lets the drawer's slide run: time passes and the screen is drawn, as on a phone. */
    private static void settle(Activity activity) {
        // Each round moves the paused main looper on by 100 ms, so ten rounds give the slide one
        // second in all. Drawing the decor view into a 1x1 bitmap gives work tied to drawing a
        // frame in which to run.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void dashboardShowsTheRetailerAndEveryTileAndMenuEntryOpensItsScreen() {
        // The expected header values below are this seeded retailer's profile as the stub server
        // returns it at login.
        MainActivity main = login("retailer1", "Secret123");
        assertEquals("Ada Stores [R0012]", text(main, R.id.header_welcome_user_text_value));
        assertEquals("Ikeja", text(main, R.id.header_welcome_agent_name_value));
        // The drawer header puts [L] after the name, while the main header puts the retailer code
        // in brackets after it.
        assertEquals("Ada Stores[L]", main.navUsernameText.getText().toString());
        assertEquals("Ikeja", main.navLocationText.getText().toString());
        assertEquals("R0012", main.retailerCodeView.getText().toString());

        // starts only checks the Intent; opens also creates the menu screen, so its own entries
        // can be clicked in the next lines.
        starts(main, R.id.flexi_recharge, FlexiRechargeActivity.class);
        starts(main, R.id.account, MyAccountActivity.class);
        starts(main, R.id.guide, OnboardingActivity.class);
        Activity reports = opens(main, R.id.reports, ReportsActivity.class);
        starts(reports, R.id.flexi_recharge_report, FlexiReportActivity.class);
        starts(reports, R.id.sales_report_link, SalesReportActivity.class);
        starts(reports, R.id.serial_number_inquiry, SerialNumberInquiryActivity.class);
        Activity payments = opens(main, R.id.payment, PaymentActivity.class);
        starts(payments, R.id.card_payment, OnlinePaymentActivity.class);
        starts(payments, R.id.bank_deposit_payment, BankDepositActivity.class);
        starts(payments, R.id.payment_report, PaymentReportActivity.class);
        Activity receipts = opens(main, R.id.receipt, ReceiptMainActivity.class);
        starts(receipts, R.id.receipt_main_last_ten_transaction, ReportLast10TransactionActivity.class);
        starts(receipts, R.id.receipt_main_receipt, TransactionReceiptActivity.class);
    }

    @Test
    public void aUserWithoutTheFlexiProductGetsTheWarning() {
        // retailer2's account lacks the Flexi product, so the tile shows the SimpleDialog warning
        // instead of opening the recharge screen.
        MainActivity main = login("retailer2", "Voucher123");
        click(main, R.id.flexi_recharge);
        assertTrue(AppAlerts.simpleDialog.dialog.isShowing());
        assertEquals("Flexi Product is not subscribed for this user", AppAlerts.simpleDialog.subtitleView.getText().toString());
        // A null next activity shows that the warning replaces navigation rather than coming along
        // with it.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void drawerTogglesItsHomeClosesItAboutShowsThePageAndTheHeaderOpensMyAccount() throws Exception {
        MainActivity main = login("retailer1", "Secret123");
        // settle runs after each toggle because isDrawerOpen is only read once the slide has had
        // time to finish.
        click(main, R.id.drawer_icon_new);
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        click(main, R.id.drawer_icon_new);
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));

        click(main, R.id.drawer_icon_new);
        settle(main);
        // performIdentifierAction fires the menu item as a tap would. Home must close the open
        // drawer and start nothing.
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_home, 0);
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertNull(shadowOf(main).getNextStartedActivity());

        // About is fired the same way. The page must load the bundled about.html, and the asset
        // itself is read to check that it holds the expected heading.
        main.navigationView.getMenu().performIdentifierAction(R.id.drawer_about, 0);
        Intent about = nextStarted(main);
        assertEquals(AboutUs.class.getName(), about.getComponent().getClassName());
        AboutUs page = open(AboutUs.class, about);
        assertEquals("file:///android_asset/about.html", shadowOf(page.webView).getLastLoadedUrl());
        // try-with-resources closes the asset stream even when the assertion fails.
        try (InputStream in = page.getAssets().open("about.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("About EVD Flexi"));
        }

        // Tapping the drawer header goes to My Account, the same screen as the account tile.
        main.navHeader.performClick();
        assertEquals(MyAccountActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void myAccountShowsTheProfileAndTheWalletBalance() {
        MainActivity main = login("retailer1", "Secret123");
        MyAccountActivity account = (MyAccountActivity) opens(main, R.id.account, MyAccountActivity.class);
        // The profile arrives asynchronously from the stub server, so the fields are read only
        // after requestSucceeded turns true.
        waitFor(() -> account.requestSucceeded);
        assertEquals("Ada Stores [R0012]", account.nameView.getText().toString());
        assertEquals("retailer1 [L]", account.userNameView.getText().toString());
        assertEquals("ada@example.com", account.emailView.getText().toString());
        String balance = account.balanceView.getText().toString();
        // Only containment is checked, so text placed around the figure, such as a currency sign,
        // does not fail the test. The balance is passed as the assertion message so that a failure
        // shows it.
        assertTrue(balance, balance.contains("50,000.00"));
    }

    @Test
    public void theGuideEndsBackOnTheDashboard() {
        MainActivity main = login("retailer1", "Secret123");
        OnboardingActivity guide = (OnboardingActivity) opens(main, R.id.guide, OnboardingActivity.class);
        // Each button2 click moves the guide one page on. Two clicks reach index 2, and a third
        // click leaves the guide for the dashboard.
        click(guide, R.id.button2);
        click(guide, R.id.button2);
        assertEquals(2, guide.viewPager.getCurrentItem());
        click(guide, R.id.button2);
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void backAsksToLogOutCancelStaysAndOkShowsLogin() {
        MainActivity main = login("retailer1", "Secret123");
        // Back on the dashboard asks for confirmation with an AppCompat AlertDialog instead of
        // finishing at once.
        main.onBackPressed();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must only dismiss the dialog: the dashboard keeps running and the
        // session user stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(main);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNotNull(LoginSession.getInstance().getUser());

        main.onBackPressed();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button starts Login, finishes the dashboard and clears the session user.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masking checks that FLAG_ACTIVITY_CLEAR_TOP is set, whatever other flags come with it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(main.isFinishing());
        assertNull(LoginSession.getInstance().getUser());
    }

    @Test
    public void theDashboardStillOpensWhenTheSessionHoldsNoUser() {
        // as when the phone recreates the screen after the app's process was stopped
        MainActivity main = open(MainActivity.class, new Intent());
        // With no user in LoginSession, the screen must still be created, and the drawer header's
        // username shows an empty string.
        assertEquals("", text(main.navigationView.getHeaderView(0), R.id.nav_header_username));
    }

    @Test
    public void aSessionTimeoutShowsItsAlertAndOkLeadsToLogin() {
        MainActivity main = login("retailer1", "Secret123");
        // Once the stub server has expired its sessions, My Account's profile request is answered
        // with a timeout instead of the profile.
        server.expireSessions();
        MyAccountActivity account = (MyAccountActivity) opens(main, R.id.account, MyAccountActivity.class);
        // ProgressDialog is itself an android.app.AlertDialog, so the wait excludes it to avoid
        // stopping on the loading dialog shown during the request.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        android.app.AlertDialog timeout = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Session Timeout", shadowOf(timeout).getTitle().toString());
        // OK on the timeout alert starts Login from My Account and clears the session user.
        timeout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(account).getComponent().getClassName());
        assertNull(LoginSession.getInstance().getUser());
    }
}
