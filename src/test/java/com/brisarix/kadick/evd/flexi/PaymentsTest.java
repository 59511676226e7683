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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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
        return follow(menu);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    /** Waits for the plain alert (SimpleDialog) and returns its title and text. */
    private static String alert() {
        waitFor(() -> AppAlerts.simpleDialog != null && AppAlerts.simpleDialog.dialog.isShowing());
        String shown = AppAlerts.simpleDialog.titleView.getText() + ": " + AppAlerts.simpleDialog.subtitleView.getText();
        AppAlerts.simpleDialog.dialog.dismiss();
        AppAlerts.simpleDialog = null;
        return shown;
    }

    private static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardPaymentIsChargedAndRecordedAsUnpaidWhenPaystackIsUnreachable() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        OnlinePaymentActivity pay = (OnlinePaymentActivity) paymentsMenu(R.id.card_payment);

        // refused before charging: no amount, then an invalid card, then a non-positive amount
        click(pay, R.id.pay);
        assertNotNull(error(pay, R.id.inputAmountFig));
        type(pay, R.id.inputAmountFig, "1500");
        pay.cardWidget.setCardNumber("4084084084084082");
        click(pay, R.id.pay);
        DialogFragment invalid = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("error");
        assertEquals("Invalid Card", invalid.getArguments().getString("message"));
        invalid.dismiss();

        pay.cardWidget.setCardNumber("4084084084084081");
        pay.cardWidget.setExpiryDate(12, LocalDate.now().getYear() + 2);
        pay.cardWidget.setCvcCode("408");
        type(pay, R.id.inputAmountFig, "-5");
        click(pay, R.id.pay);
        android.app.AlertDialog refused = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(refused).getMessage().toString().startsWith("General Error.-500 is not a valid amount"));
        refused.dismiss();
        assertNull(pay.paymentCall);

        // the charge: Paystack's error callback records it on the EVD server as unpaid
        type(pay, R.id.inputAmountFig, "1500");
        type(pay, R.id.inputCommentText, "Card top-up");
        click(pay, R.id.pay);
        String reply = alert();
        assertTrue(reply, reply.matches("Payment Error: \\[218\\] Card payment failed; ref OID\\d+ recorded as unpaid .*"));
        assertEquals("0.00", text(pay, R.id.inputAmountFig));
        assertNull(pay.cardWidget.getCard());

        // reset clears the form and the card
        type(pay, R.id.inputCommentText, "again");
        pay.cardWidget.setCardNumber("4084084084084081");
        click(pay, R.id.btnReset);
        assertEquals("", text(pay, R.id.inputCommentText));
        assertEquals("0.00", text(pay, R.id.inputAmountFig));
        assertNull(pay.cardWidget.getCard());
    }
}
