package app.callbacks;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.textfield.TextInputEditText;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity;
import com.brisarix.kadick.evd.flexi.message.PasswordChangeRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.utils.SecurityWrapper;

import app.network.api.PasswordChangeApi;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.FormValidator;
import java.util.regex.Pattern;

/**
 * Validates the password change form and, only after the user confirms in a dialog, sends the
 * change request.
 */
public class PasswordChangeClickListener implements View.OnClickListener {
    public final PasswordChangeActivity activity;

    @Override
    public void onClick(View view) {
        AppLogger.debug(this.activity.logTag, "selected_password_type = " + this.activity.selectedPasswordType);
        PasswordChangeActivity passwordChangeActivity = this.activity;
        AppLogger.debug(passwordChangeActivity.logTag, "Password Change Validation");
        AppLogger.debug(passwordChangeActivity.logTag, "selected_password_type = " + passwordChangeActivity.selectedPasswordType);
        // The current password is checked on its own first, so its error shows even when a later
        // required check fails.
        boolean currentPresent = FormValidator.validateRequired(passwordChangeActivity.currentPasswordInput, "Current Password is Required");
        boolean isValid = true;
        // The && short-circuits, so only the first failing check among new, re-entry and match
        // sets its error.
        if (currentPresent && FormValidator.validateRequired(passwordChangeActivity.newPasswordInput, "New Password is Required")
                && FormValidator.validateRequired(passwordChangeActivity.verifyPasswordInput, "New Re-Password is Required")
                && FormValidator.validateMatch(passwordChangeActivity.newPasswordInput, passwordChangeActivity.verifyPasswordInput,
                        "New Password & New Re-Password should be same")) {
            TextInputEditText newPasswordInput = passwordChangeActivity.newPasswordInput;
            TextInputEditText currentPasswordInput = passwordChangeActivity.currentPasswordInput;
            String newPassword = newPasswordInput.getText().toString().trim();
            String currentPassword = currentPasswordInput.getText().toString().trim();
            // Old errors are cleared before the rule checks so a corrected field does not keep a
            // stale message.
            newPasswordInput.setError(null);
            currentPasswordInput.setError(null);
            // This comparison uses trimmed text, so " abc1" equals "abc1". The rule checks below
            // read the untrimmed text.
            if (newPassword.equals(currentPassword)) {
                newPasswordInput.setError("New Password should not be same as current password");
                newPasswordInput.requestFocus();
                isValid = false;
            } else if (passwordChangeActivity.selectedPasswordType.equalsIgnoreCase("LOGIN PASSWORD")) {
                AppLogger.debug(passwordChangeActivity.logTag, "inside LOGIN PASSWORD Validation");
                TextInputEditText passwordInput = passwordChangeActivity.newPasswordInput;
                String password = passwordInput.getText().toString();
                // Requires 8 to 15 non-whitespace characters with at least one digit, one
                // lowercase and one uppercase letter. For example, "Abcdef12" passes and
                // "abcdef12" fails.
                if (!Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,15})").matcher(password).matches()) {
                    AppLogger.debug(FormValidator.TAG, "isValidPassword = false");
                    passwordInput.setError("Password do not comply to rules");
                    passwordInput.requestFocus();
                    isValid = false;
                } else {
                    AppLogger.debug(FormValidator.TAG, "isValidPassword = true");
                }
            } else {
                AppLogger.debug(passwordChangeActivity.logTag, "inside PIN PASSWORD Validation");
                TextInputEditText pinInput = passwordChangeActivity.newPasswordInput;
                String pin = pinInput.getText().toString();
                AppLogger.debug(FormValidator.TAG, "inside isValidPin");
                boolean isValidPin;
                // Requires exactly six digits, e.g. "482913" passes and "48291" fails.
                if (!Pattern.compile("(^\\d{6}$)").matcher(pin).matches()) {
                    AppLogger.debug(FormValidator.TAG, "isValidPin = false");
                    pinInput.setError("Pin do not comply to rules");
                    pinInput.requestFocus();
                    isValidPin = false;
                } else {
                    AppLogger.debug(FormValidator.TAG, "isValidPin = true");
                    isValidPin = true;
                }
                // The obvious-PIN check runs even when the format check failed, so both may set
                // errors. The later setError and requestFocus on the same field win.
                TextInputEditText obviousPinInput = passwordChangeActivity.newPasswordInput;
                String pinText = obviousPinInput.getText().toString();
                AppLogger.debug(FormValidator.TAG, "inside isUsingObviousPin");
                // Repeated digits and a simple sequence are rejected
                if (!pinText.contains("000000") && !pinText.contains("111111") && !pinText.contains("222222")
                        && !pinText.contains("333333") && !pinText.contains("444444") && !pinText.contains("555555")
                        && !pinText.contains("666666") && !pinText.contains("777777") && !pinText.contains("888888")
                        && !pinText.contains("999999") && !pinText.contains("123456")) {
                    AppLogger.debug(FormValidator.TAG, "isUsingObviousPin = true");
                } else {
                    AppLogger.debug(FormValidator.TAG, "isUsingObviousPin = false");
                    obviousPinInput.setError("Obvious PIN not allowed");
                    obviousPinInput.requestFocus();
                    isValid = false;
                }
                // Combined here because a format failure only cleared isValidPin, not isValid.
                isValid = isValid && isValidPin;
            }
        } else {
            isValid = false;
        }
        AppLogger.debug(passwordChangeActivity.logTag, "Password Change Validation Ending - " + isValid);
        if (isValid) {
            // Confirmation dialog. The request is sent only from its OK button, and cancel just
            // dismisses it.
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this.activity);
            alertDialogBuilder.setTitle(this.activity.getString(R.string.password_change));
            alertDialogBuilder.setMessage(this.activity.getString(R.string.password_change_alert));
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            };
            alertDialogBuilder.setNegativeButton(R.string.cancel, cancelListener);
            alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PasswordChangeActivity changeActivity = PasswordChangeClickListener.this.activity;
                    try {
                        // Flags are reset before each attempt so the previous outcome does not
                        // carry into this one.
                        changeActivity.serverResponseReceived = false;
                        changeActivity.requestFailed = false;
                        AppLogger.debug(changeActivity.logTag, "Inside processChangePassword");
                        AppAlerts.startProgressDialog(changeActivity, "Change Password", "Please wait. Password change in progress...");
                        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
                        // The base URL is the session server URL followed by the evdweb_base
                        // string. An IllegalArgumentException while building lands in the first
                        // catch as an invalid server.
                        retrofitBuilder.baseUrl(LoginSession.getInstance().getServerURL() + changeActivity.getString(R.string.evdweb_base));
                        retrofit2.converter.gson.GsonConverterFactory converterFactory = retrofit2.converter.gson.GsonConverterFactory.create();
                        retrofitBuilder.addConverterFactory(converterFactory);
                        retrofitBuilder.client(app.network.http.client.HttpClientProvider.getClient());
                        // The client and the call are both stored on the activity, not kept
                        // locally.
                        PasswordChangeApi passwordChangeApi = (changeActivity.retrofit = retrofitBuilder.build()).create(PasswordChangeApi.class);
                        PasswordChangeRequest request = new PasswordChangeRequest();
                        request.setImei(LoginSession.getInstance().getSerialNo());
                        request.setSessionKey(LoginSession.getInstance().getKey());
                        request.setSignature(LoginSession.getInstance().getLocalSignature());
                        request.setUserId(LoginSession.getInstance().getUser().getUserId());
                        request.setUsername(LoginSession.getInstance().getUser().getUserName());
                        request.setOperation("PASSCHANGE");
                        // Both keys are derived from the username plus the current and new
                        // password as typed, untrimmed. The raw passwords are never set on the
                        // request.
                        request.setKey1(SecurityWrapper.getInstance()
                                .prepareUserKey(LoginSession.getInstance().getUser().getUserName(),
                                        changeActivity.currentPasswordInput.getText().toString()));
                        request.setKey2(SecurityWrapper.getInstance()
                                .prepareUserKey(LoginSession.getInstance().getUser().getUserName(),
                                        changeActivity.newPasswordInput.getText().toString()));
                        // Pass type is "L" for login password and "P" for any other selection,
                        // matching the spinner rule.
                        request.setPassType(changeActivity.selectedPasswordType.equalsIgnoreCase("LOGIN PASSWORD") ? "L" : "P");
                        (changeActivity.changeCall = passwordChangeApi.submitPasswordChange(request))
                                .enqueue(new PasswordChangeCallback(changeActivity));
                    } catch (IllegalArgumentException e) {
                        AppAlerts.stopProgressDialog();
                        changeActivity.requestFailed = true;
                        AppLogger.warning(changeActivity.logTag, "Invalid Server: " + e.getMessage());
                        changeActivity.cancelPendingCall(true);
                        changeActivity.responseStatus = "Failure";
                        changeActivity.responseMessage = "Password Response: Invalid Server." + e.getMessage() + ".. Check the config";
                        changeActivity.handleServerResponse();
                    } catch (Exception e) {
                        // Any other failure while building or sending reports a general error and
                        // cancels the pending call with true.
                        AppAlerts.stopProgressDialog();
                        changeActivity.requestFailed = true;
                        AppLogger.warning(changeActivity.logTag, "General Error: " + e.getMessage());
                        changeActivity.cancelPendingCall(true);
                        changeActivity.responseStatus = "Failure";
                        changeActivity.responseMessage = "Password Response: General Error." + e.getMessage() + ".. Contact Acme Admin";
                        changeActivity.handleServerResponse();
                    }
                    // resetForm runs after both success and failure, right after the request is
                    // queued or rejected.
                    changeActivity.resetForm();
                }
            });
            alertDialogBuilder.show();
        }
    }

    public PasswordChangeClickListener(PasswordChangeActivity passwordChangeActivity) {
        this.activity = passwordChangeActivity;
    }
}
