/*
 * Acts as the receipts menu: receiptDashboardClick opens the last-ten-transactions screen or the
 * transaction receipt screen, chosen by the tapped view's id. Pressing back finishes this screen
 * and restarts MainActivity, clearing the other activities in the task affinity.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brisarix.kadick.evd.flexi.R;

import androidx.appcompat.app.AppCompatActivity;

public class ReceiptMainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipts);
    }

    public void goBack(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling finishes this activity, MainActivity is started fresh
        // and finishAffinity clears the activities beneath it.
        super.onBackPressed();
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finishAffinity();
    }

    public void receiptDashboardClick(View view) {
        Intent i = null;
        // The shared click handler must be attached to one of the two ids below. Any other view id
        // returns without starting anything.
        switch (view.getId()) {
            case R.id.receipt_main_last_ten_transaction:
                i = new Intent(this, ReportLast10TransactionActivity.class);
                break;
            case R.id.receipt_main_receipt:
                i = new Intent(this, TransactionReceiptActivity.class);
                break;
            default:
                return;
        }
        startActivity(i);
    }
}
