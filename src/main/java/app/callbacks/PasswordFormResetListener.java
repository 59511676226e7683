/*
 * Clears the password-change form on click by calling the activity's resetForm; it keeps no state
 * of its own.
 */
package app.callbacks;

import android.view.View;

import com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity;

public class PasswordFormResetListener implements View.OnClickListener {
   public final PasswordChangeActivity activity;
   
   public void onClick(View view) {
      this.activity.resetForm();
   }
   
   public PasswordFormResetListener(PasswordChangeActivity activity) {
      this.activity = activity;
   }
}
