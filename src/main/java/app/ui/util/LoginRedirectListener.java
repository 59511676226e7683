/*
 * A dialog button listener that ends the current login session and returns to LoginActivity.
 * FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above an existing LoginActivity instead of
 * adding another one on top.
 */
package app.ui.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.model.LoginSession;

public final class LoginRedirectListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public LoginRedirectListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The session is cleared before navigating, so the login screen starts without the
        // previous user.
        LoginSession.invalidate();
        Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
