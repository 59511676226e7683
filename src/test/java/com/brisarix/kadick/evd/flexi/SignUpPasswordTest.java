/*
 * Drives sign-up and the first-login password change from the login screen under Robolectric.
 * loginScreen builds a fresh LoginActivity and submitLogin fills it in and submits it.
 * filledSignUp opens sign-up from login and fills in a complete form, leaving the mobile number to
 * the caller. Results are read from toasts, from started intents and from AppAlerts' static
 * actionDialog and simpleDialog. The waits check that the alert belongs to the current activity,
 * so an alert left over from an earlier screen isn't taken for this one.
 */
package com.brisarix.kadick.evd.flexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity;
import com.brisarix.kadick.evd.flexi.activity.SignUpActivity;
import com.brisarix.kadick.evd.flexi.model.LoginSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.util.AppAlerts;

/** Issue 5: sign-up and the first-login password change, from the login screen. */
public class SignUpPasswordTest extends AppTestBase {

    private static LoginActivity loginScreen() {
        // setup takes the activity through create, start and resume, so its views are ready for
        // typing and clicks.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void submitLogin(LoginActivity login, String user, String password) {
        type(login, R.id.enter_username_input, user);
        type(login, R.id.enter_password_input, password);
        click(login, R.id.btnLogin);
    }

    private static SignUpActivity filledSignUp(String mobile) {
        LoginActivity login = loginScreen();
        click(login, R.id.btnRegister);
        SignUpActivity signUp = (SignUpActivity) follow(login);
        ((Spinner) signUp.findViewById(R.id.natureOfBusinessSpinner)).setSelection(1);
        ((Spinner) signUp.findViewById(R.id.typeOfOrganizationSpinner)).setSelection(2);
        ((Spinner) signUp.findViewById(R.id.selectStateSpinner)).setSelection(25);
        // Together with the spinner selections above, these fields make a complete form, so the
        // mobile number argument alone decides whether validation passes.
        type(signUp, R.id.outletName, "Zed Phones");
        type(signUp, R.id.signup_mobile_number, mobile);
        type(signUp, R.id.signup_user_name, "Zed Okafor");
        type(signUp, R.id.signup_email, "zed@example.com");
        type(signUp, R.id.addCity, "Lekki");
        return signUp;
    }

    @Test
    public void signUpShowsTheReferenceThenGoesBackToLogin() {
        SignUpActivity signUp = filledSignUp("08031234567");
        // A valid form shows the success action dialog with the reference number; its action
        // starts LoginActivity.
        click(signUp, R.id.btnOtp);
        waitFor(() -> AppAlerts.actionDialog != null && AppAlerts.actionDialog.activity == signUp
                && AppAlerts.actionDialog.dialog.isShowing());
        String shown = AppAlerts.actionDialog.subtitleView.getText().toString();
        assertTrue(shown, shown.contains("Reference No is 880001"));

        AppAlerts.actionDialog.actionView.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(signUp).getComponent().getClassName());
    }

    @Test
    public void signUpRefusesAMissingFieldAndAMobileNotStartingWithZero() {
        SignUpActivity signUp = filledSignUp("8031234567");
        click(signUp, R.id.btnOtp);
        // A mobile number without a leading zero sets that field's error; once it is fixed, an
        // empty outlet name sets its own error.
        assertEquals("Mobile Number Should Startwith zero", signUp.mobileNumberInput.getError().toString());

        type(signUp, R.id.signup_mobile_number, "08031234567");
        type(signUp, R.id.outletName, "");
        click(signUp, R.id.btnOtp);
        assertEquals("Outlet Name is required", signUp.outletNameInput.getError().toString());
        // nothing was sent: no progress dialog, no reply
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void firstLoginChangesThePasswordAndOnlyTheNewOneLogsIn() {
        LoginActivity login = loginScreen();
        // The fixture's newuser must change its password on first login, so login starts
        // PasswordChangeActivity instead of the dashboard.
        submitLogin(login, "newuser", "Welcome1");
        Intent next = nextStarted(login);
        assertEquals(PasswordChangeActivity.class.getName(), next.getComponent().getClassName());
        PasswordChangeActivity change = open(PasswordChangeActivity.class, next);

        type(change, R.id.current_password_input, "Welcome1");
        type(change, R.id.new_password_input, "Newpass12");
        type(change, R.id.verify_password_input, "Newpass13");
        // Mismatched new and verify passwords set the verify field error before any confirmation
        // AlertDialog is shown.
        click(change, R.id.change_password);
        assertEquals("New Password & New Re-Password should be same",
                change.verifyPasswordInput.getError().toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        type(change, R.id.verify_password_input, "Newpass12");
        // With matching values the change first asks for confirmation in an AlertDialog, and its
        // positive button sends the request.
        click(change, R.id.change_password);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> AppAlerts.actionDialog != null && AppAlerts.actionDialog.activity == change
                && AppAlerts.actionDialog.dialog.isShowing());
        assertEquals("Password change is success!!", AppAlerts.actionDialog.subtitleView.getText().toString());
        AppAlerts.actionDialog.actionView.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(change).getComponent().getClassName());

        LoginActivity again = loginScreen();
        // The old password is now refused with a toast and starts nothing, while the new one logs
        // in through the base class helper.
        submitLogin(again, "newuser", "Welcome1");
        waitFor(() -> "Invalid username or password".equals(toast()));
        assertNull(shadowOf(again).getNextStartedActivity());
        login("newuser", "Newpass12");
    }

    @Test
    public void signUpAndPasswordChangeReportAServerThatSendsNoReply() throws Exception {
        SignUpActivity signUp = filledSignUp("08031234567");
        // The server goes down before the click, so the registration request gets no reply and the
        // simple dialog reports it.
        serverDown();
        click(signUp, R.id.btnOtp);
        waitFor(() -> AppAlerts.simpleDialog != null && AppAlerts.simpleDialog.activity == signUp);
        assertEquals("Register Response: Empty Response. Try after sometime", AppAlerts.simpleDialog.subtitleView.getText().toString());

        // Resets the session singleton before the second login in the same test.
        LoginSession.invalidate();
        LoginActivity login = loginScreen();
        submitLogin(login, "newuser", "Welcome1");
        PasswordChangeActivity change = open(PasswordChangeActivity.class, nextStarted(login));
        type(change, R.id.current_password_input, "Welcome1");
        type(change, R.id.new_password_input, "Newpass12");
        type(change, R.id.verify_password_input, "Newpass12");
        // The server goes down again after the login and before the change request, so only the
        // change meets it.
        serverDown();
        click(change, R.id.change_password);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> AppAlerts.simpleDialog != null && AppAlerts.simpleDialog.activity == change);
        assertEquals("Password Change: No Response. Try after sometime", AppAlerts.simpleDialog.subtitleView.getText().toString());
    }

    @Test
    public void aWrongPasswordAfterAFirstLoginShowsItsMessage() {
        LoginActivity login = loginScreen();
        submitLogin(login, "newuser", "Welcome1");
        assertEquals(PasswordChangeActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        // After the first login has sent the user to the password change, a wrong password on the
        // same screen only shows a toast and starts nothing.
        submitLogin(login, "newuser", "Wrong999");
        waitFor(() -> "Invalid username or password".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static String toast() {
        // Returns null when no toast has been shown, so the waits can compare against it without a
        // null check.
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }
}
