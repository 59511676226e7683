/*
 * Click listener that shows a date picker starting at the activity's current year, month and day.
 * It puts the picked date into the start-date field as year-MM-dd.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.brisarix.kadick.evd.flexi.activity.FlexiReportActivity;

// Opens a date picker and writes the picked date into the start date field
public class FlexiReportStartDateListener implements View.OnClickListener {

    public final FlexiReportActivity activity;

    public FlexiReportStartDateListener(FlexiReportActivity flexiReportActivity) {
        this.activity = flexiReportActivity;
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(this.activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker reports months from 0, so 1 is added before padding. For example,
                // month index 8 and day 5 become -09-05 after the year.
                int month = monthOfYear + 1;
                String monthStr = month < 10 ? "0" + month : String.valueOf(month);
                String day = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
                String formatted = year + "-" + monthStr + "-" + day;
                FlexiReportStartDateListener.this.activity.startDateInput.setText(formatted);
            }
        }, this.activity.currentYear, this.activity.currentMonth, this.activity.currentDay)
                .show();
    }
}
