package app.ui.util;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.brisarix.kadick.evd.flexi.R;

import java.lang.ref.WeakReference;

/**
 * Consistent display of validation errors.
 */
public class ValidationErrorPresenter {
    /**
     * The weak reference keeps this presenter from holding a finished activity in memory.
     */
    public final WeakReference<AppCompatActivity> activityRef;

    public ValidationErrorPresenter(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void showValidationError(String message) {
        // Show a validations errors alert with the given message.
        // Use the activity context to get string resources.
        AppCompatActivity activity = activityRef.get();
        // If the activity has already been collected, the error is dropped without being shown.
        if (activity == null) {
            return;
        }
        String title = activity.getString(R.string.validationErrors);

        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);

        dialog.setArguments(args);  // set dialog arguments.

        FragmentManager fm = activity.getSupportFragmentManager();
        // Every call uses the same tag, error, so repeated errors add dialogs sharing it.
        dialog.show(fm, "error");
    }
}
