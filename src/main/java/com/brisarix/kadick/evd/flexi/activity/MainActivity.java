package com.brisarix.kadick.evd.flexi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.LoginUser;
import com.brisarix.kadick.evd.flexi.onboarding.OnboardingActivity;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.DrawerSlideAnimator;
import app.callbacks.DrawerToggleListener;
import app.callbacks.MainNavigationListener;
import app.callbacks.MyAccountClickListener;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

/**
 * Landing screen after login, with a navigation drawer and dashboard tiles. Header and welcome
 * texts are read from LoginSession once, on creation.
 */
public class MainActivity extends AppCompatActivity {

	public TextView welcomeUserText;
	public TextView welcomeAgentText;
	public DrawerLayout drawerLayout;
	public NavigationView navigationView;
	public ConstraintLayout contentLayout;
	public ImageView drawerIcon;
	
	public LinearLayout navHeader;
	public TextView navLocationText;
	public TextView navUsernameText;
	public TextView retailerCodeView;

	/**
	 * Callback for handling the system <b>Back</b> key press.
	 * <br>
	 * This function checks if the drawer View is displayed, if it is, then it is made hidden.
	 * <br>
	 * If the Drawer is not displayed, and the Back key is pressed, the user is presented with an alert
	 * dialog that allows the user to perform a Logout if necessary.
	 * <br>
	 * @see DrawerToggleListener View listener for the drawer icon
	 * @see MainActivity#showLogoutDialog() AlertDialog to logout the logged in user
	 */
	@Override
	public void onBackPressed() {
		// If the nav drawer is open, close it.
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			this.drawerLayout.closeDrawer(GravityCompat.START);
		} 
		else {
			showLogoutDialog();
		}
	}
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout_new);
		navigationView = (NavigationView)findViewById(R.id.navView_new);
		contentLayout = (ConstraintLayout)findViewById(R.id.content_new);
		drawerIcon = (ImageView) findViewById(R.id.drawer_icon_new);

		welcomeUserText = (TextView) findViewById(R.id.header_welcome_user_text_value);
		welcomeAgentText = (TextView) findViewById(R.id.header_welcome_agent_name_value);

		// The navigation view's header view
		View hView = navigationView.getHeaderView(0);

		navHeader = (LinearLayout) hView.findViewById(R.id.nav_header);


		navUsernameText = (TextView) hView.findViewById(R.id.nav_header_username);
		navLocationText = (TextView) hView.findViewById(R.id.nav_header_user_location);
		retailerCodeView  = (TextView) hView.findViewById(R.id.nav_header_retailer_code);

		// Like the welcome texts below, these header lines are filled only when LoginSession
		// holds a user. Name and type are joined with no space, as name[type], while the welcome
		// text uses name [code].
		if (LoginSession.getInstance().getUser() != null) {
			navUsernameText.setText(LoginSession.getInstance().getUser().getRetailerName() + "[" + LoginSession.getInstance().getUser().getRetailerType() + "]");
			navLocationText.setText(LoginSession.getInstance().getUser().getRetailerBranch());
			retailerCodeView.setText(LoginSession.getInstance().getUser().getRetailerCode());
		}

		navHeader.setOnClickListener(new MyAccountClickListener(this));
		navigationView.bringToFront();
		navigationView.setNavigationItemSelectedListener(new MainNavigationListener(this));
		navigationView.setCheckedItem(R.id.drawer_home);
		
		//assign drawer button clicker
		drawerIcon.setOnClickListener(new DrawerToggleListener(this));

		drawerLayout.setScrimColor(getResources().getColor(R.color.gradient4));

		// register the drawer listener
		DrawerSlideAnimator slideAnimator = new DrawerSlideAnimator(this);
		drawerLayout.addDrawerListener(slideAnimator);

		LoginUser usr = LoginSession.getInstance().getUser();
		if(usr != null){
			welcomeUserText.setText(usr.getRetailerName() + " [" + usr.getRetailerCode() + "]");
			welcomeAgentText.setText(LoginSession.getInstance().getUser().getRetailerBranch());
		}

		
	}


	//*********************************************************************************
	//LOGOUT DIALOG
	//*********************************************************************************
	public void showLogoutDialog(){

		MaterialAlertDialogBuilder adb = new MaterialAlertDialogBuilder(MainActivity.this);
		adb.setTitle(getString(R.string.logout_title));

		adb.setIcon(R.drawable.log_out);
		adb.setMessage(getString(R.string.logout_support_text));

		adb.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Do nothing, but close the dialog
				dialog.dismiss();
			}
		});
		// Invalidation comes before LoginActivity is started, so the session is already cleared
		// when the login screen is created.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//Clear the saved session signature
				LoginSession.invalidate();
				Intent loginScreen = new Intent(MainActivity.this, LoginActivity.class);
				// CLEAR_TOP finishes any activities above an existing LoginActivity in this task
				// instead of stacking another login screen on top.
				loginScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MainActivity.this.startActivity(loginScreen);
				MainActivity.this.finish(); // Will cause onPause() and onStop()
			}
		};
		adb.setPositiveButton(R.string.ok, listener);
		adb.show();

	}

	
	/*
	The Click listener function for the different options
	in the landing page dashboard.
	@param: instance of the View which was clicked.
	*/	
	public void dashboardClick( View v ){

		// Ids not listed here are ignored.
		switch ( v.getId() ){
			case R.id.flexi_recharge: {
				// The recharge screen opens only when the flexi product check passes. Otherwise a
				// warning is shown and no screen starts.
				if(AppAlerts.checkFlexiProduct()){
					Intent rechargeActivity = new Intent(MainActivity.this, FlexiRechargeActivity.class);
					startActivity(rechargeActivity);
				}
				else{
					AppAlerts.showNoActionAlert(this,"Warning","Flexi Product is not subscribed for this user");
				}

				break;
			}
			case R.id.reports: {
				Intent reportsActivity = new Intent(MainActivity.this, ReportsActivity.class);
				startActivity(reportsActivity);
				break;
			}
			case R.id.payment: {
				Intent paymentActivity = new Intent(MainActivity.this, PaymentActivity.class);
				startActivity(paymentActivity);
				break;
			}
			case R.id.guide: {
				Intent guideActivity = new Intent(MainActivity.this, OnboardingActivity.class);
				// The flag is passed as the String "true", not a boolean, so the receiver has to
				// read it as a string extra.
				guideActivity.putExtra("FROM_DASH_BOARD","true");
				startActivity(guideActivity);
				break;
			}
			case R.id.receipt: {
				Intent receiptActivity = new Intent(MainActivity.this, ReceiptMainActivity.class);
				startActivity(receiptActivity);
				break;
			}
			case R.id.account: {
				Intent accountActivity = new Intent(MainActivity.this, MyAccountActivity.class);
				startActivity(accountActivity);
				break;
			}

		}
	}	
	
	/**
	 * Same confirmation as the Back key. Nothing is cleared until OK is chosen.
	 */
	public void logout( View v ){
		showLogoutDialog();
	}
	
	
	public void popUpDismiss( View v ){
		AppLogger.debug("Acme-Retail ", "pop up dismiss");
		AppAlerts.dismissDialogs();
	}
	
}
