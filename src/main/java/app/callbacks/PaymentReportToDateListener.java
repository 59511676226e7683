/*
 * Opens a date picker when the bound view is clicked, starting at the activity's currentYear,
 * currentMonth and currentDay. The chosen date is written into the activity's endDateField as a
 * zero-padded year-month-day string.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.brisarix.kadick.evd.flexi.activity.PaymentReportActivity;

public class PaymentReportToDateListener implements View.OnClickListener
{
    public final PaymentReportActivity activity;

    public PaymentReportToDateListener(PaymentReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        DatePickerDialog.OnDateSetListener mDatePickerDialogListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String formattedDate = "";
                String  day, month;
                // DatePicker numbers months from 0, so one is added before formatting. For
                // example, monthOfYear 0 and dayOfMonth 31 become month "01" and day "31", since
                // only values below 10 get a leading zero.
                month = String.valueOf (monthOfYear + 1);
                day = String.valueOf(dayOfMonth);

                if(monthOfYear + 1 < 10){
                    month = "0" + (monthOfYear + 1);
                };

                if(dayOfMonth < 10)
                    day = "0" + dayOfMonth;

                formattedDate = year + "-" + month + "-" + day;
                activity.endDateField.setText(formattedDate);
            }
        };

        // A new dialog is built on each click with the activity as its context; the stored current
        // date only sets where the picker starts.
        new DatePickerDialog (activity, mDatePickerDialogListener, activity.currentYear,activity.currentMonth,activity.currentDay).show();

    }
}
