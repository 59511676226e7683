package app.callbacks;

public class PaymentReportFromDateListener implements android.view.View.OnClickListener {
   public final com.brisarix.kadick.evd.flexi.activity.PaymentReportActivity activity;
   
   public void onClick(android.view.View view) {
      // The picker's month is 0-based, so one is added, and month and day are zero-padded. Month
      // 8, day 5 becomes "-09-05" after the year.
      android.app.DatePickerDialog.OnDateSetListener dateSetListener = new android.app.DatePickerDialog.OnDateSetListener() {
            
            public void onDateSet(android.widget.DatePicker picker, int year, int month, int day) {
               int displayMonth = month + 1;
               String s = new StringBuilder().append(year).append("-").append((displayMonth >= 10) ? String.valueOf(displayMonth) : "0" + displayMonth).append("-").append((day >= 10) ? String.valueOf(day) : "0" + day).toString();
               PaymentReportFromDateListener.this.activity.startDateField.setText((CharSequence)new StringBuilder().append("").append(s).toString());
            }
         };
      // The picker opens at the activity's current fields; currentMonth must be 0-based, as
      // DatePickerDialog expects.
      new android.app.DatePickerDialog((android.content.Context)this.activity, dateSetListener, this.activity.currentYear, this.activity.currentMonth, this.activity.currentDay).show();
   }
   
   public PaymentReportFromDateListener(com.brisarix.kadick.evd.flexi.activity.PaymentReportActivity activity) {
      super();
      this.activity = activity;
   }
}
