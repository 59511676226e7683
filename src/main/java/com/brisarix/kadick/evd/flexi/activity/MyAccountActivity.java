/*
 * Loads the signed-in user's account details from the server and reports any failure in an alert.
 * onCreate builds a Retrofit client on the LoginSession server URL, fills a MyAccountRequest from
 * the session, and enqueues it with a MyAccountCallback that is given this activity. The public
 * result fields and flags carry a result into handleServerResponse. onPause and onResume toggle
 * activityMinimized so that a result arriving in the background is held back and shown on the next
 * resume.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.message.MyAccountRequest;
import com.brisarix.kadick.evd.flexi.model.LoginSession;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import app.callbacks.MyAccountCallback;
import app.network.api.MyAccountApi;
import app.network.http.client.HttpClientProvider;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.ImageResources;

import java.util.Random;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyAccountActivity extends AppCompatActivity {
	public Retrofit apiClient;
	public Call<ResponseBody> pendingCall;
	public final String logTag = "Acme-Retail " + getClass().getSimpleName();
	public static final int DEFAULT_VALUE = 0;
	public boolean requestSucceeded;
	/**
	 * Set when a result is ready to show; handleServerResponse clears it, so each result is shown
	 * at most once.
	 */
	public boolean serverResponseReceived;
	/**
	 * While true, handleServerResponse returns before clearing serverResponseReceived, so the
	 * result waits for onResume.
	 */
	public boolean activityMinimized;
	public String resultStatus;
	public String resultMessage;
	/**
	 * Read only when resultStatus equals "Error Response", ignoring case.
	 */
	public int failureCode;
	public CircleImageView avatarImage;
	public TextView nameView;
	public TextView userNameView;
	public TextView emailView;
	public TextView agentView;
	public TextView locationView;
	public TextView balanceView;
	public TextView lastAmountView;
	public TextView lastDateView;
	public ImageView backArrow;


	//************************************************************************************
	//Entry Point for this Activity
	//************************************************************************************
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);

		//Access the associated layout views
		avatarImage = (CircleImageView)findViewById(R.id.account_image_avatar);
		// nextInt(length) returns 0 to length-1; with 4 ids the index is 0, 1, 2 or 3.
		int avatarIndex = new Random().nextInt(ImageResources.imageIds.length);

		avatarImage.setImageResource(ImageResources.imageIds[avatarIndex]);

		nameView = (TextView)findViewById(R.id.account_name);
		userNameView = (TextView)findViewById(R.id.account_user_name);
		emailView = (TextView)findViewById(R.id.account_email);
		agentView = (TextView)findViewById(R.id.account_agent);
		locationView = (TextView)findViewById(R.id.account_location);
		balanceView = (TextView)findViewById(R.id.account_balance);
		lastAmountView = (TextView)findViewById(R.id.account_last_transact_amount);
		lastDateView = (TextView)findViewById(R.id.account_last_transact_date);
		backArrow = (ImageView)findViewById(R.id.backArrow);

		try {
			// Both flags start false so the request is treated as pending until a result or a
			// caught exception sets them.
			requestSucceeded = false;
			serverResponseReceived = false;
			String message =  "Please wait. Account Details in progress...";
			AppAlerts.startProgressDialog(MyAccountActivity.this, "MyAccount", message);

			/**
			 * The MyAccountAPI requires that the LoginSession is initialized,
			 * especially the user details variable. This is normally done in the Login Activity.
			 */
			String host = LoginSession.getInstance().getServerURL();

			Retrofit.Builder builder = new Retrofit.Builder();

			// Retrofit's baseUrl throws IllegalArgumentException for a malformed URL or one not
			// ending in "/", which the first catch below handles.
			builder.baseUrl(host +
					getString(R.string.evdweb_base));

			GsonConverterFactory converterFactory = GsonConverterFactory.create();

			builder.addConverterFactory(converterFactory);

			builder.client(HttpClientProvider.getClient());

			apiClient = builder.build();

			MyAccountApi myAccountApi = apiClient.create(MyAccountApi.class);
			MyAccountRequest myAccountRequest = new MyAccountRequest();
			String operation = "myAccount";
			myAccountRequest.setOperation(operation);
			myAccountRequest.setSessionKey(LoginSession.getInstance().getKey());
			myAccountRequest.setSignature(LoginSession.getInstance().getLocalSignature());
			// If LoginSession holds no user, getUser() is null and this throws, which lands in the
			// general catch.
			myAccountRequest.setUsername(LoginSession.getInstance().getUser().getUserName());
			myAccountRequest.setUserId(LoginSession.getInstance().getUser().getUserId());
			myAccountRequest.setImei(LoginSession.getInstance().getSerialNo());

			pendingCall = myAccountApi.fetchMyAccount(myAccountRequest);

			// The call runs asynchronously, so onCreate returns with the progress dialog still
			// showing.
			pendingCall.enqueue(new MyAccountCallback(this));

		} catch (IllegalArgumentException e) {
			AppAlerts.stopProgressDialog();
			// Marks a result as ready so handleServerResponse goes on to the alert;
			// requestSucceeded stays false.
			serverResponseReceived = true;
			cancelPendingCall(true);

			String msg = "Prepare OperatorPlan: Invalid Server. Contact Acme Admin.";
			AppLogger.error("Acme-Retail ", "Invalid Server: "+e.getMessage());
			// "Failure" does not match "Error Response", so this message goes to showNoActionAlert
			// rather than the coded error alert.
			resultStatus = "Failure";
			resultMessage = msg;
			handleServerResponse();
		} catch (Exception e) {
			AppAlerts.stopProgressDialog();
			serverResponseReceived = true;
			cancelPendingCall(true);

			AppLogger.error("Acme-Retail ", "General Error: "+e.getMessage());
			String msg = "General Error."+e.getMessage()+".. Contact Acme Admin";
			// This status is likewise shown through showNoActionAlert, with the exception's
			// message inside the text.
			resultStatus = "MyAccount Response";
			resultMessage = msg;
			handleServerResponse();
		}

		backArrow.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
	}
	//*************************************************************************************
	//onClick handler for the Home button
	//*************************************************************************************
	public void goToHomeFromAccount( View v ){

		NavUtils.navigateUpFromSameTask(MyAccountActivity.this);

	}

	public void logoutFromAccount( View v ){
		Intent loginScreen = new Intent(MyAccountActivity.this, LoginActivity.class);
		startActivity(loginScreen);
	}
	@Override
	public void onPause() {
		super.onPause();
		AppLogger.debug(logTag, "MyAccountActivity inside onPause");
		activityMinimized = true;

	}
	@Override
	public void onResume() {
		super.onResume();
		AppLogger.debug(logTag, "MyAccountActivity inside onResume");
		// Cleared before the check below so that handleServerResponse is not stopped by its
		// minimized guard.
		activityMinimized = false;
		if(serverResponseReceived){
			AppLogger.debug(logTag,"MyAccountActivity serverResponseReceived == true");
			handleServerResponse();
		}
		else{
			AppLogger.debug(logTag,"MyAccountActivity serverResponseReceived == false");
		}
	}

	public void popUpDismiss(View v){
		AppLogger.debug(logTag, "pop up dismiss");
		AppAlerts.dismissDialogs();
	}

	/**
	 * Cancels a still pending call if requested and drops the API client.
	 *
	 * @param inProcess whether a pending call should be cancelled
	 */
	public final void cancelPendingCall(boolean inProcess){
		if(inProcess){
			//cancel pending calls
			if(pendingCall != null ){
				//still pending
				if(!pendingCall.isCanceled()) {
					pendingCall.cancel();
				}
				// The reference is dropped whether or not cancel() was reached.
				pendingCall = null;
			}
		}
		// The client is dropped even when inProcess is false.
		if(apiClient != null) apiClient = null;
	}

	/**
	 * Checks run in order: minimized returns and keeps the result pending; nothing received
	 * returns; otherwise the flag is cleared, so a later resume cannot show the same result again.
	 * On success nothing is shown. An "Error Response" status shows the coded error, for example
	 * failureCode 12 with message "x" gives "12, x". Any other status goes to showNoActionAlert.
	 */
	public final void handleServerResponse(){
		String logNotice;
		AppLogger.debug(logTag, "inside windup()");
		if (activityMinimized) {
			logNotice = "MyAccountActivity activityMinized is true. Do nothing to start activity";
			AppLogger.debug(logTag, logNotice);
			return;
		}
		logNotice = "windup: MyAccountActivity activityMinimized is false";
		AppLogger.debug(logTag, logNotice);
		if (!serverResponseReceived) {
			return;
		}
		logNotice = "windup: MyAccountActivity serverResponseReceived1 is true";
		AppLogger.debug(logTag, logNotice);
		serverResponseReceived = false;
		if(requestSucceeded) {
			logNotice = "windup: MyAccountActivity Success is true";
			AppLogger.debug(logTag, logNotice);
			return;
		}

		if ("Error Response".equalsIgnoreCase(resultStatus)) {
			logNotice = "windup: MyAccountActivity Failure Response message";
			AppLogger.debug(logTag, logNotice);
			String result = failureCode + ", " + resultMessage;
			AppAlerts.showErrorByCode(MyAccountActivity.this, failureCode, result);
			return;
		}
		AppAlerts.showNoActionAlert(MyAccountActivity.this, resultStatus, resultMessage);
	}
}
