/*
 * Opens the account screen on click, building the intent from the main activity's base context and
 * starting it through that activity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.brisarix.kadick.evd.flexi.activity.MainActivity;
import com.brisarix.kadick.evd.flexi.activity.MyAccountActivity;

public final class MyAccountClickListener implements View.OnClickListener {
   public final MainActivity activity;
   
   public final void onClick(View view) {
      this.activity.startActivity(new Intent(this.activity.getBaseContext(), MyAccountActivity.class));
   }
   
   public MyAccountClickListener(MainActivity activity) {
      this.activity = activity;
   }
}
