package app.callbacks;

public class PasswordChangeClickListener2 implements android.view.View.OnClickListener {
   public final com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity activity;
   
   /**
    * Only clears the form through the activity; no request is sent.
    */
   public void onClick(android.view.View view) {
      this.activity.resetForm();
   }
   
   public PasswordChangeClickListener2(com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity activity) {
      super();
      this.activity = activity;
   }
}
