/*
 * Lets a user change either the login password or the POS PIN: a spinner picks the type, and
 * separate listener objects handle selection, the change button and reset. A server result is held
 * in the response fields and shown by handleServerResponse, which acts only while the activity is
 * in the foreground. onPause and onResume toggle activityMinimized, so a result recorded while the
 * screen was paused is shown when it returns. When loginRequired is set, dismissing the popup
 * sends the user to LoginActivity and finishes the task's activities.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.brisarix.kadick.evd.flexi.R;

import androidx.core.app.NavUtils;

import app.callbacks.PasswordTypeSelectedListener;
import app.callbacks.PasswordChangeClickListener;
import app.callbacks.PasswordFormResetListener;
import app.callbacks.PasswordChangeSpinnerListener;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Call;

public class PasswordChangeActivity extends AppCompatActivity {
    public static final int INITIAL_STATE = 0;
    public final String logTag = "Acme-Store " + this.getClass().getSimpleName();
    public Call<ResponseBody> changeCall;
    public Retrofit retrofit;
    public String responseMessage;
    public String responseStatus;
    public int errorCode;
    /**
     * Set while a result is waiting to be shown; handleServerResponse clears it before showing the
     * result, so the same result is not shown twice.
     */
    public boolean serverResponseReceived;
    public boolean activityMinimized;
    public boolean loginRequired;
    public boolean requestFailed;
    public Spinner passwordSpinner;
    public String[] passwordTypes = {"LOGIN PASSWORD", "POS PIN"};
    /**
     * Mirrors the spinner's choice; its starting value matches passwordTypes at index
     * INITIAL_STATE.
     */
    public String selectedPasswordType = "LOGIN PASSWORD";
    public ImageView backArrow;
    public TextInputEditText currentPasswordInput, newPasswordInput, verifyPasswordInput, noticeTextInput;
    public Button changePasswordButton, resetButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password_change);

        currentPasswordInput = (TextInputEditText) findViewById(R.id.current_password_input);
        newPasswordInput = (TextInputEditText) findViewById(R.id.new_password_input);
        verifyPasswordInput = (TextInputEditText) findViewById(R.id.verify_password_input);

        passwordSpinner = (Spinner) findViewById(R.id.password_spinner);

        backArrow = (ImageView) findViewById(R.id.backArrow);

        resetButton = (Button) findViewById(R.id.change_password_reset);
        changePasswordButton = (Button) findViewById(R.id.change_password);

        noticeTextInput = (TextInputEditText) findViewById(R.id.password_change_notice_edit_text);

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, passwordTypes);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        passwordSpinner.setAdapter(adapter);

        passwordSpinner.setOnItemSelectedListener(new PasswordChangeSpinnerListener(PasswordChangeActivity.this));
        passwordSpinner.setOnItemSelectedListener(new PasswordTypeSelectedListener(PasswordChangeActivity.this));

        changePasswordButton.setOnClickListener(new PasswordChangeClickListener(PasswordChangeActivity.this));
        resetButton.setOnClickListener(new PasswordFormResetListener(PasswordChangeActivity.this));

        // Set trigger for back arrow
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasswordChangeActivity.this.finish();
            }
        });
    }

    /**
     * Clears all three password fields and returns the spinner and selectedPasswordType to the
     * first type; the adapter is then rebuilt and reattached, and focus moves to the spinner.
     */
    public final void resetForm() {
        passwordSpinner.setSelection(INITIAL_STATE);
        selectedPasswordType = "LOGIN PASSWORD";
        currentPasswordInput.setText("");
        newPasswordInput.setText("");
        verifyPasswordInput.setText("");

        ArrayAdapter adapter = new ArrayAdapter(PasswordChangeActivity.this, android.R.layout.simple_spinner_item, passwordTypes);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        passwordSpinner.setAdapter(adapter);
        passwordSpinner.requestFocus();
    }

    public void clearInput(View v) {
        resetForm();
    }

    public void goToHomeFromChangePassword(View home) {
        NavUtils.navigateUpFromSameTask(PasswordChangeActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.debug(logTag, "SignUpActivity inside onPause");
        activityMinimized = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug(logTag, "SignUpActivity inside onResume");
        activityMinimized = false;
        // Call to process on UI thread
        if (serverResponseReceived) {
            AppLogger.debug(logTag, "SignUpActivity serverResponseReceived == true");
            handleServerResponse();
        } else {
            AppLogger.debug(logTag, "SignUpActivity serverResponseReceived == false");
        }
    }

    public void popUpDismiss(View view) {
        AppAlerts.dismissDialogs();
        resetForm();

        // If Login authentication required, move to Login Screen
        if (loginRequired) {
            // finishAffinity finishes this activity and those below it in the task with the same
            // affinity, so back from LoginActivity cannot return to them.
            startActivity(new Intent(PasswordChangeActivity.this, LoginActivity.class));
            // clear all activities on the stack
            finishAffinity();
        }
    }

    public final void cancelPendingCall(boolean cancelCall) {
        if (cancelCall) {
            if (null != changeCall) {
                if (!changeCall.isCanceled()) {
                    changeCall.cancel();
                }
                changeCall = null;
            }
        }
        if (null != retrofit) {
            retrofit = null;
        }
    }

    public final void handleServerResponse() {
        AppLogger.debug(logTag, "inside windup()");
        // While minimized, nothing is shown and serverResponseReceived stays true, so onResume
        // calls this method again.
        if (!activityMinimized) {
            AppLogger.debug(logTag, "windup: PasswordChangeActivity activityMinimized is false");
            if (serverResponseReceived) {
                AppLogger.debug(logTag, "windup: PasswordChangeActivity serverResponseReceived1 is true");
                // reset the flag
                serverResponseReceived = false;
                // When a new login is required only the success alert is shown here; the move to
                // LoginActivity waits for popUpDismiss.
                if (loginRequired) {
                    AppAlerts.showNoActionSuccessAlert(PasswordChangeActivity.this, responseStatus, responseMessage);
                } else {
                    // An "Error Response" status shows an alert chosen by errorCode, so code 7
                    // with message M reads "7, M". The early return skips resetForm, so the user's
                    // entries stay; other statuses show a plain alert and then clear the form.
                    if ("Error Response".equalsIgnoreCase(responseStatus)) {
                        AppLogger.debug(logTag, "windup: PasswordChangeActivity Failure Response message");
                        AppAlerts.showErrorByCode(PasswordChangeActivity.this, errorCode, errorCode + ", " + responseMessage);
                        return;
                    } else {
                        AppAlerts.showNoActionAlert(PasswordChangeActivity.this, responseStatus, responseMessage);
                    }
                }
                resetForm();
            }
        } else {
            AppLogger.debug(logTag, "PasswordChangeActivity activityMinized is true. Do nothing to start activity");
        }
    }
}
