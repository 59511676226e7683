/*
 * Reads the last cached device position, trying GPS first and then the network provider, and keeps
 * latitude, longitude, fix time and source as fields for a pipe-separated summary. The caller must
 * assign locationManager before calling fetchLastKnownLocation; if it is null, the resulting
 * exception is caught and the fields are reset to their defaults.
 */
package app.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class LocationTracker {
    /**
     * These defaults apply until a fix is read and are restored after any exception.
     */
    public String locationSource = "";
    public String longitude = "0.00";
    public String latitude = "0.00";
    public long timestamp = 0;
    public LocationManager locationManager;

    /*
     * fetch latest lat and long
     */
    public final boolean fetchLastKnownLocation(Activity context) {
        Location location = null;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {

                // getLastKnownLocation returns a cached fix without asking for a new one, so the
                // fix may be old or null; timestamp records when it was taken.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    setLatitude(location.getLatitude() + "");
                    setLongitude(location.getLongitude() + "");
                    locationSource = "GPS";
                    timestamp = location.getTime();
                    return true;
                }

            }
            // Reached when fine-location permission is missing or GPS has no cached fix; coarse
            // permission is enough for the network provider.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {


                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    setLatitude(location.getLatitude() + "");
                    setLongitude(location.getLongitude() + "");
                    locationSource = "NW";
                    timestamp = location.getTime();
                    return true;
                }
            }

        } catch (Exception e) {
            this.locationSource = "";
            this.longitude = "0.00";
            this.latitude = "0.00";
            this.timestamp = 0;
        }
        // Returns false when neither provider yields a fix; the fields then keep their earlier
        // values unless an exception reset them.
        return false;
    }

    /**
     * Example: latitude 12.345678, longitude 98.765432, timestamp t and source GPS give
     * "12.345678|98.765432|t|GPS".
     */
    public String getLocationSummary() {
        return latitude+"|"+longitude+"|"+timestamp+"|"+locationSource;
    }

    /**
     * A string longer than 8 characters is cut to its first 8, so -6.5243791 becomes -6.52437;
     * null becomes 0.00.
     */
    public void setLatitude(String latitude) {
        if(latitude == null) {
            latitude = "0.00";
        }
        else  if (latitude.length() > 8) {
            try {
                this.latitude = latitude.substring(0, 8);
                return;
            } catch (Exception e) {
                latitude = "0.0";
            }
        }

        this.latitude = latitude;
    }

    /**
     * Follows the same rules as setLatitude: null becomes 0.00 and a longer string keeps its first
     * 8 characters, so 103.8198361 becomes 103.8198.
     */
    public void setLongitude(String longitude) {
        if(longitude == null) {
            longitude = "0.00";
        }
        else if (longitude.length() > 8) {
            try {
                this.longitude = longitude.substring(0, 8);
                return;
            } catch (Exception e) {
                longitude = "0.0";
            }
        }

        this.longitude = longitude;
    }
}
