/*
 * Click listener that closes whichever dialog it is attached to. The activity passed to the
 * constructor is not stored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.brisarix.kadick.evd.flexi.activity.SalesReportSecondActivity;

// Dismisses the dialog on click
public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(SalesReportSecondActivity salesReportSecondActivity){}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
