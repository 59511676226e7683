package app.callbacks;

import android.view.View;

import androidx.core.app.NavUtils;

import com.brisarix.kadick.evd.flexi.activity.SignUpActivity;

public final class SignUpBackClickListener implements View.OnClickListener {
   public final SignUpActivity activity;
   
   /**
    * Navigates up from the sign-up screen; nothing else happens on click.
    */
   public final void onClick(View view) {
      NavUtils.navigateUpFromSameTask(this.activity);
   }
   
   public SignUpBackClickListener(SignUpActivity activity) {
      this.activity = activity;
   }
}
