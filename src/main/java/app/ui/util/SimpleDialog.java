/*
 * Builds a dialog with no title bar from the custom_dialog2 layout and fills its title and
 * subtitle views. Unlike ActionDialog it stays cancelable, so a back press closes it. Callers show
 * and dismiss it through the public dialog field.
 */
package app.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brisarix.kadick.evd.flexi.R;

public class SimpleDialog {
    public Dialog dialog;
    public Activity activity;
    public TextView titleView;
    public TextView subtitleView;

    public SimpleDialog(Activity activity, String title, String subtitle)
    {
        this.activity = activity;
        dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog2);

        titleView = dialog.findViewById(R.id.tv_title2);
        subtitleView = dialog.findViewById(R.id.tv_subtitle2);

        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    public void popUpDismiss(View anchor) {
        throw new NullPointerException();
    }

}
