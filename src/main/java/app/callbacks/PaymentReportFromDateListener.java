/*
 * Opens a date picker seeded with the activity's current year, month and day, and writes the
 * chosen date into the start-date field as zero-padded year-month-day text.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.brisarix.kadick.evd.flexi.activity.PaymentReportActivity;

public class PaymentReportFromDateListener implements View.OnClickListener {
   public final PaymentReportActivity activity;
   
   public void onClick(View view) {
      DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            
            public void onDateSet(DatePicker picker, int year, int month, int day) {
               // DatePicker months start at 0, so one is added. For example, month index 2 and day
               // 5 give "-03-05" after the year, because values below 10 get a leading zero.
               int displayMonth = month + 1;
               String s = year + "-" + ((displayMonth >= 10) ? String.valueOf(displayMonth) : "0" + displayMonth) + "-" + ((day >= 10) ? String.valueOf(day) : "0" + day);
               PaymentReportFromDateListener.this.activity.startDateField.setText("" + s);
            }
         };
      new DatePickerDialog(this.activity, dateSetListener, this.activity.currentYear, this.activity.currentMonth, this.activity.currentDay).show();
   }
   
   public PaymentReportFromDateListener(PaymentReportActivity activity) {
      this.activity = activity;
   }
}
