/*
 * Keeps the password change screen's selected type and rule hint in step with the type spinner.
 */
package app.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity;

import app.ui.util.AppLogger;

public class PasswordTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    public final PasswordChangeActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The type is read from the spinner's selected item, not from the position. It is the
        // string that the change form's validation and request type depend on.
        this.activity.selectedPasswordType = (String) this.activity.passwordSpinner.getSelectedItem();
        AppLogger.debug(this.activity.logTag,
                "selected_password_type = " + this.activity.selectedPasswordType);
        // Only LOGIN PASSWORD, compared ignoring case, shows the password rules; any other item
        // shows the PIN rules.
        if (this.activity.selectedPasswordType.equalsIgnoreCase("LOGIN PASSWORD")) {
            AppLogger.debug("Acme-App ", "inside selectedType == L");
            this.activity.noticeTextInput.setText("Password must be:\n- min 8, max 15 chars\n- 1 numeric, 1 caps and special\n- No old  Password");
            return;
        }
        AppLogger.debug("Acme-App ", "inside selectedType == P");
        this.activity.noticeTextInput.setText("POS Pin must be:\n- 6 digits\n- No same digits");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected the screen falls back to the login password type and its hint.
        this.activity.selectedPasswordType = "LOGIN PASSWORD";
        this.activity.noticeTextInput.setText("Password must be:\n- min 8, max 15 chars\n- 1 numeric, 1 caps and special\n- No old  Password");
    }

    public PasswordTypeSelectedListener(PasswordChangeActivity passwordChangeActivity) {
        this.activity = passwordChangeActivity;
    }
}
