package com.brisarix.kadick.evd.flexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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

import com.brisarix.kadick.evd.flexi.activity.FlexiReceipt;
import com.brisarix.kadick.evd.flexi.activity.FlexiRechargeActivity;
import com.brisarix.kadick.evd.flexi.activity.MainActivity;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.TransactionResult;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import evdstub.EvdSecurity;

/** Flexi recharge from the dashboard tile: operators and plans, the sale, and its receipt (mail, PDF). */
public class FlexiRechargeTest extends AppTestBase {

    /** Opens the recharge screen from the dashboard tile and waits for the operators and plans. */
    private FlexiRechargeActivity rechargeScreen() {
        MainActivity main = login("retailer1", "Secret123");
        click(main, R.id.flexi_recharge);
        FlexiRechargeActivity screen = (FlexiRechargeActivity) follow(main);
        waitFor(() -> LoginSession.getInstance().getOperatorPlans().size() > 1);
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void selectPlan(FlexiRechargeActivity screen, String description) {
        Spinner plans = screen.findViewById(R.id.operator_plan);
        for (int i = 0; i < plans.getCount(); i++) {
            if (plans.getItemAtPosition(i).toString().trim().equals(description)) {
                plans.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(description + " not among the plans");
    }

    private static void typeNumbers(FlexiRechargeActivity screen, String number, String again) {
        type(screen, R.id.rechargeNumber, number);
        type(screen, R.id.rechargeNumberAgain, again);
    }

    /** Taps Recharge and confirms; returns the receipt the sale opens. */
    private static FlexiReceipt confirmSale(FlexiRechargeActivity screen) {
        click(screen, R.id.btnRecharge);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Flexi Recharge Confirm", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return (FlexiReceipt) follow(screen);
    }

    @Test
    public void operatorCardPlansAndPresetsThenSaleOpensReceipt() {
        FlexiRechargeActivity screen = rechargeScreen();

        click(screen, R.id.mtn_mobile_recharge);
        int highlight = context().getColor(R.color.gradient4);
        assertEquals(highlight, ((CardView) screen.findViewById(R.id.mtn_mobile_recharge)).getCardBackgroundColor().getDefaultColor());
        Spinner plans = screen.findViewById(R.id.operator_plan);
        assertEquals(4, plans.getCount());
        assertEquals("Select Plan", plans.getSelectedItem().toString().trim());

        // a fixed-value plan locks the amount at its value
        selectPlan(screen, "MTN N500");
        assertEquals("500.0", text(screen, R.id.rechargeAmount));
        assertFalse(screen.amountInput.isEnabled());

        // the open plan takes a preset amount; the total mirrors it and the preset lights up
        selectPlan(screen, "MTN Any Amount");
        assertTrue(screen.amountInput.isEnabled());
        click(screen, R.id._1000);
        assertEquals("1000", text(screen, R.id.rechargeAmount));
        assertEquals("1000", text(screen, R.id.total_input));
        assertEquals(context().getColor(R.color.colorWhite), ((Button) screen.findViewById(R.id._1000)).getCurrentTextColor());
        assertEquals(context().getColor(R.color.colorRed), ((Button) screen.findViewById(R.id._100)).getCurrentTextColor());

        typeNumbers(screen, "08031239999", "08031239999");
        FlexiReceipt receipt = confirmSale(screen);
        assertTrue(screen.isFinishing());
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500L, shadowOf(vibrator).getMilliseconds());

        assertEquals("SUCCESS", text(receipt, R.id.flexi_receipt_transaction_status));
        assertEquals("100010", text(receipt, R.id.flexi_receipt_value1));
        assertEquals("MTN", text(receipt, R.id.flexi_receipt_value2));
        assertEquals("MTN Any Amount", text(receipt, R.id.flexi_receipt_value3));
        assertEquals("08031239999", text(receipt, R.id.flexi_receipt_value4));
        assertEquals("\u20A6 1,000.00", text(receipt, R.id.flexi_receipt_value5));
        assertTrue(text(receipt, R.id.flexi_receipt_value10).startsWith(EvdSecurity.today().toString()));
        assertEquals("Lagos Agent [AG01]", text(receipt, R.id.flexi_receipt_agent_name_and_code));
    }
}
