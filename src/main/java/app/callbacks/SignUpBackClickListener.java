package app.callbacks;

public final class SignUpBackClickListener implements android.view.View.OnClickListener {
   public final com.brisarix.kadick.evd.flexi.activity.SignUpActivity activity;
   
   /**
    * Passes the sign-up activity to a static helper; nothing else happens on click.
    */
   public final void onClick(android.view.View view) {
      androidx.core.app.NavUtils.navigateUpFromSameTask(this.activity);
   }
   
   public SignUpBackClickListener(com.brisarix.kadick.evd.flexi.activity.SignUpActivity activity) {
      super();
      this.activity = activity;
   }
}
