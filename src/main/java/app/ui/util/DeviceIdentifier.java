/*
 * Produces a device identifier string for the login session. On Android 10 and later it is "A"
 * plus the Android ID. On earlier versions it is "I" plus the telephony device ID when phone-state
 * permission is held and an ID comes back, and otherwise "A" plus the Android ID.
 * populateLoginSession stores this identifier together with the manufacturer, model and OS release
 * in the LoginSession singleton.
 */
package app.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brisarix.kadick.evd.flexi.model.LoginSession;

public class DeviceIdentifier {

    public static final String logTag = "Acme-Retail " + DeviceIdentifier.class.getCanonicalName();


    public static String getDeviceId(Activity activity) {
        // prepend 'I' for IMEI
        // prepend 'A' for Android ID
            String identifier;
        // From Android 10 (Q) on, ordinary apps cannot read the IMEI, so only the Android ID is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            identifier = "A" + getAndroidId(activity);
        } else {
            String deviceId;
            try {
                deviceId = null;
                TelephonyManager telephonyManager;
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // This only starts the permission request and its result arrives later, so
                    // this call still falls back to the Android ID; request code 1 is the code the
                    // activity's permission callback receives.
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                    telephonyManager = null;
                } else {
                    telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                    AppLogger.debug(logTag, "TELEPHONY_SERVICE access already exists");
                }

                if (telephonyManager != null) deviceId = telephonyManager.getDeviceId();
                // Example: with permission held and getDeviceId returning 12345, the result is
                // I12345; a null or empty result gives A plus the Android ID.
                if (deviceId == null || deviceId.length() == 0) {
                    deviceId = "A" + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    deviceId = "I" + deviceId;
                }
            } catch (Exception e) {
                // Any exception, such as a SecurityException from getDeviceId, shows a toast and
                // falls back to the Android ID.
                Log.e(logTag, "IMEI - Intialize Failure");
                Toast.makeText(activity, "System Intialize - Failure.. Trying to use Unique ID", Toast.LENGTH_SHORT).show();
                deviceId = "A" + getAndroidId(activity);
            }
            identifier = deviceId;
        }
        return identifier;
    }

    /**
     * Needs an Activity because getDeviceId may request a permission and show a toast.
     */
    public static void populateLoginSession(Activity activity) {
        // read Retail IMEI number
        AppLogger.debug(logTag, "before calling getImei");
        String imei = getDeviceId(activity);
        AppLogger.debug(logTag, "after calling getImei");
        AppLogger.debug(logTag, "imei value = " + imei);

        // BUILD model class has the deatils of the phone
        LoginSession.getInstance().setSerialNo(imei);
        LoginSession.getInstance().setVendor(Build.MANUFACTURER);
        LoginSession.getInstance().setType(Build.MODEL);
        LoginSession.getInstance().setVersion(Build.VERSION.RELEASE);
    }

    /**
     * Returns the raw Settings.Secure ANDROID_ID with no prefix; getDeviceId adds the "A" itself.
     */
    public static String getAndroidId(Activity activity) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        AppLogger.debug("Acme-Retail ", "androidId = " + androidId);
        return androidId;
    }

}
