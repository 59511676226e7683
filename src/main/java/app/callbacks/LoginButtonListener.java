/*
 * Handles the login button. Once both fields pass the required check and the server URL can be
 * read, it resets the activity's login state, fills the session with device details, derives
 * signing keys from the typed credentials and sends them asynchronously to the validate-login
 * endpoint. The Retrofit instance and the pending call are stored on the LoginActivity, and
 * LoginCallback handles the reply later. If building the request throws, the progress dialog
 * stops, the pending call is cancelled, the error text is shown and kept in the activity's
 * username field, and the session is invalidated.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.message.UserLoginRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.UserKey;
import com.brisarix.kadick.evd.flexi.utils.SecurityWrapper;

import app.network.api.ValidateLoginApi;
import app.network.http.client.HttpClientProvider;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.DeviceIdentifier;
import app.ui.util.FormValidator;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class LoginButtonListener implements View.OnClickListener {
   public final LoginActivity activity;
   
   public final void onClick(View v) {
      AppLogger.debug(activity.logTag, "loginButton.setOnClickListener");
      AppLogger.debug(activity.logTag, "checkValidation");
      // Because of the short-circuit, the password is checked only after the user name passes.
      if (FormValidator.validateRequired(activity.usernameInput, "User name")
            && FormValidator.validateRequired(activity.passwordInput, "Password")) {
         // Reading the URL first catches a broken server setting before any state is changed or a
         // dialog is shown; on failure the click ends after a short toast.
         try {
            AppLogger.debug(activity.logTag, "Server URL = " + LoginSession.getInstance().getServerURL());
         } catch(Exception serverUrlError) {
            Toast.makeText(activity, "Server URL Error. Try correcting it.", Toast.LENGTH_SHORT).show();
            return;
         }
         activity.username = "";
         activity.checkedFlag = false;
         DeviceIdentifier.populateLoginSession(activity);
         UserKey userKey = new UserKey();
         userKey.setUserName(activity.usernameInput.getText().toString());
         userKey.setPassword(activity.passwordInput.getText().toString());
         AppLogger.debug(activity.logTag, "checkUserDetails");
         AppAlerts.startProgressDialog(activity, "Login", "Please wait. Login in progress...");
         // prepareKeys runs on the filled userKey before its signature and both keys are copied
         // into the request below.
         SecurityWrapper.getInstance().prepareKeys(userKey);
         AppLogger.debug(activity.logTag, "prepareKeys is complete");
         String errorMessage;
         try {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The base URL is the session's server URL followed by the evdweb_base string
            // resource. Retrofit rejects a malformed base URL with IllegalArgumentException, which
            // the first catch handles.
            builder.baseUrl(LoginSession.getInstance().getServerURL() + activity.getString(R.string.evdweb_base));
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(HttpClientProvider.getClient());
            ValidateLoginApi loginApi = (activity.apiClient = builder.build()).create(ValidateLoginApi.class);
            UserLoginRequest request = new UserLoginRequest();
            request.setUsername(userKey.getUserName());
            request.setSignature(userKey.getSignature());
            request.setKey1(userKey.getKey1());
            request.setKey2(userKey.getKey2());
            AppLogger.debug(activity.logTag, "about to send message to server");
            (activity.pendingCall = loginApi.validateLogin(request)).enqueue(new LoginCallback(activity));
            // The queued path returns here, so only the two catch branches reach the error toast
            // below.
            return;
         } catch(IllegalArgumentException invalidServer) {
            AppAlerts.stopProgressDialog();
            activity.cancelPendingCall(true);
            Log.e("AcmePOS", "Invalid Server: " + invalidServer.getMessage());
            activity.loginInProgress = false;
            errorMessage = "User Login Error: Server Error.";
         } catch(Exception generalError) {
            activity.loginInProgress = false;
            AppAlerts.stopProgressDialog();
            activity.cancelPendingCall(true);
            Log.e("AcmePOS", "General Error: " + generalError.getMessage());
            errorMessage = "User Login Error: Server Error..";
         }
         // activity.username, cleared to an empty string above, ends up holding the error text.
         activity.username = errorMessage;
         Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
         LoginSession.invalidate();
      }
   }
   
   public LoginButtonListener(LoginActivity activity) {
      this.activity = activity;
   }
}
