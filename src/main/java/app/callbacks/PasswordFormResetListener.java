package app.callbacks;

public class PasswordFormResetListener implements android.view.View.OnClickListener {
   public final com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity activity;
   
   /**
    * Only clears the form through the activity; no request is sent.
    */
   public void onClick(android.view.View view) {
      this.activity.resetForm();
   }
   
   public PasswordFormResetListener(com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity activity) {
      super();
      this.activity = activity;
   }
}
