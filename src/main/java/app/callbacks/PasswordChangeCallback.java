/*
 * Turns the result of the password-change request into status and message text on the
 * PasswordChangeActivity, then calls handleServerResponse to show it. Every path first stops the
 * progress dialog and marks that a server response arrived. The outcome travels only through the
 * activity's responseStatus, responseMessage, errorCode and loginRequired fields. A success body
 * sets loginRequired, a body reporting failure copies the server's status code and message, and
 * transport failures, bodies that cannot be read or parsed, and missing bodies each get their own
 * fallback text.
 */
package app.callbacks;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity;
import com.brisarix.kadick.evd.flexi.message.PasswordChangeResponse;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordChangeCallback implements Callback<ResponseBody> {
   public final PasswordChangeActivity activity;
   
   public void onFailure(Call<ResponseBody> call, Throwable throwable) {
      AppAlerts.stopProgressDialog();
      this.activity.serverResponseReceived = true;
      // responseStatus briefly holds the exception message so it can be embedded in the text
      // below, and is then overwritten with Failure. With a null throwable, whatever status the
      // activity already held is embedded instead.
      if (throwable != null) {
         this.activity.responseStatus = throwable.getMessage();
      }
      // cancelPendingCall gets true only here; every onResponse path passes false.
      this.activity.cancelPendingCall(true);
      this.activity.responseMessage = "Password Change Response :Exception Occured." + this.activity.responseStatus + ".. Try after sometime";
      this.activity.responseStatus = "Failure";
      this.activity.handleServerResponse();
   }
   
   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      AppAlerts.stopProgressDialog();
      this.activity.serverResponseReceived = true;
      // A null response or body skips parsing and falls through to the empty-response handling at
      // the end, which shows it too.
      if (response != null && response.body() != null) {
         if (response.isSuccessful()) {
            try {
               // string() reads the whole body at once. Gson then maps it onto
               // PasswordChangeResponse, and malformed JSON lands in the catch below.
               String body = response.body().string();
               Gson gson = new Gson();
               AppLogger.debug(this.activity.logTag, "response = " + body);
               PasswordChangeResponse result = gson.fromJson(body, PasswordChangeResponse.class);
               // Gson returns null for an empty body string, which leads to the No Response
               // branch.
               if (result != null) {
                  if (!result.isSuccess()) {
                     this.activity.responseStatus = "Error Response";
                     this.activity.errorCode = result.getStatusCode();
                     this.activity.responseMessage = result.getMessage();
                  } else {
                     // loginRequired is set only here, when the server reports success.
                     this.activity.loginRequired = true;
                     this.activity.responseStatus = "Password Change Response";
                     this.activity.responseMessage = "Password change is success!!";
                  }
               } else {
                  this.activity.responseStatus = "Error";
                  this.activity.responseMessage = "Register Response: No Response. Try after sometime";
               }
            } catch(Exception exception) {
               this.activity.responseStatus = "Exception";
               this.activity.responseMessage = "Password Change Response: Exception Occured." + exception.getMessage() + ".. Try after sometime";
            }
         } else {
            this.activity.responseStatus = "Error";
            this.activity.responseMessage = "Password Change Response : Error Occured. " + response.raw().message() + ".. Try after sometime";
         }
         this.activity.cancelPendingCall(false);
         this.activity.handleServerResponse();
         return;
      }
      this.activity.cancelPendingCall(false);
      AppLogger.error(this.activity.logTag, "Password Change: Empty response");
      this.activity.responseStatus = "Error";
      this.activity.responseMessage = "Password Change: No Response. Try after sometime";
      this.activity.handleServerResponse();
   }
   
   public PasswordChangeCallback(PasswordChangeActivity activity) {
      this.activity = activity;
   }
}
