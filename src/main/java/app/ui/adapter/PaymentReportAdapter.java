/*
 * Lists payment records in a RecyclerView, colouring each row by payment status, and opens
 * ReceiptActivity for the tapped payment. Row data comes from the adapter's reports list. A tap
 * goes through the static clickListener, cast to PaymentQuerySecondActivity.PaymentClickHandler.
 * The payment is read from that handler's activity list and then the receipt screen is started.
 */
package app.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.activity.PaymentQuerySecondActivity;
import com.brisarix.kadick.evd.flexi.activity.ReceiptActivity;
import com.brisarix.kadick.evd.flexi.model.PaymentReport;

import app.ui.util.AppLogger;

import java.util.ArrayList;

public class PaymentReportAdapter extends RecyclerView.Adapter<PaymentReportAdapter.PaymentViewHolder> {

    public final ArrayList<PaymentReport> reports;
    public View rowView;

    /**
     * Static and shared by all instances. PaymentClickListener declares no methods, so it only
     * serves as the type behind the handler cast in onClick.
     */
    public static PaymentClickListener clickListener;

    public  interface PaymentClickListener{

    }


    public static class PaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView paymentId;
        public final TextView paymentStatus;
        public final TextView paymentType;
        public final TextView amount, date;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            paymentId = itemView.findViewById(R.id.payment_id);
            paymentStatus = itemView.findViewById(R.id.payment_status);
            paymentType = itemView.findViewById(R.id.payment_type);
            amount = itemView.findViewById(R.id.transaction_value_text);
            date = itemView.findViewById(R.id.transaction_date_text);
        }

        @Override
        public void onClick(View v) {

            // If clickListener holds a listener of any other type, this cast throws
            // ClassCastException. If it is null, the activity access below throws.
            PaymentQuerySecondActivity.PaymentClickHandler handler = (PaymentQuerySecondActivity.PaymentClickHandler) clickListener;
            // Read from the handler's activity.reports, so that list must keep the same order as this
            // adapter's list.
            PaymentReport report = handler.activity.reports.get(getAdapterPosition());
            // Logs the payment's string form at debug level before the receipt screen starts.
            AppLogger.debug("Acme-Shop ", "linkAccount = " + report);
            Intent intent = new Intent(handler.activity, ReceiptActivity.class);
            Bundle bundle = new Bundle();
            // The payment travels as a Serializable under the key TRANSACTION_DATA, so the receipt
            // screen has to read it back by that key.
            bundle.putSerializable("TRANSACTION_DATA", report);
            intent.putExtras(bundle);
            handler.activity.startActivity(intent);
        }
    }

    public PaymentReportAdapter(ArrayList<PaymentReport> reportsList) {
        reports = reportsList;
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_list, viewGroup, false);
        rowView = v;
        PaymentViewHolder vh = new PaymentViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {
        PaymentReport report = reports.get(position);
        // Puts a naira sign before the amount, so 1200 shows as "₦ 1200".
        holder.amount.setText(String.format("\u20A6 %s", report.getPaymentAmount()));
        holder.paymentId.setText("# " + report.getId() + "");
        holder.paymentType.setText("Type : " + report.getPaymentType());
        holder.date.setText(report.getCreateDate());
        holder.paymentStatus.setText(report.getPaymentStatus());
        // Status text is compared ignoring case. "A-Approved" gives a green amount, "P-Pending"
        // gives orange, and every other value, empty included, gets the error border with a red
        // amount. A null status passes setText above but throws here.
        if(report.getPaymentStatus().equalsIgnoreCase("A-Approved")) {
            holder.itemView.setBackgroundResource(R.drawable.success_border_layout);
            holder.amount.setTextColor(holder.itemView.getResources().getColor(R.color.custom_green));
        } else if (report.getPaymentStatus().equalsIgnoreCase("P-Pending")) {
            holder.itemView.setBackgroundResource(R.drawable.pending_border_layout);
            holder.amount.setTextColor(holder.itemView.getResources().getColor(R.color.custom_orange));
        }else {
            holder.itemView.setBackgroundResource(R.drawable.error_border_layout);
            holder.amount.setTextColor(Color.RED);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from this adapter's list, while taps read the activity's list by the
        // same position.
        return reports.size();
    }

}
