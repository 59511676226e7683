package app.callbacks;

public final class MyAccountClickListener implements android.view.View.OnClickListener {
   public final com.brisarix.kadick.evd.flexi.activity.MainActivity activity;
   
   /**
    * The base context only names the component; the launch goes through the main activity.
    */
   public final void onClick(android.view.View view) {
      android.app.Activity currentActivity = this.activity;
      currentActivity.startActivity(new android.content.Intent(currentActivity.getBaseContext(), com.brisarix.kadick.evd.flexi.activity.MyAccountActivity.class));
   }
   
   public MyAccountClickListener(com.brisarix.kadick.evd.flexi.activity.MainActivity activity) {
      super();
      this.activity = activity;
   }
}
