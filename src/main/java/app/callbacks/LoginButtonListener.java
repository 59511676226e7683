package app.callbacks;

/**
 * Handles the login button: validates the form, checks the server URL, then sends the login
 * request; LoginCallback receives the reply.
 */
public final class LoginButtonListener implements android.view.View.OnClickListener {
   public final com.brisarix.kadick.evd.flexi.activity.LoginActivity activity;
   
   public final void onClick(android.view.View v) {
      com.brisarix.kadick.evd.flexi.activity.LoginActivity loginActivity = this.activity;
      app.ui.util.AppLogger.debug(loginActivity.logTag, "loginButton.setOnClickListener");
      app.ui.util.AppLogger.debug(loginActivity.logTag, "checkValidation");
      // Validation short-circuits, so only the first empty field gets an error and nothing is
      // sent.
      if (app.ui.util.FormValidator.validateRequired(loginActivity.usernameInput, "User name")
            && app.ui.util.FormValidator.validateRequired(loginActivity.passwordInput, "Password")) {
         // Reading the server URL is a probe. If it throws, login stops before any progress dialog
         // starts, so there is nothing to dismiss.
         try {
            app.ui.util.AppLogger.debug(loginActivity.logTag, new StringBuilder().append("Server URL = ").append(com.brisarix.kadick.evd.flexi.model.LoginSession.getInstance().getServerURL()).toString());
         } catch(Exception serverUrlError) {
            android.widget.Toast.makeText((android.content.Context)loginActivity, (CharSequence)"Server URL Error. Try correcting it.", 0).show();
            return;
         }
         // This field is cleared before each attempt. A failed send sets it to the error message
         // shown to the user.
         loginActivity.username = "";
         loginActivity.checkedFlag = false;
         app.ui.util.DeviceIdentifier.populateLoginSession(loginActivity);
         com.brisarix.kadick.evd.flexi.model.UserKey userKey = new com.brisarix.kadick.evd.flexi.model.UserKey();
         userKey.setUserName(loginActivity.usernameInput.getText().toString());
         userKey.setPassword(loginActivity.passwordInput.getText().toString());
         app.ui.util.AppLogger.debug(loginActivity.logTag, "checkUserDetails");
         app.ui.util.AppAlerts.startProgressDialog(loginActivity, "Login", "Please wait. Login in progress...");
         // Must run before the request is built, because the signature and both keys are read from
         // userKey below.
         com.brisarix.kadick.evd.flexi.utils.SecurityWrapper.getInstance().prepareKeys(userKey);
         app.ui.util.AppLogger.debug(loginActivity.logTag, "prepareKeys is complete");
         String errorMessage;
         try {
            retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
            builder.baseUrl(new StringBuilder().append(com.brisarix.kadick.evd.flexi.model.LoginSession.getInstance().getServerURL()).append(loginActivity.getString(com.brisarix.kadick.evd.flexi.R.string.evdweb_base)).toString());
            builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
            builder.client(app.network.http.client.HttpClientProvider.getClient());
            app.network.api.ValidateLoginApi loginApi = (loginActivity.apiClient = builder.build()).create(app.network.api.ValidateLoginApi.class);
            com.brisarix.kadick.evd.flexi.message.UserLoginRequest request = new com.brisarix.kadick.evd.flexi.message.UserLoginRequest();
            request.setUsername(userKey.getUserName());
            request.setSignature(userKey.getSignature());
            request.setKey1(userKey.getKey1());
            request.setKey2(userKey.getKey2());
            app.ui.util.AppLogger.debug(loginActivity.logTag, "about to send message to server");
            (loginActivity.pendingCall = loginApi.validateLogin(request)).enqueue(new LoginCallback(loginActivity));
            return;
         } catch(IllegalArgumentException invalidServer) {
            app.ui.util.AppAlerts.stopProgressDialog();
            loginActivity.cancelPendingCall(true);
            android.util.Log.e("AcmePOS", new StringBuilder().append("Invalid Server: ").append(invalidServer.getMessage()).toString());
            loginActivity.loginInProgress = false;
            errorMessage = "User Login Error: Server Error.";
         } catch(Exception generalError) {
            loginActivity.loginInProgress = false;
            app.ui.util.AppAlerts.stopProgressDialog();
            loginActivity.cancelPendingCall(true);
            android.util.Log.e("AcmePOS", new StringBuilder().append("General Error: ").append(generalError.getMessage()).toString());
            errorMessage = "User Login Error: Server Error..";
         }
         loginActivity.username = errorMessage;
         android.widget.Toast.makeText((android.content.Context)loginActivity, (CharSequence)errorMessage, 1).show();
         com.brisarix.kadick.evd.flexi.model.LoginSession.invalidate();
      }
   }
   
   public LoginButtonListener(com.brisarix.kadick.evd.flexi.activity.LoginActivity activity) {
      super();
      this.activity = activity;
   }
}
