package app.callbacks;

public final class LoginSignUpClickListener implements android.view.View.OnClickListener {
   public final com.brisarix.kadick.evd.flexi.activity.LoginActivity activity;
   
   /**
    * The intent's context only names the component; the launch goes through the login activity,
    * which stays on the back stack.
    */
   public final void onClick(android.view.View view) {
      android.app.Activity currentActivity = this.activity;
      currentActivity.startActivity(new android.content.Intent(currentActivity.getApplicationContext(), com.brisarix.kadick.evd.flexi.activity.SignUpActivity.class));
   }
   
   public LoginSignUpClickListener(com.brisarix.kadick.evd.flexi.activity.LoginActivity activity) {
      super();
      this.activity = activity;
   }
}
