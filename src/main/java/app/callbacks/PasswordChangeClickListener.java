/*
 * Validates the password or PIN change form and, once the user confirms in a dialog, sends the
 * change request to the server. The click handler checks required fields, matching entries and the
 * rules for the selected type, and only a valid form opens the confirmation dialog. Its OK button
 * resets the activity's request flags, starts a progress dialog, builds a Retrofit client from the
 * session's server URL and enqueues the request with a PasswordChangeCallback. Setup errors are
 * written into the activity's response fields and passed to handleServerResponse, and the form is
 * reset afterwards either way.
 */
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
import app.network.http.client.HttpClientProvider;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.FormValidator;
import java.util.regex.Pattern;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PasswordChangeClickListener implements View.OnClickListener {
    public final PasswordChangeActivity activity;

    @Override
    public void onClick(View view) {
        AppLogger.debug(this.activity.logTag, "selected_password_type = " + this.activity.selectedPasswordType);
        AppLogger.debug(activity.logTag, "Password Change Validation");
        AppLogger.debug(activity.logTag, "selected_password_type = " + activity.selectedPasswordType);
        // The current password is checked on its own. The remaining checks are chained with &&, so
        // later checks are skipped once one returns false.
        boolean currentPresent = FormValidator.validateRequired(activity.currentPasswordInput, "Current Password is Required");
        boolean isValid = true;
        if (currentPresent && FormValidator.validateRequired(activity.newPasswordInput, "New Password is Required")
                && FormValidator.validateRequired(activity.verifyPasswordInput, "New Re-Password is Required")
                && FormValidator.validateMatch(activity.newPasswordInput, activity.verifyPasswordInput,
                        "New Password & New Re-Password should be same")) {
            TextInputEditText newPasswordInput = activity.newPasswordInput;
            TextInputEditText currentPasswordInput = activity.currentPasswordInput;
            // Trimmed values are compared, so a new password that differs from the current one
            // only by surrounding spaces is rejected as the same.
            String newPassword = newPasswordInput.getText().toString().trim();
            String currentPassword = currentPasswordInput.getText().toString().trim();
            // Earlier errors on both fields are cleared before the type-specific rules may set a
            // fresh one.
            newPasswordInput.setError(null);
            currentPasswordInput.setError(null);
            if (newPassword.equals(currentPassword)) {
                newPasswordInput.setError("New Password should not be same as current password");
                newPasswordInput.requestFocus();
                isValid = false;
            } else if (activity.selectedPasswordType.equalsIgnoreCase("LOGIN PASSWORD")) {
                AppLogger.debug(activity.logTag, "inside LOGIN PASSWORD Validation");
                String password = newPasswordInput.getText().toString();
                // The untrimmed text must be 8 to 15 non-whitespace characters with at least one
                // digit, one lowercase and one uppercase letter. Abcdefg1 passes, abcdefg1 fails
                // for lack of an uppercase letter, and Abcd efg1 fails for the space.
                if (!Pattern.compile("((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,15})").matcher(password).matches()) {
                    AppLogger.debug(FormValidator.TAG, "isValidPassword = false");
                    newPasswordInput.setError("Password do not comply to rules");
                    newPasswordInput.requestFocus();
                    isValid = false;
                } else {
                    AppLogger.debug(FormValidator.TAG, "isValidPassword = true");
                }
            } else {
                AppLogger.debug(activity.logTag, "inside PIN PASSWORD Validation");
                String pin = newPasswordInput.getText().toString();
                AppLogger.debug(FormValidator.TAG, "inside isValidPin");
                boolean isValidPin;
                // A PIN must be exactly six digits, so 12345 and 12a456 both fail.
                if (!Pattern.compile("(^\\d{6}$)").matcher(pin).matches()) {
                    AppLogger.debug(FormValidator.TAG, "isValidPin = false");
                    newPasswordInput.setError("Pin do not comply to rules");
                    newPasswordInput.requestFocus();
                    isValidPin = false;
                } else {
                    AppLogger.debug(FormValidator.TAG, "isValidPin = true");
                    isValidPin = true;
                }
                // The obvious-PIN check runs even when the format check failed, so its error
                // message can replace the one set above on the same field.
                String pinText = newPasswordInput.getText().toString();
                AppLogger.debug(FormValidator.TAG, "inside isUsingObviousPin");
                // Repeated digits and a simple sequence are rejected
                if (!pinText.contains("000000") && !pinText.contains("111111") && !pinText.contains("222222")
                        && !pinText.contains("333333") && !pinText.contains("444444") && !pinText.contains("555555")
                        && !pinText.contains("666666") && !pinText.contains("777777") && !pinText.contains("888888")
                        && !pinText.contains("999999") && !pinText.contains("123456")) {
                    AppLogger.debug(FormValidator.TAG, "isUsingObviousPin = true");
                } else {
                    AppLogger.debug(FormValidator.TAG, "isUsingObviousPin = false");
                    newPasswordInput.setError("Obvious PIN not allowed");
                    newPasswordInput.requestFocus();
                    isValid = false;
                }
                // A PIN is accepted only if it passed both checks: 111111 has the right format but
                // is rejected as obvious, and 12345 is not obvious but fails the format.
                isValid = isValid && isValidPin;
            }
        } else {
            isValid = false;
        }
        AppLogger.debug(activity.logTag, "Password Change Validation Ending - " + isValid);
        if (isValid) {
            MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this.activity);
            alertDialogBuilder.setTitle(this.activity.getString(R.string.password_change));
            alertDialogBuilder.setMessage(this.activity.getString(R.string.password_change_alert));
            // Cancel only dismisses the dialog and leaves the form as it is.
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
                    try {
                        // Both flags are reset before each attempt so values from an earlier
                        // request do not carry into this one.
                        activity.serverResponseReceived = false;
                        activity.requestFailed = false;
                        AppLogger.debug(activity.logTag, "Inside processChangePassword");
                        AppAlerts.startProgressDialog(activity, "Change Password", "Please wait. Password change in progress...");
                        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                        // The base URL is the session's server address joined with a path
                        // resource. The built Retrofit instance and the call are both kept on the
                        // activity.
                        retrofitBuilder.baseUrl(LoginSession.getInstance().getServerURL() + activity.getString(R.string.evdweb_base));
                        GsonConverterFactory converterFactory = GsonConverterFactory.create();
                        retrofitBuilder.addConverterFactory(converterFactory);
                        retrofitBuilder.client(HttpClientProvider.getClient());
                        PasswordChangeApi passwordChangeApi = (activity.retrofit = retrofitBuilder.build()).create(PasswordChangeApi.class);
                        PasswordChangeRequest request = new PasswordChangeRequest();
                        request.setImei(LoginSession.getInstance().getSerialNo());
                        request.setSessionKey(LoginSession.getInstance().getKey());
                        request.setSignature(LoginSession.getInstance().getLocalSignature());
                        request.setUserId(LoginSession.getInstance().getUser().getUserId());
                        request.setUsername(LoginSession.getInstance().getUser().getUserName());
                        request.setOperation("PASSCHANGE");
                        // The two keys are derived from the user name together with the current
                        // and the new password, read from the inputs before the form is reset.
                        request.setKey1(SecurityWrapper.getInstance()
                                .prepareUserKey(LoginSession.getInstance().getUser().getUserName(),
                                        activity.currentPasswordInput.getText().toString()));
                        request.setKey2(SecurityWrapper.getInstance()
                                .prepareUserKey(LoginSession.getInstance().getUser().getUserName(),
                                        activity.newPasswordInput.getText().toString()));
                        // The server receives L for a login password and P for a PIN.
                        request.setPassType(activity.selectedPasswordType.equalsIgnoreCase("LOGIN PASSWORD") ? "L" : "P");
                        (activity.changeCall = passwordChangeApi.submitPasswordChange(request))
                                .enqueue(new PasswordChangeCallback(activity));
                    } catch (IllegalArgumentException e) {
                        // IllegalArgumentException is handled apart from other errors so the
                        // message points at the server configuration; Retrofit raises it when the
                        // base URL cannot be parsed.
                        AppAlerts.stopProgressDialog();
                        activity.requestFailed = true;
                        AppLogger.warning(activity.logTag, "Invalid Server: " + e.getMessage());
                        activity.cancelPendingCall(true);
                        activity.responseStatus = "Failure";
                        activity.responseMessage = "Password Response: Invalid Server." + e.getMessage() + ".. Check the config";
                        activity.handleServerResponse();
                    } catch (Exception e) {
                        // Any other setup error is reported the same way, but with a general-error
                        // message.
                        AppAlerts.stopProgressDialog();
                        activity.requestFailed = true;
                        AppLogger.warning(activity.logTag, "General Error: " + e.getMessage());
                        activity.cancelPendingCall(true);
                        activity.responseStatus = "Failure";
                        activity.responseMessage = "Password Response: General Error." + e.getMessage() + ".. Contact Acme Admin";
                        activity.handleServerResponse();
                    }
                    // Runs right after enqueue returns and before the reply arrives. The request
                    // already holds the derived keys, so clearing the inputs does not change what
                    // is sent.
                    activity.resetForm();
                }
            });
            alertDialogBuilder.show();
        }
    }

    public PasswordChangeClickListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }
}
