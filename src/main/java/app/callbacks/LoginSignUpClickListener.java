/*
 * Opens the sign-up screen on click, building the intent from the login activity's application
 * context and starting it through that activity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.activity.SignUpActivity;

public final class LoginSignUpClickListener implements View.OnClickListener {
   public final LoginActivity activity;
   
   public final void onClick(View view) {
      this.activity.startActivity(new Intent(this.activity.getApplicationContext(), SignUpActivity.class));
   }
   
   public LoginSignUpClickListener(LoginActivity activity) {
      this.activity = activity;
   }
}
