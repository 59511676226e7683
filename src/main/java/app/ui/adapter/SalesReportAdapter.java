/*
 * Lists sales report totals in a RecyclerView, where each row's report type decides which of date,
 * operator and product appear. onBindViewHolder formats the total as an en-NG currency amount, or
 * shows the word Total for the -1 marker, then fills or hides views by type. A tap goes through
 * the static clickListener, cast to SalesReportSecondActivity.SalesReportClickHandler. It shows a
 * non-cancelable dialog with the matching fields for the row, taken from that activity's
 * transactions list.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.activity.SalesReportSecondActivity;
import com.brisarix.kadick.evd.flexi.model.TransactionSalesReport;

import app.callbacks.DialogDismissListener;
import app.ui.util.AppLogger;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class SalesReportAdapter extends RecyclerView.Adapter<SalesReportAdapter.SalesReportViewHolder> {

    public static final String TAG = "Acme-Shop " + SalesReportAdapter.class.getSimpleName();

    public ArrayList<TransactionSalesReport> reports;
    public View rowView;

    /**
     * Static and shared by all instances. SalesReportClickListener has no methods, so it is only
     * the type behind the cast in onClick.
     */
    public static SalesReportClickListener clickListener;

    public  interface SalesReportClickListener{

    }


    public static class SalesReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView dateText, operator, product, valueText;
        public ImageView icon;

        public SalesReportViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            product = itemView.findViewById(R.id.sales_report_product);
            operator = itemView.findViewById(R.id.sales_report_operator);
            valueText = itemView.findViewById(R.id.sales_report_value_text);


            dateText = itemView.findViewById(R.id.sales_report_date_text);
            icon = itemView.findViewById(R.id.sales_report_icon);
        }

        @Override
        public void onClick(View v) {

            // A listener of any other type makes this cast throw ClassCastException. A null
            // listener fails on the activity access below.
            SalesReportSecondActivity.SalesReportClickHandler handler = (SalesReportSecondActivity.SalesReportClickHandler) clickListener;
            // Read from the handler's activity.transactions, so that list must keep the same order as
            // this adapter's list.
            TransactionSalesReport report = handler.activity.transactions.get(getAdapterPosition());

            SalesReportSecondActivity activity = handler.activity;

            Locale ngnLocale = new Locale("en", "NG");
            // This fallback text stays if formatting throws, so a total of 2500 would read "NGN
            // 2500".
            String total = "NGN "+report.getTotal();
            try {
                NumberFormat formatter = NumberFormat.getCurrencyInstance(ngnLocale);
                // The formatter output replaces the fallback only when format succeeds. This click
                // path has no -1 check, so the marker total is formatted like any other number.
                total = formatter.format(report.getTotal());
            } catch (Exception ex){
                AppLogger.debug(SalesReportSecondActivity.TAG, "Exception in parsing total value in NGN");
            }

            StringBuilder formattedMessage = new StringBuilder();
            // Type 1 lists the date only, 2 adds the operator, and 3 adds the product. Any other
            // value lists both product and operator, which follows the row layouts chosen in
            // onBindViewHolder.
            if(report.getReportType() == 1){
                formattedMessage.append("Date: ").append(report.getDate());
            }else if(report.getReportType() == 2){
                formattedMessage.append("Date: ").append(report.getDate())
                        .append("\n\nOpr: ").append(report.getOperatorCode());
            }else if(report.getReportType() == 3) {
                formattedMessage.append("Date: ").append(report.getDate())
                        .append("\n\nProduct: ").append(report.getProductName());
            }else{
                formattedMessage.append("Date: ").append(report.getDate())
                        .append("\n\nProduct: ").append(report.getProductName())
                        .append("\n\nOpr: ").append(report.getOperatorCode());
            }

            // Every message ends with the total, so a type 2 report reads Date, Opr, then Total,
            // with blank lines between them.
            formattedMessage.append("\n\n")
                    .append("Total: ").append(total);

            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(activity);
            builder.setTitle("Sales Report");
            // The back key and taps outside the dialog cannot close it, so it closes through the
            // Ok button.
            builder.setCancelable(false);
            builder.setMessage(formattedMessage.toString());


            // Handles the Ok click. An AlertDialog closes itself after a button press, whatever
            // the listener does.
            DialogDismissListener dialogClickListener = new DialogDismissListener(activity);

            // positive button text and listener
            builder.setPositiveButton("Ok",
                    dialogClickListener);

            builder.show();
        }
    }

    public SalesReportAdapter(ArrayList<TransactionSalesReport> reportsList) {
        reports = reportsList;
    }

    @Override
    public SalesReportViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sales_report_list, viewGroup, false);
        rowView = v;
        SalesReportViewHolder vh = new SalesReportViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(SalesReportViewHolder holder, int position) {
        TransactionSalesReport report = reports.get(position);

        //show right content
        holder.product.setVisibility(View.VISIBLE);
        // Rows are recycled, so every view is made visible again before the type branches hide the
        // ones they don't use. Without this, a row reused from a type 1 row would keep its
        // operator and icon hidden.
        holder.dateText.setVisibility(View.VISIBLE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.operator.setVisibility(View.VISIBLE);
        // Logs every bound report at debug level, which calls toString on each one.
        AppLogger.debug(TAG, "Report = " + report.toString());

        String total;
        // A total of -1 is a marker that is shown as the word "Total" instead of an amount.
        if(report.getTotal() == -1){
            total = "Total";
        }else{
            Locale ngnLocale = new Locale("en", "NG");
            // Fallback if currency formatting throws, so 2500 reads "NGN 2500".
            total = "NGN "+report.getTotal();
            try {
                NumberFormat formatter = NumberFormat.getCurrencyInstance(ngnLocale);
                total = formatter.format(report.getTotal());
            } catch (Exception ex){
                AppLogger.debug(TAG, "Exception in parsing amount value in NGN");
            }
        }

        // Type 1 keeps only the date and total visible and clears the operator and product text.
        if(report.getReportType() == 1) { //SUM by DATE


            if(holder.dateText != null) {
                holder.dateText.setText("" + report.getDate());
            }

            if (holder.operator != null) {
                holder.operator.setText("");
            }

            if (holder.product != null) {
                holder.product.setText("");
            }
            if (holder.valueText != null) {
                holder.valueText.setText(total);
            }

            holder.product.setVisibility(View.GONE);
            holder.operator.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);

        }else if(report.getReportType() == 2) {  //SUM by DATE - OPERATOR

            // Type 2 shows the date, operator code, operator icon and total, and hides the product
            // view.
            if (holder.dateText != null) {
                holder.dateText.setText("" + report.getDate());
            }

            if (holder.operator != null) {
                holder.operator.setText("" + report.getOperatorCode());
            }

            if (holder.product != null) {
                holder.product.setText("");
            }
            if (holder.valueText != null) {
                holder.valueText.setText(total);
            }

            // Codes other than these four clear the icon; a null code throws.
            switch (report.getOperatorCode()) {
                case "MTN":
                    holder.icon.setImageResource(R.drawable.mtn_first);
                    break;
                case "GLO":
                    holder.icon.setImageResource(R.drawable.glo_first);
                    break;
                case "ATL":
                    holder.icon.setImageResource(R.drawable.airtel_good);
                    break;
                case "9M":
                    holder.icon.setImageResource(R.drawable.nine_mobile);
                    break;
                default:
                    holder.icon.setImageDrawable(null);
                    break;
            }
            holder.product.setVisibility(View.GONE);

        } else if(report.getReportType() == 3) { //SUM by DATE - PRODUCT

            // Type 3 shows the date, product name and total, and hides the operator and icon.
            if (holder.dateText != null) {
                holder.dateText.setText("" + report.getDate());
            }

            if (holder.operator != null) {
                holder.operator.setText("");
            }

            if (holder.product != null) {
                holder.product.setText("" + report.getProductName());
            }
            if (holder.valueText != null) {
                holder.valueText.setText(total);
            }

            holder.operator.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);

        }else {
            // Any other type shows every field together with the operator icon.
            if (holder.dateText != null) {
                holder.dateText.setText("" + report.getDate());
            }

            if (holder.operator != null) {
                holder.operator.setText("" + report.getOperatorCode());
            }

            if (holder.product != null) {
                holder.product.setText("" + report.getProductName());
            }
            if (holder.valueText != null) {
                holder.valueText.setText(total);
            }

            // This switch has no default, so an unknown operator code leaves whatever image the
            // recycled row showed last. A null code throws.
            switch (report.getOperatorCode()) {
                case "MTN":
                    holder.icon.setImageResource(R.drawable.mtn_first);
                    break;
                case "GLO":
                    holder.icon.setImageResource(R.drawable.glo_first);
                    break;
                case "ATL":
                    holder.icon.setImageResource(R.drawable.airtel_good);
                    break;
                case "9M":
                    holder.icon.setImageResource(R.drawable.nine_mobile);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from this adapter's list, while taps read the activity's
        // transactions list by the same position.
        return reports.size();
    }

}
