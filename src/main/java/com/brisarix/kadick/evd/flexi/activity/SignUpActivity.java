/*
 * Runs the sign-up form: it loads the layout, stores the last known location in the LoginSession
 * singleton when location permission allows, fills three spinners with fixed choices, and hands
 * the back arrow and the OTP button to listener objects that receive this activity. The outcome of
 * a submission is read from the public response fields by handleServerResponse. That method shows
 * an alert only while the activity is in the foreground, so onPause and onResume keep the
 * activityMinimized flag that defers it. After a successful registration, popUpDismiss clears the
 * form and opens LoginActivity.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.SpinnerStringObject;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.callbacks.SignUpBackClickListener;
import app.callbacks.SignUpSubmitListener;
import app.ui.util.AppAlerts;
import app.ui.util.AppLogger;
import app.ui.util.LocationTracker;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Call;

public class SignUpActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public final String tag = SignUpActivity.class.getSimpleName();
    public ImageView backArrow;
    /**
     * Chooses between the success alert and the failure alerts in handleServerResponse, and
     * decides whether popUpDismiss moves on to LoginActivity; this class only reads it.
     */
    public boolean registrationSuccessful;
    public Button otpButton;
    public TextInputEditText outletNameInput, mobileNumberInput, userNameInput, emailInput, cityInput;
    public Spinner natureOfBusinessSpinner, typeOfOrganizationSpinner, stateSpinner;
    public Retrofit retrofit;
    public Call<ResponseBody> call;
    /**
     * True from onPause until the next onResume; while it is true, handleServerResponse leaves a
     * pending response untouched so it can be shown later.
     */
    public boolean activityMinimized;
    /**
     * Marks a response waiting to be shown; handleServerResponse clears it before alerting, so
     * each response produces one alert.
     */
    public boolean serverResponseReceived;
    /**
     * Compared without regard to case against "Error Response" to pick the error-by-code alert;
     * any other failing status gets the plain alert.
     */
    public String responseStatus;
    public String responseMessage;
    /**
     * Passed to showErrorByCode and put in front of the message, so code 401 with message "Bad
     * request" is shown as "401, Bad request".
     */
    public int responseCode;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // location tracker
        boolean canGetLocation;
        LocationTracker locationTracker = new LocationTracker();
        locationTracker.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The runtime permission check runs only when the API level is strictly above M; at M and
        // below, the else branch reads the location directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Location is attempted if either fine or coarse permission is granted; only when both
            // are denied is it skipped, and no permission request is made here.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat
                    .checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                canGetLocation = false;
            } else {
                AppLogger.debug("Northwind-Retail ", "Aleady have location permission");
                // canGetLocation is whatever fetchLastKnownLocation returns, so a granted
                // permission can still give false if no location is available.
                canGetLocation = locationTracker.fetchLastKnownLocation(this);
            }
        }else {
            AppLogger.debug("Northwind-Retail ", "this version already have location permission");
            canGetLocation = locationTracker.fetchLastKnownLocation(this);
        }


        if (canGetLocation) {
            AppLogger.debug("Northwind-Retail ", "Location = "+
                    locationTracker.getLocationSummary());
            // Summary, latitude and longitude go to the session singleton; when canGetLocation is
            // false nothing is written, so any values stored earlier remain.
            LoginSession.getInstance().setFullLocationStr(locationTracker.getLocationSummary());
            LoginSession.getInstance().setLatitudeStr(locationTracker.latitude);
            LoginSession.getInstance().setLongitudeStr(locationTracker.longitude);
        }   else {
            AppLogger.debug("Northwind-Retail ", "canGetLocation is false");
        }

        backArrow = findViewById(R.id.backArrow);
        otpButton = findViewById(R.id.btnOtp);
        outletNameInput = findViewById(R.id.outletName);
        mobileNumberInput = findViewById(R.id.signup_mobile_number);
        userNameInput = findViewById(R.id.signup_user_name);
        emailInput = findViewById(R.id.signup_email);
        cityInput = findViewById(R.id.addCity);
        natureOfBusinessSpinner = findViewById(R.id.natureOfBusinessSpinner);
        typeOfOrganizationSpinner = findViewById(R.id.typeOfOrganizationSpinner);
        stateSpinner = findViewById(R.id.selectStateSpinner);

        // Both listeners receive this activity, which is how they can reach the public inputs and
        // fields of the form.
        SignUpBackClickListener buttonClick = new SignUpBackClickListener(this);
        backArrow.setOnClickListener(buttonClick);

        otpButton.setOnClickListener(new SignUpSubmitListener(this));

        // nature of business
        ArrayList<SpinnerStringObject> yourSpinnerListNature = new ArrayList<>();
        // Position 0 is a prompt with an empty code; resetForm returns every spinner to this
        // index.
        SpinnerStringObject selectNatureOfBusiness = new SpinnerStringObject("","-- Select Nature of Business --");
        SpinnerStringObject superMarket = new SpinnerStringObject("SM", "Super Market");
        SpinnerStringObject cyberCafe = new SpinnerStringObject("CY", "Cyber Cafe");
        SpinnerStringObject commCentre = new SpinnerStringObject("CC", "Comm. Center");
        SpinnerStringObject hotel = new SpinnerStringObject("HT", "Hotel");
        SpinnerStringObject generalStore = new SpinnerStringObject("GS", "General Store");
        SpinnerStringObject otherNatureType = new SpinnerStringObject("OT", "Other");

        yourSpinnerListNature.add(selectNatureOfBusiness);
        yourSpinnerListNature.add(superMarket);
        yourSpinnerListNature.add(cyberCafe);
        yourSpinnerListNature.add(commCentre);
        yourSpinnerListNature.add(hotel);
        yourSpinnerListNature.add(generalStore);
        yourSpinnerListNature.add(otherNatureType);

        // ArrayAdapter shows each item through toString(), so the spinner text is whatever
        // SpinnerStringObject returns from it.
        ArrayAdapter<SpinnerStringObject> adapterNatureSpinner = new ArrayAdapter<SpinnerStringObject>(this, android.R.layout.simple_spinner_item, yourSpinnerListNature);
        adapterNatureSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        natureOfBusinessSpinner.setAdapter(adapterNatureSpinner);
        natureOfBusinessSpinner.setSelected(false);
        // Starts on the prompt entry instead of on a real business type.
        natureOfBusinessSpinner.setSelection(0, true);

        // type of organization
        ArrayList<SpinnerStringObject> yourSpinnerListOrganization = new ArrayList<>();
        SpinnerStringObject selectOrganizationType = new SpinnerStringObject("","-- Select Type of Organization --");
        SpinnerStringObject proprietorship = new SpinnerStringObject("PR", "Proprietorship");
        SpinnerStringObject pvtLtdCompany = new SpinnerStringObject("PL", "Pvt Ltd. Co.");
        SpinnerStringObject partnership = new SpinnerStringObject("PS", "Partnership");
        SpinnerStringObject publicLtdCompany = new SpinnerStringObject("PT", "Public Ltd Co.");
        SpinnerStringObject otherOrganizationType = new SpinnerStringObject("OT", "Other");

        yourSpinnerListOrganization.add(selectOrganizationType);
        yourSpinnerListOrganization.add(proprietorship);
        yourSpinnerListOrganization.add(pvtLtdCompany);
        yourSpinnerListOrganization.add(partnership);
        yourSpinnerListOrganization.add(publicLtdCompany);
        yourSpinnerListOrganization.add(otherOrganizationType);

        ArrayAdapter<SpinnerStringObject> adapterOrganizationSpinner = new ArrayAdapter<SpinnerStringObject>(this, android.R.layout.simple_spinner_item, yourSpinnerListOrganization);
        adapterOrganizationSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeOfOrganizationSpinner.setAdapter(adapterOrganizationSpinner);
        typeOfOrganizationSpinner.setSelected(false);
        typeOfOrganizationSpinner.setSelection(0, true);

        // select states
        ArrayList<String> yourStatesList = new ArrayList<>();

        // States are plain strings, with the prompt at index 0 followed by 37 state names.
        yourStatesList.add("-- Select State --");
        yourStatesList.add("Abia");
        yourStatesList.add("Adamawa");
        yourStatesList.add("Akwa Ibom");
        yourStatesList.add("Anambra");
        yourStatesList.add("Bauchi");
        yourStatesList.add("Bayelsa");
        yourStatesList.add("Benue");
        yourStatesList.add("Borno");
        yourStatesList.add("Cross River");
        yourStatesList.add("Delta");
        yourStatesList.add("Ebonyi");
        yourStatesList.add("Edo");
        yourStatesList.add("Ekiti");
        yourStatesList.add("Enugu");
        yourStatesList.add("FCT");
        yourStatesList.add("Gombe");
        yourStatesList.add("Imo");
        yourStatesList.add("Jigawa");
        yourStatesList.add("Kaduna");
        yourStatesList.add("Kano");
        yourStatesList.add("Katsina");
        yourStatesList.add("Kebbi");
        yourStatesList.add("Kogi");
        yourStatesList.add("Kwara");
        yourStatesList.add("Lagos");
        yourStatesList.add("Nasarawa");
        yourStatesList.add("Niger");
        yourStatesList.add("Ogun");
        yourStatesList.add("Ondo");
        yourStatesList.add("Osun");
        yourStatesList.add("Oyo");
        yourStatesList.add("Plateau");
        yourStatesList.add("Rivers");
        yourStatesList.add("Sokoto");
        yourStatesList.add("Taraba");
        yourStatesList.add("Yobe");
        yourStatesList.add("Zamfara");

        ArrayAdapter<String> adapterStatesSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, yourStatesList);
        adapterStatesSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateSpinner.setAdapter(adapterStatesSpinner);
        stateSpinner.setSelected(false);
        stateSpinner.setSelection(0, true);


    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    @Override
    public void onPause() {
        super.onPause();

        AppLogger.debug(tag, "SignUpActivity inside onPause");

        // Set after super.onPause so a response that arrives while paused is held back by
        // handleServerResponse.
        activityMinimized = true;
    }


    @Override
    public void onResume() {
        super.onResume();

        AppLogger.debug(tag, "SignUpActivity inside onResume");

        activityMinimized = false;

        // A response that came in while the activity was paused left serverResponseReceived true,
        // so it is shown now that the activity is visible again.
        if (serverResponseReceived) {
            AppLogger.debug(tag, "SignUpActivity serverResponseReceived == true");

            // Handle the result of completing the activity
            handleServerResponse();
        } else {
            AppLogger.debug(tag, "SignUpActivity serverResponseReceived == false");
        }
    }


    /**
     * Clears the form and closes open dialogs; only after a successful registration does it open
     * LoginActivity and call finishAffinity, which also finishes the activities below this one in
     * the task, so Back cannot return to sign-up.
     */
    public void popUpDismiss(View view) {
        AppLogger.debug(tag, "pop up dismiss");

        resetForm();

        AppAlerts.dismissDialogs();

        if(registrationSuccessful) {
            Intent i = new Intent(SignUpActivity.this, LoginActivity.class);
            startActivity(i);
            this.finishAffinity();
        }
    }



    /**
     * Same reset as popUpDismiss, without dismissing dialogs or navigating.
     */
    public void resetDetail(View view) {
        resetForm();
    }


    /*
    This is the method that cancels a pending call from the server
    */
    public final void cancelPendingCall(boolean networkFault) {
        // The call is cancelled only for a network fault, and cancel is skipped when call.isCanceled()
        // returns true. The retrofit reference is dropped in every case.
        if (networkFault) {
            if ((call != null)) {
                if (!call.isCanceled()) {
                    call.cancel();
                }

                // Nulling the call makes a second cancelPendingCall(true) do nothing; with
                // networkFault false the call reference is kept.
                call = null;
            }
        }

        if (retrofit != null) {
            retrofit = null;
        }
    }




    /**
     * Puts all three spinners back on their prompt entries and empties the five text inputs.
     */
    public final void resetForm() {
        natureOfBusinessSpinner.setSelection(0);
        typeOfOrganizationSpinner.setSelection(0);
        stateSpinner.setSelection(0);

        outletNameInput.setText("");
        userNameInput.setText("");
        emailInput.setText("");
        cityInput.setText("");
        mobileNumberInput.setText("");



        // Focus is cleared from four text inputs and two spinners, and then focus is requested on
        // the nature-of-business spinner.
        cityInput.clearFocus();
        emailInput.clearFocus();
        userNameInput.clearFocus();
        outletNameInput.clearFocus();
        stateSpinner.clearFocus();
        typeOfOrganizationSpinner.clearFocus();


        natureOfBusinessSpinner.requestFocus();

    }


    /**
     * Shows one alert per response, and only while the activity is in the foreground; each call
     * site may try, and the flags make only the first foreground attempt act.
     */
    public final void handleServerResponse() {
        AppLogger.debug(tag, "inside windup()");

        // Neither flag is changed here, so onResume finds serverResponseReceived still true and
        // calls this method again.
        if (activityMinimized) {
            // do nothing because it will start returning a result when it resumes
            AppLogger.debug(tag, "SignUpActivity activityMinized is true. Do nothing to start activity");
        } else {
            AppLogger.debug(tag, "windup: SignUpActivity activityMinimized is false");

            // lets handle the response
            if (serverResponseReceived) {
                // Clearing the flag before the alert means a later onResume does not show the same
                // response again.
                AppLogger.debug(tag, "windup: SignUpActivity serverResponseReceived1 is true");
                // set serverResponseReceived to false now
                serverResponseReceived = false;

                // Success uses the no-action success alert, and the form is reset afterwards.
                if (registrationSuccessful) {
                    AppAlerts.showNoActionSuccessAlert(SignUpActivity.this, responseStatus, responseMessage);
                } else {
                    // The error branch returns before resetForm, so the user's entries stay in
                    // place after an "Error Response"; other failures clear the form.
                    if ("Error Response".equalsIgnoreCase(responseStatus)) {
                        AppLogger.debug(tag, "windup: SignUpActivity Failure Response message");
                        AppAlerts.showErrorByCode(SignUpActivity.this, responseCode, responseCode + ", " + responseMessage);
                        return;
                    } else {
                        // This failure path falls through to the form reset below.
                        AppAlerts.showNoActionAlert(SignUpActivity.this, responseStatus, responseMessage);
                    }
                }

                // reset form
                resetForm();
            }
        }
    }

}
