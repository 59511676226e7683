/*
 * Opens a date picker on click, starting from the activity's year, month and day fields. It writes
 * the chosen date back into the activity's dateInput as zero-padded year-month-day text.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.brisarix.kadick.evd.flexi.activity.TransactionReceiptActivity;

public class DatePickerListener implements View.OnClickListener{

    public final TransactionReceiptActivity activity;

    public DatePickerListener(TransactionReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog.OnDateSetListener dpl = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String mm, dd;
                // DatePicker months start at zero, so 1 is added first. March arrives as 2 and
                // becomes "03"; day 7 becomes "07", giving for example "2024-03-07".
                if((month+1)<10){mm=("0"+(month+1));}
                else{mm=String.valueOf((month+1));}
                if(dayOfMonth<10){dd=("0"+dayOfMonth);}
                else{dd=String.valueOf(dayOfMonth);}

                String date = (year + "-" + mm + "-" + dd);
                activity.dateInput.setText(date+"");
            }
        };

        new DatePickerDialog(activity, dpl, activity.year, activity.month, activity.day).show();
    }
}
