/*
 * Builds a non-cancelable dialog with no title bar from the custom_dialog layout and fills its
 * title and subtitle views. Callers show it through the public dialog field. The action view does
 * nothing until popUpDismiss wires it to close the dialog.
 */
package app.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.brisarix.kadick.evd.flexi.R;

public class ActionDialog {
    public Dialog dialog;
    public Activity activity;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionView;

    public ActionDialog(Activity activity, String title, String subtitle)
    {
        this.activity = activity;
        dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        // Back presses and taps outside do not close it, so once popUpDismiss is called the action
        // view is the only way out.
        dialog.setCancelable(false);

        titleView = dialog.findViewById(R.id.tv_title);
        subtitleView = dialog.findViewById(R.id.tv_subtitle);
        actionView = dialog.findViewById(R.id.tv_action);

        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    public void popUpDismiss(final View anchor) {

        actionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Snackbar appears on the given anchor view, which stays on screen after the
                // dialog closes.
                Snackbar.make(anchor, "dismiss", Snackbar.LENGTH_LONG).show();
                dialog.dismiss();
            }
        });
    }
}
