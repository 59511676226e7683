/*
 * Shows top-up report rows in a RecyclerView and opens a receipt screen for the tapped row.
 * onBindViewHolder fills each row from the adapter's list, colours it by error code and picks an
 * operator icon. A tap goes through the static clickListener, which has to be a
 * FlexiReportSecondActivity.ReportClickHandler. That handler's activity supplies the report and
 * starts FlexiReportReceipt with the report stored in the extras under TRANSACTION_DATA.
 */
package app.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.activity.FlexiReportReceipt;
import com.brisarix.kadick.evd.flexi.activity.FlexiReportSecondActivity;
import com.brisarix.kadick.evd.flexi.model.FlexiReport;

import java.util.ArrayList;

public class FlexiReportAdapter extends RecyclerView.Adapter<FlexiReportAdapter.ReportViewHolder> {

    public ArrayList<FlexiReport> reports;
    /**
     * Holds only the most recently inflated row view, because each onCreateViewHolder call
     * overwrites it.
     */
    public View rowView;

    /**
     * Static, so it is shared by every instance of this adapter and the last assignment wins. It
     * must be set before any row is tapped.
     */
    public static ReportClickListener clickListener;

    public  interface ReportClickListener {
        void onReportClick(FlexiReport report);
    }


    public static class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView reportId, mobileNumber, plan, amount, dateTime;
        public ImageView icon;

        public ReportViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            icon = itemView.findViewById(R.id.icon);
            reportId = itemView.findViewById(R.id.report_id);
            mobileNumber = itemView.findViewById(R.id.report_mobile_number);
            amount = itemView.findViewById(R.id.report_amount);
            dateTime = itemView.findViewById(R.id.report_date_time);
            plan = itemView.findViewById(R.id.report_plan);
        }

        @Override
        public void onClick(View v) {
            // If clickListener holds any other ReportClickListener type, this cast throws
            // ClassCastException. If it is null, the handler.activity access on the next line
            // throws.
            FlexiReportSecondActivity.ReportClickHandler handler = (FlexiReportSecondActivity.ReportClickHandler) clickListener;
            // The report comes from the handler's activity.reports, not this adapter's list, so both
            // lists must keep the same order.
            FlexiReport report = handler.activity.reports.get(getAdapterPosition());
            Intent intent = new Intent(handler.activity, FlexiReportReceipt.class);
            Bundle bundle = new Bundle();
            // The report is sent as a Serializable under the key TRANSACTION_DATA, so the
            // receiving screen has to read it back by that key.
            bundle.putSerializable("TRANSACTION_DATA", report);
            intent.putExtras(bundle);
            handler.activity.startActivity(intent);
        }
    }

    public FlexiReportAdapter(ArrayList<FlexiReport> reportsList) {
        reports = reportsList;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.report_list, viewGroup, false);
        rowView = v;
        ReportViewHolder vh = new ReportViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        FlexiReport report = reports.get(position);
        holder.mobileNumber.setText(report.getDestMsisdn());
        holder.dateTime.setText(report.getCreateTime());
        holder.plan.setText(report.getOperatorPlanTitle());
        // Puts a naira sign before the amount, so an amount of 500 shows as "₦ 500".
        holder.amount.setText(String.format("\u20A6 %s", report.getAmount()));
        holder.reportId.setText("# " + report.getTransactionId() + "");
        // An error code of "0", in any case, marks success with a green amount. Every other code
        // gets the pending border and a red amount. A null error code throws here.
        if(report.getErrorCode().equalsIgnoreCase("0")) {
            holder.itemView.setBackgroundResource(R.drawable.success_border_layout);
            holder.amount.setTextColor(holder.itemView.getResources().getColor(R.color.custom_green));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.pending_border_layout);
            holder.amount.setTextColor(Color.RED);
        }
        // Codes other than these four clear the icon; a null code throws.
        switch(report.getOperatorCode()) {
            case "MTN": holder.icon.setImageResource(R.drawable.mtn_first); break;
            case "GLO": holder.icon.setImageResource(R.drawable.glo_first); break;
            case "ATL": holder.icon.setImageResource(R.drawable.airtel_good); break;
            case "9M": holder.icon.setImageResource(R.drawable.nine_mobile); break;
            default: holder.icon.setImageDrawable(null); break;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from this adapter's list, while clicks read the activity's list, so the
        // two lists must hold the same items.
        return reports.size();
    }

}
