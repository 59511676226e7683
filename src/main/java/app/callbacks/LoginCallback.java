/*
 * Processes the login reply for LoginActivity and decides which screen follows. onResponse sets
 * two flags on the activity, loginInProgress and checkedFlag, and a message kept in
 * activity.username. It then stops the progress dialog, releases the call and branches on those
 * flags. loginInProgress opens MainActivity, and checkedFlag opens PasswordChangeActivity.
 * Otherwise the message is shown as a toast and the LoginSession is invalidated. A successful
 * login stores the user, the session key and the signatures in the LoginSession singleton and
 * saves the username in private shared preferences.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.activity.MainActivity;
import com.brisarix.kadick.evd.flexi.activity.PasswordChangeActivity;
import com.brisarix.kadick.evd.flexi.message.UserLoginResponse;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.utils.SecurityWrapper;
import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.SocketTimeoutException;

public class LoginCallback implements Callback<ResponseBody> {
    public final LoginActivity activity;
    public LoginCallback(LoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (call != null) {
            AppLogger.debug(activity.logTag, "Call = " + call.toString());
        }
        // Here activity.username is used as the message field that is later shown in the toast,
        // not as a user name.
        if (response == null || response.body() == null) {
            AppAlerts.stopProgressDialog();
            activity.cancelPendingCall(false);
            Log.e(activity.logTag, "UserLogin Error: Empty response");
            activity.username = "User Login Error: No response";
            activity.loginInProgress = false;
        }
        // No return above: a response without body still goes on to the status check below
        if (response.isSuccessful()) {
            AppLogger.debug(activity.logTag, "UserLogin Response read successful");
            try {
                String resultString = response.body().string();
                AppLogger.debug(activity.logTag, "Response from server received");
                Gson g = new Gson();
                // A parse failure throws and lands in the catch below. That catch reports every
                // exception as a username/password error.
                UserLoginResponse returnData = g.fromJson(resultString, UserLoginResponse.class);
                if (returnData == null) {
                    activity.loginInProgress = false;
                    activity.username = "No Response from Server";
                } else {
                    // Success needs both the success flag and a user object. A success reply
                    // without a user falls to the else branch, and its server message is shown.
                    if (returnData.isSuccess() && returnData.getUser() != null) {
                        AppLogger.debug(activity.logTag, "Inside success login if");
                        // The signature must pass SecurityWrapper's check before anything is
                        // stored in the session. A failing signature leaves the session untouched
                        // and reports "Invalid Signature".
                        if (SecurityWrapper.getInstance().isValidSignature(returnData.getSignature())) {
                            activity.loginInProgress = true;
                            LoginSession.getInstance().setUser(returnData.getUser());
                            LoginSession.getInstance().setKey(returnData.getSessionKey());
                            LoginSession.getInstance().setServerSignature(returnData.getSignature());
                            // The stored signature is the server value plus the local one, as int
                            // addition that wraps on overflow. For example, server 1200 and local
                            // 34 store 1234.
                            int signature = returnData.getSignature() + LoginSession.getInstance().getLocalSignature();
                            LoginSession.getInstance().setSignature(signature);
                            String username = LoginSession.getInstance().getUser().getUserName();
                            // clear() before putString removes every other key in this preferences
                            // file, so the file only holds the last username under "username_pos".
                            // apply() writes it asynchronously.
                            SharedPreferences.Editor edit = activity.getSharedPreferences("icom_retailer_username.cfg", Context.MODE_PRIVATE).edit();
                            edit.clear();
                            edit.putString("username_pos", username);
                            edit.apply();
                            activity.username = "User Login Success";
                        } else {
                            activity.loginInProgress = false;
                            activity.username = "Invalid Signature";
                        }
                    } else {
                        AppLogger.debug(activity.logTag, "Inside not success login else");
                        activity.loginInProgress = false;
                        // 102: first login, the password has to be changed
                        if (returnData.getStatusCode() == 102) {
                            AppLogger.debug(activity.logTag, "Inside first login detected");
                            // checkedFlag is what later sends the user to the password change
                            // screen instead of the error toast. The user and session key are
                            // stored, but unlike a full login no signatures are set.
                            activity.checkedFlag = true;
                            LoginSession.getInstance().setUser(returnData.getUser());
                            LoginSession.getInstance().setKey(returnData.getSessionKey());
                            AppLogger.debug(activity.logTag, "server URL = " + LoginSession.getInstance().getServerURL());
                        }
                        // The server's message becomes the text for the toast. When checkedFlag is
                        // set, the flow opens the password screen and the toast is not shown.
                        activity.username = returnData.getMessage();
                    }
                }
            } catch (Exception e) {
                AppLogger.error(activity.logTag, "Error in reading response from server" + ":" + e.getMessage());
                activity.loginInProgress = false;
                activity.username = "User Login Error: Invalid Username/Password..";
            }
        } else {
            // Non-2xx HTTP codes, such as 404 or 500, end here with a fixed service-unavailable
            // message.
            AppLogger.error(activity.logTag, "Response status is not successfull. response = " + response.code());
            activity.loginInProgress = false;
            activity.username = "EVD Service not available now. Please contact Acme Admin";
        }
        // Runs after every branch above, before the screen is chosen.
        AppAlerts.stopProgressDialog();
        activity.cancelPendingCall(false);
        Intent intent;
        if (activity.loginInProgress) {
            AppLogger.debug(activity.logTag, "before calling MainActivity");
            intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        } else {
            // Without checkedFlag, a failed login stays on this screen. It shows the message,
            // invalidates the LoginSession and returns before any activity is started.
            if (!activity.checkedFlag) {
                Toast.makeText(activity, activity.username, Toast.LENGTH_LONG).show();
                LoginSession.invalidate();
                return;
            }
            AppLogger.debug(activity.logTag, "before calling FirstPasswordChangeActivity");
            intent = new Intent(activity.getApplicationContext(), PasswordChangeActivity.class);
            // FLAG_ACTIVITY_NO_HISTORY keeps the password change screen off the back stack once
            // the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.loginInProgress = false;
        String username = "User Login Error: Server Error";
        // Uses the throwable's message when there is one and keeps the generic text otherwise. For
        // example, a timeout whose message is "timeout" shows just "timeout".
        if ((t instanceof SocketTimeoutException ||
                t != null) && t.getMessage() != null) {
            username = t.getMessage();
        }
        activity.username = username;
        activity.loginInProgress = false;
        AppAlerts.stopProgressDialog();
        activity.cancelPendingCall(true);
        Toast.makeText(activity, activity.username, Toast.LENGTH_LONG).show();
        // onFailure ends with the toast and the invalidation and never starts another screen.
        LoginSession.invalidate();
    }
}
