package app.callbacks;

public class PasswordChangeSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
   public final com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity activity;
   
   public PasswordChangeSpinnerListener(com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity activity) {
      super();
      this.activity = activity;
   }
   
   /**
    * Position 0 allows up to 15 characters, any other selection 6. The fields are cleared first
    * because a new length filter only limits later input and does not cut text already entered.
    * Position 0 masks text on the text keyboard, any other selection digits on the number pad.
    */
   public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int i, long id) {
      if (i == 0) {
         this.activity.currentPasswordInput.setText((CharSequence)null);
         this.activity.newPasswordInput.setText((CharSequence)null);
         this.activity.verifyPasswordInput.setText((CharSequence)null);
         this.activity.currentPasswordInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
         this.activity.newPasswordInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
         this.activity.verifyPasswordInput.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
         this.activity.currentPasswordInput.setFilters(new android.text.InputFilter[] {new android.text.InputFilter.LengthFilter(15)});
         this.activity.newPasswordInput.setFilters(new android.text.InputFilter[] {new android.text.InputFilter.LengthFilter(15)});
         this.activity.verifyPasswordInput.setFilters(new android.text.InputFilter[] {new android.text.InputFilter.LengthFilter(15)});
      } else {
         this.activity.currentPasswordInput.setText((CharSequence)null);
         this.activity.newPasswordInput.setText((CharSequence)null);
         this.activity.verifyPasswordInput.setText((CharSequence)null);
         this.activity.currentPasswordInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
         this.activity.newPasswordInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
         this.activity.verifyPasswordInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
         this.activity.currentPasswordInput.setFilters(new android.text.InputFilter[] {new android.text.InputFilter.LengthFilter(6)});
         this.activity.newPasswordInput.setFilters(new android.text.InputFilter[] {new android.text.InputFilter.LengthFilter(6)});
         this.activity.verifyPasswordInput.setFilters(new android.text.InputFilter[] {new android.text.InputFilter.LengthFilter(6)});
      }
   }
   
   /**
    * Nothing to do; the current limits stay as they are.
    */
   public void onNothingSelected(android.widget.AdapterView<?> parent) {
   }
}
