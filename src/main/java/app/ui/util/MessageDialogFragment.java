/*
 * Builds an alert dialog from the fragment's arguments, with a single OK button whose null
 * listener means a tap just closes it.
 */
package app.ui.util;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Plain message dialog; its title and text come from the arguments "title" and "message".
 */
public class MessageDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments, or a missing key, leave title or message null rather than throwing.
        String title = args == null ? null : args.getString("title");
        String message = args == null ? null : args.getString("message");
        // requireContext throws if the fragment is not attached.
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
