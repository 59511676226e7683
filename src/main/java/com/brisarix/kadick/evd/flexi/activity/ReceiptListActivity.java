/*
 * Lists a set of receipt records passed in through the intent and opens a detail screen for the
 * tapped one. onCreate takes the list from the "LAST_10_TRANSACTION_DATA" extra, shows the
 * transaction id from "RECEIPT_TRANSACTION_ID" in the summary card, and wires a vertical
 * RecyclerView to a ReceiptAdapter. Item clicks go through a listener stored in a static field on
 * ReceiptAdapter, so the most recently created screen's listener handles taps.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.model.Receipts;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.ReceiptAdapter;
import app.ui.util.AppLogger;

import java.util.ArrayList;

public class ReceiptListActivity extends AppCompatActivity {
    public ArrayList<Receipts> receipts;
    public ReceiptAdapter adapter;

    public ReceiptListActivity() {
        // Starts empty, but onCreate replaces it with the list from the intent, so the adapter
        // never sees this empty instance.
        receipts = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_activity_report_result_list);
        // The extra must be a serialized ArrayList of Receipts. The unchecked cast fails on the
        // first element access if the contents differ.
        receipts= (ArrayList<Receipts>) getIntent().getExtras().getSerializable("LAST_10_TRANSACTION_DATA");
        RecyclerView rv_ten_item = (RecyclerView)findViewById(R.id.view_receipt_list_recyclerView);
        TextView screen_heading = (TextView)findViewById(R.id.screen_heading);
        TextView card_header_label = (TextView)findViewById(R.id.card_header_label);
        TextView card_header_value = (TextView)findViewById(R.id.card_header_value);
        CardView view_report_10tx_summary_card = (CardView)findViewById(R.id.view_report_10tx_summary_card);

        card_header_value.setText(getIntent().getStringExtra("RECEIPT_TRANSACTION_ID"));
        screen_heading.setText("Receipt");

        // summary card is visible
        view_report_10tx_summary_card.setVisibility(View.VISIBLE);

        adapter = new ReceiptAdapter(receipts);

        // Assigned to a static field, so the listener is shared by every ReceiptAdapter, and a
        // later screen replaces this one's listener.
        ReceiptAdapter.itemClickListener = new ReceiptAdapter.ReceiptItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                AppLogger.debug("Kadick-Retail ", "Inside onclick of adapter");
                // Looks up by adapter position in this activity's list. This relies on the adapter
                // showing that same list in the same order.
                Receipts transaction = receipts.get(position);
                AppLogger.debug("Kadick-Retail ", "transaction = " + transaction);
                Intent i = new Intent(ReceiptListActivity.this, ReportLast10TransactionDetailActivity.class);
                Bundle b = new Bundle();
                // The detail screen reuses the "LAST_10_TRANSACTION_DATA" key, but here it carries
                // a single Receipts rather than a list.
                b.putSerializable("LAST_10_TRANSACTION_DATA", transaction);
                i.putExtras(b);
                startActivity(i);
            }
        };

        // Lets the RecyclerView skip re-measuring itself when items change, since its size comes
        // from the layout.
        rv_ten_item.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_ten_item.setLayoutManager(layoutManager);
        rv_ten_item.setAdapter(adapter);
    }

    public void goBack(View view) {
        onBackPressed();
    }
}
