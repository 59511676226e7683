/*
 * On click, builds a plain-text summary of the device and the session and shows it in a Material
 * alert dialog over LoginActivity. The text holds the device id from DeviceIdentifier, the Build
 * manufacturer, OS release and model, and the server URL from the LoginSession singleton. Each
 * item is one "Label: value" line. The dialog has a single Ok button that only dismisses it.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import androidx.appcompat.app.AlertDialog;

import app.ui.util.DeviceIdentifier;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class InfoClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public InfoClickListener(LoginActivity act){
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        StringBuilder sb = new StringBuilder();
        // Every value is read at click time, so the server URL shown is whatever LoginSession
        // holds at that moment. A null value appears as the word "null" through string
        // concatenation.
        sb.append("Serial: " + DeviceIdentifier.getDeviceId(activity)).append("\n")
                .append("Vendor: " + Build.MANUFACTURER).append("\n")
                .append("Version: " + Build.VERSION.RELEASE).append("\n")
                .append("Type: " + Build.MODEL).append("\n")
                .append("Server: " + LoginSession.getInstance().getServerURL()).append("\n");
        AlertDialog.Builder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder.setTitle("Info");
        alertDialogBuilder.setIcon(R.drawable.mobile_phones_info);
        alertDialogBuilder.setMessage(sb.toString());
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // show() creates and displays the dialog in one step. No reference to it is kept here, so
        // only the dialog's own controls close it.
        alertDialogBuilder.show();
    }
}
