/*
 * Opens a date picker when the bound view is clicked, starting at the activity's currentYear,
 * currentMonth and currentDay. The chosen date is written into the activity's dateField as a
 * zero-padded year-month-day string.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.brisarix.kadick.evd.flexi.activity.BankDepositActivity;

public class BankDepositDateListener implements View.OnClickListener
{

    public final BankDepositActivity activity;

    public BankDepositDateListener(BankDepositActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        DatePickerDialog.OnDateSetListener mDatePickerDialogListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String formattedDate = "";
                String  day, month;
                // DatePicker numbers months from 0, so one is added before formatting. For
                // example, monthOfYear 2 and dayOfMonth 5 become month "03" and day "05", so the
                // field reads year-03-05.
                month = String.valueOf (monthOfYear + 1);
                day = String.valueOf(dayOfMonth);

                if(monthOfYear + 1 < 10){
                    month = "0" + (monthOfYear + 1);
                };

                if(dayOfMonth < 10)
                    day = "0" + dayOfMonth;

                formattedDate = year + "-" + month + "-" + day;
                activity.dateField.setText(formattedDate);

            }
        };

        // A new dialog is built on each click with the activity as its context; the stored current
        // date only sets where the picker starts.
        new DatePickerDialog (activity, mDatePickerDialogListener, activity.currentYear,activity.currentMonth,activity.currentDay).show();

    }
}
