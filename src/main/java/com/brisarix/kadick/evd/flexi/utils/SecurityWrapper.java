package com.brisarix.kadick.evd.flexi.utils;

import android.util.Log;

import androidx.annotation.Keep;

import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.UserKey;

import app.ui.util.AppLogger;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * This class acts as an interface between other classes and the methods in <code>Security</code> class
 */
@Keep
public class SecurityWrapper {
    private final String TAG = "Demo-Shop " + SecurityWrapper.class.getSimpleName();

    /**
     * Returns the day of the year plus the prime number whose position equals the day of the year
     *
     * @return int signature
     */
    public int getLocalSignature() {

        int p_no, divisor, signature;

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Africa/Lagos"));
        int days = cal.get(Calendar.DAY_OF_YEAR);
        AppLogger.debug(TAG, "days = " + days);

        int count = 0; //keep track of the number of prime no. found

        p_no = 1; //start just below the first prime no.


        while (count < days) {
            p_no++; //increment prime no. until the days-th prime number is found

            //check if current index is a prime number
            for (divisor = 2; divisor <= p_no; divisor++) {
                if ((p_no % divisor) == 0) {
                    break;
                }
            }

            if (divisor == p_no) {
                count++;
            }
        }

        AppLogger.debug(TAG, "p_no = " + p_no);
        signature = days + p_no;
        AppLogger.debug(TAG, "signature = " + signature);

        return signature;
    }


    /**
     * This method checks if the given signature matches the one computed for the current date
     *
     * @param in_sign the signature to check
     * @return true if valid or false if otherwise
     */
    public boolean isValidSignature(int in_sign) {
        boolean isValid = false;

        try {

            int divisor, p_days_years, local_signature;
            int count;

            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Africa/Lagos"));
            int days = cal.get(Calendar.DAY_OF_YEAR);
            int years = cal.get(Calendar.YEAR);
            AppLogger.debug(TAG, "days = " + days);
            AppLogger.debug(TAG, "years = " + years);

            p_days_years = days + years;
            count = 0; //count number of prime numbers encountered so far

            p_days_years = 1; //start just below the first prime number

            //Loop until the (days + years)-th prime number is reached
            while (count < (days + years)) {
                p_days_years++;

                //check if current index is a prime number
                for (divisor = 2; divisor <= p_days_years; divisor++) {
                    if ((p_days_years % divisor) == 0) {
                        break;
                    }
                }

                if (divisor == p_days_years) {
                    count++;
                }

            }

            AppLogger.debug(TAG, "p_days_years = " + p_days_years);

            local_signature = p_days_years + years + days;
            AppLogger.debug(TAG, "local_signature = " + local_signature);

            AppLogger.debug(TAG, "in_sign = " + in_sign);

            isValid = in_sign == local_signature;
        } catch (Exception e) {
            Log.e(TAG, "Error in isValidSignature: " + e.getMessage());
        }
        AppLogger.debug(TAG, "isValidSignature(" + in_sign + ") = " + isValid);

        return isValid;
    }


    private SecurityWrapper() {

    }

    private static String getControlKey() {
        return "YOUR_CONTROL_KEY";
    }

    public static SecurityWrapper getInstance() {
        return new SecurityWrapper();
    }

    /**
     * Prepares <code>key1</code>, <code>key2</code> and <code>signature</code> for the user based on input
     *
     * @param userKey the UserKey object that stores the values
     */
    public void prepareKeys(UserKey userKey) {
        AppLogger.debug(TAG, "username = " + userKey.getUserName());
        AppLogger.debug(TAG, "password = [hidden]");


        String inputKey1 = userKey.getPassword()
                + "~"
                + userKey.getUserName();

        AppLogger.debug(TAG, "input_key1 = [hidden]");


        String primaryKey = Security.encrypt(inputKey1, getControlKey());
        AppLogger.debug(TAG, "primaryKey = [hidden]");

        userKey.setKey1(primaryKey);

        String inputKey2 = LoginSession.getInstance().getSerialNo()
                + "~"
                + LoginSession.getInstance().getAppVersion()
                + "~"
                + LoginSession.getInstance().getCompleteLocation();
        AppLogger.debug(TAG, "input_key2 = " + inputKey2);

        String secondaryKey = Security.encrypt(inputKey2, getControlKey());
        AppLogger.debug(TAG, "secondaryKey = " + secondaryKey);

        userKey.setKey2(secondaryKey);
        userKey.setSignature(getLocalSignature());

        LoginSession.getInstance().setLocalSignature(userKey.getSignature());
    }

    /**
     * Encrypts the password and the user name joined by '~'.
     *
     * @param username the user name
     * @param password the password
     * @return the joined input encrypted in AES
     */
    public String prepareUserKey(String username, String password) {

        String inputKey = password + "~" + username;
        AppLogger.debug(TAG, "input_key = [hidden]");
        String output = Security.encrypt(inputKey, getControlKey());

        AppLogger.debug(TAG, "primaryKey = [hidden]");
        return output;
    }


}
