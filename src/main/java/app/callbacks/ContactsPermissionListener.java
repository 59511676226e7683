/*
 * Dialog button handler that asks the system for read and write contacts permission on behalf of
 * the recharge screen.
 */
package app.callbacks;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.brisarix.kadick.evd.flexi.activity.FlexiRechargeActivity;

public final class ContactsPermissionListener implements DialogInterface.OnClickListener {
    public final FlexiRechargeActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Request code 1 is the code the activity's permission-result callback receives for this
        // request.
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, 1);
    }

    public ContactsPermissionListener(FlexiRechargeActivity flexiRechargeActivity) {
        this.activity = flexiRechargeActivity;
    }
}
