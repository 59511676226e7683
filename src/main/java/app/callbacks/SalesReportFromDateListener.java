/*
 * Click listener that opens a date picker seeded with the activity's year, month and day fields.
 * It writes the chosen date into the start-date field as year-MM-dd.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.brisarix.kadick.evd.flexi.activity.SalesReportActivity;

// Opens a date picker and writes the picked date into the start date field
public class SalesReportFromDateListener implements View.OnClickListener {

    public final SalesReportActivity activity;

    public SalesReportFromDateListener(SalesReportActivity salesReportActivity) {
        this.activity = salesReportActivity;
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(this.activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The zero-based picker month gets 1 added, and single digits are zero-padded. For
                // example, index 0 and day 9 become -01-09 after the year.
                int month = monthOfYear + 1;
                String monthStr = month < 10 ? "0" + month : String.valueOf(month);
                String day = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                String formatted = year + "-" + monthStr + "-" + day;
                SalesReportFromDateListener.this.activity.startDateInput.setText(formatted);
            }
        }, this.activity.year, this.activity.month, this.activity.day).show();
    }
}
