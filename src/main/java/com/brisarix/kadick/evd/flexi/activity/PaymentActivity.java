/*
 * Shows the payment dashboard and opens the card payment, bank deposit or payment report screen
 * for the tapped tile, or navigates up to the parent screen.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brisarix.kadick.evd.flexi.R;

import androidx.core.app.NavUtils;

public class PaymentActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
    }

    public void goToHomeFromPayment(View home) {
        NavUtils.navigateUpFromSameTask(PaymentActivity.this);
    }

    public void paymentDashboardClick(View p) {
        Intent payActivity = null;
        // A view with any other id leaves the intent null, so the click is ignored.
        switch (p.getId()) {
            case R.id.card_payment:
                payActivity = new Intent(PaymentActivity.this, OnlinePaymentActivity.class);
                break;
            case R.id.bank_deposit_payment:
                payActivity = new Intent(PaymentActivity.this, BankDepositActivity.class);
                break;
            case R.id.payment_report:
                payActivity = new Intent(PaymentActivity.this, PaymentReportActivity.class);
                break;
            default:
                break;
        }

        if (payActivity != null) {
            startActivity(payActivity);
        }
    }
}
