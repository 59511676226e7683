/*
 * Tests the login screen against the stub EVD server: valid credentials reach the dashboard and
 * fill LoginSession's user, a wrong password shows the server's message as a toast and stays on
 * login, a login reply counts as a success by its result field alone, and an empty user name is
 * refused before any client is built.
 */
package com.brisarix.kadick.evd.flexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.activity.MainActivity;
import com.brisarix.kadick.evd.flexi.message.UserLoginResponse;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Issue 4, item 4: the login job against the stub EVD server. */
public class LoginTest extends AppTestBase {

    @Test
    public void seededRetailerReachesDashboardWithName() {
        MainActivity main = login("retailer1", "Secret123");
        TextView welcome = main.findViewById(R.id.header_welcome_user_text_value);
        assertEquals("Ada Stores [R0012]", welcome.getText().toString());
        // The session keeps the user name exactly as it was typed at login.
        assertEquals("retailer1", LoginSession.getInstance().getUser().getUserName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysOnLogin() {
        // The login screen is built through its full lifecycle directly, not through the login
        // helper, so the test can see the failure stay on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.enter_username_input, "retailer1");
        type(login, R.id.enter_password_input, "Wrong999");
        click(login, R.id.btnLogin);
        // The server's reply arrives asynchronously, so the test waits for the toast before
        // reading it.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores no user in the session.
        assertNull(LoginSession.getInstance().getUser());
    }

    @Test
    public void aLoginReplyIsASuccessByItsResultAloneWithOrWithoutAMessage() {
        Gson gson = new Gson();
        // Bare JSON is parsed with Gson: result SUCCESS with no message counts as a success, while
        // a message with no result does not.
        assertTrue(gson.fromJson("{\"result\":\"SUCCESS\"}", UserLoginResponse.class).isSuccess());
        assertFalse(gson.fromJson("{\"message\":\"Invalid username or password\"}", UserLoginResponse.class).isSuccess());
    }

    @Test
    public void emptyUserNameIsRefusedBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.enter_username_input, "");
        type(login, R.id.enter_password_input, "Secret123");
        click(login, R.id.btnLogin);
        // The error is put on the user name field before any request is made.
        assertNotNull(login.usernameInput.getError());
        // no Retrofit client was built and no call queued
        assertNull(login.apiClient);
        assertNull(login.pendingCall);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
