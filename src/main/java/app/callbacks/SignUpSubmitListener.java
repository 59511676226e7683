package app.callbacks;

public final class SignUpSubmitListener implements android.view.View.OnClickListener {
   public final com.brisarix.kadick.evd.flexi.activity.SignUpActivity activity;
   
   /**
    * Validates the sign-up form in field order, then sends the registration and resets the form.
    */
   public final void onClick(android.view.View view) {
      com.brisarix.kadick.evd.flexi.activity.SignUpActivity signUpActivity = this.activity;
      app.ui.util.AppLogger.debug(signUpActivity.tag, "registerActivityValidation");
      boolean valid;
      // The && chain stops at the first failing check, so only that field shows an error.
      if (app.ui.util.FormValidator.validateSpinner(signUpActivity.natureOfBusinessSpinner, "-- Select Nature of Business --", "Nature of Business")
            && app.ui.util.FormValidator.validateSpinner(signUpActivity.typeOfOrganizationSpinner, "-- Select Type of Organization --", "Org Type")
            && app.ui.util.FormValidator.validateRequired(signUpActivity.outletNameInput, "Outlet Name")
            && app.ui.util.FormValidator.validateRequired(signUpActivity.mobileNumberInput, "Mobile No")
            && app.ui.util.FormValidator.validateStartsWithZero(signUpActivity.mobileNumberInput, "Mobile Number Should Startwith zero")
            && app.ui.util.FormValidator.validateRequired(signUpActivity.userNameInput, "Name")) {
         // the email must be present and well-formed
         com.google.android.material.textfield.TextInputEditText emailInput = signUpActivity.emailInput;
         // email and emailText hold the same trimmed text. Validation reads emailText for presence
         // and email for format.
         String email = emailInput.getText().toString().trim();
         emailInput.setError((CharSequence)null);
         String emailText = emailInput.getText().toString().trim();
         emailInput.setError((CharSequence)null);
         boolean emailPresent;
         if (emailText.length() == 0) {
            emailInput.setError((CharSequence)" is required");
            emailPresent = false;
         } else {
            emailPresent = true;
         }
         boolean emailValid;
         if (emailPresent) {
            if (java.util.regex.Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", email)) {
               emailValid = true;
            } else {
               emailInput.setError((CharSequence)" invalid email");
               emailValid = false;
            }
         } else {
            emailValid = false;
         }
         // City and state are checked only after the email passes.
         valid = emailValid
               && app.ui.util.FormValidator.validateRequired(signUpActivity.cityInput, "City")
               && app.ui.util.FormValidator.validateSpinner(signUpActivity.stateSpinner, "-- Select State --", "State");
      } else {
         valid = false;
      }
      app.ui.util.AppLogger.debug(signUpActivity.tag, new StringBuilder().append("registerActivityValidation Ending - ").append(valid).toString());
      if (valid) {
         // A successful send breaks out of this block, skipping handleServerResponse. Only the two
         // catch paths report immediately; resetForm runs in every case.
         sendRequest: {
            try {
               // Cleared before each send so a flag left over from an earlier attempt is not read
               // as this attempt's result.
               signUpActivity.registrationSuccessful = false;
               signUpActivity.serverResponseReceived = false;
               app.ui.util.AppLogger.debug(signUpActivity.tag, new StringBuilder().append("Server URL =").append(com.brisarix.kadick.evd.flexi.model.LoginSession.getInstance().getServerURL()).toString());
               app.ui.util.AppAlerts.startProgressDialog(signUpActivity, "Register", "Please wait. Registration in progress...");
               retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
               builder.baseUrl(new StringBuilder().append(com.brisarix.kadick.evd.flexi.model.LoginSession.getInstance().getServerURL()).append(signUpActivity.getString(com.brisarix.kadick.evd.flexi.R.string.evdweb_base)).toString());
               builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
               builder.client(app.network.http.client.HttpClientProvider.getClient());
               app.network.api.RegisterApi registerApi = (signUpActivity.retrofit = builder.build()).create(app.network.api.RegisterApi.class);
               com.brisarix.kadick.evd.flexi.message.RegisterRequest request = new com.brisarix.kadick.evd.flexi.message.RegisterRequest();
               request.setOperation("REGISTER");
               // The nature and type spinners must hold SpinnerStringObject items; anything else
               // throws ClassCastException, which the general catch handles. The state spinner
               // only needs toString.
               request.setNatureOfBusiness(((com.brisarix.kadick.evd.flexi.model.SpinnerStringObject)signUpActivity.natureOfBusinessSpinner.getSelectedItem()).getKey());
               request.setTypeOfOrg(((com.brisarix.kadick.evd.flexi.model.SpinnerStringObject)signUpActivity.typeOfOrganizationSpinner.getSelectedItem()).getKey());
               request.setState(signUpActivity.stateSpinner.getSelectedItem().toString());
               request.setLatitude(com.brisarix.kadick.evd.flexi.model.LoginSession.getInstance().getLatitudeStr());
               request.setLongitude(com.brisarix.kadick.evd.flexi.model.LoginSession.getInstance().getLongitudeStr());
               request.setOutletName(signUpActivity.outletNameInput.getText().toString());
               request.setName(signUpActivity.userNameInput.getText().toString());
               request.setCity(signUpActivity.cityInput.getText().toString());
               request.setMobile(signUpActivity.mobileNumberInput.getText().toString());
               request.setImei(com.brisarix.kadick.evd.flexi.model.LoginSession.getInstance().getSerialNo());
               // The trimmed field text is sent, as validation above checked it.
               request.setEmail(signUpActivity.emailInput.getText().toString().trim());
               request.setKey1("ABCDE1234");
               request.setSignature(com.brisarix.kadick.evd.flexi.utils.SecurityWrapper.getInstance().getLocalSignature());
               (signUpActivity.call = registerApi.submitRegister(request)).enqueue(new RegisterCallback(signUpActivity));
               break sendRequest;
            } catch(IllegalArgumentException invalidServer) {
               app.ui.util.AppAlerts.stopProgressDialog();
               signUpActivity.serverResponseReceived = true;
               signUpActivity.cancelPendingCall(true);
               app.ui.util.AppLogger.error(signUpActivity.tag, new StringBuilder().append("Invalid Server: ").append(invalidServer.getMessage()).toString());
               signUpActivity.responseStatus = "Failure";
               signUpActivity.responseMessage = new StringBuilder().append("Register Response: Invalid Server.").append(invalidServer.getMessage()).append(".. Check the config").toString();
            } catch(Exception generalError) {
               app.ui.util.AppAlerts.stopProgressDialog();
               signUpActivity.cancelPendingCall(true);
               signUpActivity.serverResponseReceived = true;
               app.ui.util.AppLogger.error(signUpActivity.tag, new StringBuilder().append("General Error: ").append(generalError.getMessage()).toString());
               signUpActivity.responseStatus = "Failure";
               signUpActivity.responseMessage = new StringBuilder().append("Register Response: General Error.").append(generalError.getMessage()).append(".. Contact Acme Admin").toString();
            }
            signUpActivity.handleServerResponse();
         }
         signUpActivity.resetForm();
      }
   }
   
   public SignUpSubmitListener(com.brisarix.kadick.evd.flexi.activity.SignUpActivity activity) {
      super();
      this.activity = activity;
   }
}
