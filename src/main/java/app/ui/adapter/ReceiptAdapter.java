/*
 * Lists recent transaction receipts in a RecyclerView, with status-based colouring and an operator
 * logo on each row. This adapter does not handle taps itself. Each holder passes its adapter
 * position and view to the static itemClickListener, which must be set before any row is tapped.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.model.Receipts;

import java.util.ArrayList;

public class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ReceiptViewHolder> {

    public ArrayList<Receipts> receipts;
    public View rowView;

    /**
     * Static, so the listener set by one screen applies to every ReceiptAdapter. A null value
     * makes onClick throw NullPointerException.
     */
    public static ReceiptItemClickListener itemClickListener;

    public interface ReceiptItemClickListener {
        void onItemClick(int position, View v);
    }

    public static class ReceiptViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView seqNumId, mobileNumber, plan, amount, dateTime;
        public ImageView icon;

        public ReceiptViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            icon = itemView.findViewById(R.id.last_ten_transaction_icon);
            seqNumId = itemView.findViewById(R.id.last_ten_transaction_id);
            mobileNumber = itemView.findViewById(R.id.last_ten_transaction_mobile_number);
            amount = itemView.findViewById(R.id.last_ten_transaction_amount);
            dateTime = itemView.findViewById(R.id.last_ten_transaction_date_time);
            plan = itemView.findViewById(R.id.last_ten_transaction_plan);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a row that is being
            // removed or not yet laid out, and that value is passed on unchanged.
            itemClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    public ReceiptAdapter(ArrayList<Receipts> receiptsList) {
        receipts = receiptsList;
    }

    @Override
    public ReceiptViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.last_ten_transaction_list, viewGroup, false);
        rowView = v;
        ReceiptViewHolder vh = new ReceiptViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ReceiptViewHolder holder, int position) {
        Receipts receipt = receipts.get(position);
        holder.mobileNumber.setText(receipt.getMobileNumber());
        holder.amount.setText(String.format("\u20A6 %s", receipt.getAmount()));
        holder.dateTime.setText(receipt.getDateLabel());
        holder.plan.setText(receipt.getOprPlan());
        // Shows the sequence number after a hash, so 42 becomes "# 42".
        holder.seqNumId.setText("# " + receipt.getSeqNum() + "");
        // Status "S" in any case shows success in green, and "P" shows pending in orange. Anything
        // else gets the error border with a red amount. A null status throws here.
        if(receipt.getStatus().equalsIgnoreCase("S")) {
            holder.itemView.setBackgroundResource(R.drawable.success_border_layout);
            holder.amount.setTextColor(holder.itemView.getResources().getColor(R.color.custom_green));
        } else if (receipt.getStatus().equalsIgnoreCase("P")) {
            holder.itemView.setBackgroundResource(R.drawable.pending_border_layout);
            holder.amount.setTextColor(holder.itemView.getResources().getColor(R.color.custom_orange));
        }else {
            holder.itemView.setBackgroundResource(R.drawable.error_border_layout);
            holder.amount.setTextColor(Color.RED);
        }
        // Codes other than these four clear the icon; a null code throws.
        switch(receipt.getOperatorCode()) {
            case "MTN": holder.icon.setImageResource(R.drawable.mtn_first); break;
            case "GLO": holder.icon.setImageResource(R.drawable.glo_first); break;
            case "ATL": holder.icon.setImageResource(R.drawable.airtel_good); break;
            case "9M": holder.icon.setImageResource(R.drawable.nine_mobile); break;
            default: holder.icon.setImageDrawable(null); break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the receipts list given to the constructor. An empty list shows
        // no rows.
        return receipts.size();
    }

}
