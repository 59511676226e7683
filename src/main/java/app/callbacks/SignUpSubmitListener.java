/*
 * Validates the sign-up form and, when every check passes, sends a registration request
 * asynchronously and then resets the form. Checks run in a fixed order and stop at the first
 * failure: the two business spinners, outlet name, mobile number (present and starting with zero),
 * name, email (present and matching a pattern), city and state. The request combines spinner keys,
 * field text, the session's coordinates and serial number, and a local signature. Its Retrofit
 * instance and call are stored on the SignUpActivity, and RegisterCallback handles the reply. If
 * setting up the request throws, the progress dialog stops, the call is cancelled, and a failure
 * status and message go to handleServerResponse.
 */
package app.callbacks;

import android.view.View;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.activity.SignUpActivity;
import com.brisarix.kadick.evd.flexi.message.RegisterRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.SpinnerStringObject;
import com.brisarix.kadick.evd.flexi.utils.SecurityWrapper;
import com.google.android.material.textfield.TextInputEditText;

import app.network.api.RegisterApi;
import app.network.http.client.HttpClientProvider;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.FormValidator;
import java.util.regex.Pattern;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SignUpSubmitListener implements View.OnClickListener {
   public final SignUpActivity activity;
   
   public final void onClick(View view) {
      AppLogger.debug(activity.tag, "registerActivityValidation");
      boolean valid;
      // Each validator runs only if the ones before it passed, so later fields are not checked
      // once one fails.
      if (FormValidator.validateSpinner(activity.natureOfBusinessSpinner, "-- Select Nature of Business --", "Nature of Business")
            && FormValidator.validateSpinner(activity.typeOfOrganizationSpinner, "-- Select Type of Organization --", "Org Type")
            && FormValidator.validateRequired(activity.outletNameInput, "Outlet Name")
            && FormValidator.validateRequired(activity.mobileNumberInput, "Mobile No")
            && FormValidator.validateStartsWithZero(activity.mobileNumberInput, "Mobile Number Should Startwith zero")
            && FormValidator.validateRequired(activity.userNameInput, "Name")) {
         // the email must be present and well-formed
         TextInputEditText emailInput = activity.emailInput;
         String email = emailInput.getText().toString().trim();
         emailInput.setError(null);
         String emailText = emailInput.getText().toString().trim();
         emailInput.setError(null);
         boolean emailPresent;
         // Text is trimmed first, so a blank or whitespace-only entry gets the required error
         // rather than the invalid one.
         if (emailText.length() == 0) {
            emailInput.setError(" is required");
            emailPresent = false;
         } else {
            emailPresent = true;
         }
         boolean emailValid;
         if (emailPresent) {
            // The local part allows letters, digits, underscore, hyphen and plus, with optional
            // dot-separated pieces. After the @ come domain labels and a final label of at least
            // two letters. For example, user a.b with domain host.org matches, while domain b.c
            // fails because its last label has one letter.
            if (Pattern.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", email)) {
               emailValid = true;
            } else {
               emailInput.setError(" invalid email");
               emailValid = false;
            }
         } else {
            emailValid = false;
         }
         valid = emailValid
               && FormValidator.validateRequired(activity.cityInput, "City")
               && FormValidator.validateSpinner(activity.stateSpinner, "-- Select State --", "State");
      } else {
         valid = false;
      }
      AppLogger.debug(activity.tag, "registerActivityValidation Ending - " + valid);
      if (valid) {
         sendRequest: {
            try {
               // Both flags start false for this attempt; the catch branches set
               // serverResponseReceived back to true.
               activity.registrationSuccessful = false;
               activity.serverResponseReceived = false;
               AppLogger.debug(activity.tag, "Server URL =" + LoginSession.getInstance().getServerURL());
               AppAlerts.startProgressDialog(activity, "Register", "Please wait. Registration in progress...");
               Retrofit.Builder builder = new Retrofit.Builder();
               // Retrofit throws IllegalArgumentException for a malformed base URL, which sends
               // control to the first catch.
               builder.baseUrl(LoginSession.getInstance().getServerURL() + activity.getString(R.string.evdweb_base));
               builder.addConverterFactory(GsonConverterFactory.create());
               builder.client(HttpClientProvider.getClient());
               RegisterApi registerApi = (activity.retrofit = builder.build()).create(RegisterApi.class);
               RegisterRequest request = new RegisterRequest();
               request.setOperation("REGISTER");
               // The two business spinners hold SpinnerStringObject items whose key is sent, while
               // the state spinner's item is sent as its toString text.
               request.setNatureOfBusiness(((SpinnerStringObject) activity.natureOfBusinessSpinner.getSelectedItem()).getKey());
               request.setTypeOfOrg(((SpinnerStringObject) activity.typeOfOrganizationSpinner.getSelectedItem()).getKey());
               request.setState(activity.stateSpinner.getSelectedItem().toString());
               request.setLatitude(LoginSession.getInstance().getLatitudeStr());
               request.setLongitude(LoginSession.getInstance().getLongitudeStr());
               request.setOutletName(activity.outletNameInput.getText().toString());
               request.setName(activity.userNameInput.getText().toString());
               request.setCity(activity.cityInput.getText().toString());
               request.setMobile(activity.mobileNumberInput.getText().toString());
               // The session's serial number goes into the imei field.
               request.setImei(LoginSession.getInstance().getSerialNo());
               // The trimmed field text is sent, as validation above checked it.
               request.setEmail(activity.emailInput.getText().toString().trim());
               // Here key1 is a fixed constant, unlike the login flow, where the keys come from
               // the prepared UserKey.
               request.setKey1("ABCDE1234");
               request.setSignature(SecurityWrapper.getInstance().getLocalSignature());
               (activity.call = registerApi.submitRegister(request)).enqueue(new RegisterCallback(activity));
               // Breaking out of the labeled block skips handleServerResponse and leaves the reply
               // to RegisterCallback, but still reaches resetForm.
               break sendRequest;
            } catch(IllegalArgumentException invalidServer) {
               AppAlerts.stopProgressDialog();
               activity.serverResponseReceived = true;
               activity.cancelPendingCall(true);
               AppLogger.error(activity.tag, "Invalid Server: " + invalidServer.getMessage());
               activity.responseStatus = "Failure";
               activity.responseMessage = "Register Response: Invalid Server." + invalidServer.getMessage() + ".. Check the config";
            } catch(Exception generalError) {
               AppAlerts.stopProgressDialog();
               activity.cancelPendingCall(true);
               activity.serverResponseReceived = true;
               AppLogger.error(activity.tag, "General Error: " + generalError.getMessage());
               activity.responseStatus = "Failure";
               activity.responseMessage = "Register Response: General Error." + generalError.getMessage() + ".. Contact Acme Admin";
            }
            // Reached only from the two catch branches, with responseStatus set to Failure and the
            // exception message in responseMessage.
            activity.handleServerResponse();
         }
         // Runs after both a queued request and a failed setup, so the inputs are cleared on
         // either outcome once validation has passed.
         activity.resetForm();
      }
   }
   
   public SignUpSubmitListener(SignUpActivity activity) {
      this.activity = activity;
   }
}
