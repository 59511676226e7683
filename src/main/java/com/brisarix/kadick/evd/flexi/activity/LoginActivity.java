package com.brisarix.kadick.evd.flexi.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.brisarix.kadick.evd.flexi.R;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.InfoClickListener;
import app.callbacks.LoginButtonListener;
import app.callbacks.LoginSignUpClickListener;
import app.ui.util.AppLogger;
import app.ui.util.DeviceIdentifier;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Call;

/**
 * Login screen. Each form reset refills the username from the last saved value and always clears
 * the password.
 */
public class LoginActivity extends AppCompatActivity {
	
	public final String logTag = "Acme-Retail " + LoginActivity.class.getSimpleName();

	public static final int DEFAULT_VALUE = 0;

	public Button loginButton; 
	public Button registerButton; 

	public TextInputEditText usernameInput; 
	public TextInputEditText passwordInput; 
	
	public boolean loginInProgress = false;

	public boolean checkedFlag 	= false;
	
	public String username = ""; 
	
	public Retrofit apiClient;
	public Call<ResponseBody> pendingCall;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		//Initialize LoginSession
		DeviceIdentifier.populateLoginSession(LoginActivity.this);

		AppLogger.debug(logTag, "Login in onCreate");
		
		loginButton	 	 	= (Button)findViewById(R.id.btnLogin);
		registerButton	 	= (Button)findViewById(R.id.btnRegister);
		usernameInput 		= (TextInputEditText)findViewById(R.id.enter_username_input);
		passwordInput 		= (TextInputEditText)findViewById(R.id.enter_password_input);
		
		ImageView loginImage = (ImageView)findViewById(R.id.view_login_info_image);
		
		loginImage.setOnClickListener(new InfoClickListener(this) );
		registerButton.setOnClickListener(new LoginSignUpClickListener(this));
		
		//register on screen
		loginButton.setOnClickListener(new LoginButtonListener(this));
		
		TextView versionTV = (TextView)findViewById(R.id.view_login_version_info);
		String version  = "2.0 20210520";
		versionTV.setText(version);
		
		// onPostResume also calls resetForm, so on first start the form is reset twice, and both
		// runs end in the same state.
		resetForm();

	}
	//***************************************************************************************
	//clears the login form and presets the last saved username
	//***************************************************************************************
	public final void resetForm(){
		
		//clear all input data
		AppLogger.debug(logTag, "reset");
		
		this.username = "";
		this.usernameInput.setText("");
		this.passwordInput.setText("");
		
		//Clear errors if any:
		this.usernameInput.setError(null);
		this.passwordInput.setError(null);
		
		this.usernameInput.requestFocus();
		
		//get last username from pos config store as preset
		SharedPreferences configStore = getSharedPreferences("icom_retailer_username.cfg",MODE_PRIVATE);
		// A missing key reads as empty, and the value is trimmed, so a saved name of only spaces
		// also counts as no preset.
		String cfg_username_value = configStore.getString("username_pos","").trim();
		AppLogger.debug(logTag, "cfg_username value = " + cfg_username_value);
		if(cfg_username_value == null || cfg_username_value.trim().length() == 0 ){
			//no saved username, let the user enter one
			usernameInput.requestFocus();
		}
		else{
			//existing value, display it as preset
			usernameInput.setText(cfg_username_value);
			// With a preset name, focus goes to the password so only that field is left to type.
			passwordInput.requestFocus();
		}

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.debug(logTag, "onDestroy");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AppLogger.debug(logTag, "onPause");
	}
	
	@Override
	public void onPostResume() {
		super.onPostResume();
		AppLogger.debug(logTag, "onPostResume");
		//clear all input data
		resetForm();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AppLogger.debug(logTag, "onResume");
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The session is populated again on every start. A failure here is only logged and the
		// screen stays usable.
		try{
			//Initialize LoginSession
			DeviceIdentifier.populateLoginSession(LoginActivity.this);
			AppLogger.debug(logTag, "Success in onStart");
					
		}
		catch(Exception e){
			AppLogger.error(logTag, "Error in onStart = " + e.getMessage());
		}
		
			
	}

	
	/**
	 * Cancels a still pending call if requested and drops the API client.
	 *
	 * @param inProcess whether a pending call should be cancelled
	 */
	public final void cancelPendingCall(boolean inProcess){
		AppLogger.debug(logTag, "cleanup");
		if(inProcess){
			//cancel pending calls
			if(pendingCall != null ){
				//still pending
				if(!pendingCall.isCanceled()) {
					pendingCall.cancel();
				}				
				// cancel() is reached only while isCanceled() returns false, and the reference is cleared
				// either way.
				pendingCall = null;
			}
		}		
		// The client reference is dropped in both cases. With inProcess false, a pending call is
		// left as it is.
		if(apiClient != null) apiClient = null;
	}

		
}
