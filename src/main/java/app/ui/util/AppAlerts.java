/*
 * Static helpers that turn server result codes into alert dialogs, show and stop a spinner
 * progress dialog, post a notification that opens a saved PDF, and check the logged-in user's
 * products. The dialogs and the notification manager live in static fields, so the last-created
 * instance of each kind is the one used later: dismissDialogs closes the latest SimpleDialog and
 * ActionDialog, and stopProgressDialog closes the dialog that startProgressDialog made.
 * showPdfNotification calls createNotificationChannel first so that notificationManager is set
 * before notify runs. The forced-logout alerts invalidate LoginSession and return the user to
 * LoginActivity.
 */
package app.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.brisarix.kadick.evd.flexi.model.Product;

import java.io.File;

public class AppAlerts {


    public static final String logTag = "Acme-Retail " + AppAlerts.class.getCanonicalName();
    /**
     * A fixed id means each new PDF notification replaces the previous one instead of stacking.
     */
    private static final int localNotificationId = 2343;
    public static ProgressDialog progressDialog;
    /**
     * Assigned by createNotificationChannel and null until that method has run once.
     */
    public static NotificationManager notificationManager;
    public static SimpleDialog simpleDialog;
    public static ActionDialog actionDialog;

    /**
     * Maps a server code to a heading and one of three reactions. Code 200 shows a session-timeout
     * alert whose OK button goes back to login. Listed codes get either an informational dialog or
     * a forced logout. Any code that is not listed also forces a logout. Example: code 212 with
     * msg "bad plan" shows a SimpleDialog headed "Opertor Plan Error" with the text "[212] bad
     * plan".
     */
    public static void showErrorByCode(Activity activity, int code, String msg) {
        String alertMessage = "[" + code + "] " + msg;
        String heading;
        AppLogger.debug(logTag, "message = " + alertMessage);
        // The timeout branch ignores both msg and alertMessage and shows a fixed text instead.
        if (code == 200) {
            AppLogger.debug(logTag, "Entring timeoutAlert");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Session Timeout");
            builder.setMessage("Due to inactivity, session is Timeout.. Redirecting..");
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.ok_ok, new LoginRedirectListener(activity));
            AlertDialog alert = builder.create();
            alert.show();
            return;
        } else if(code == 207 || code == 307) {
            heading = "Wallet Error";
            showNoActionAlert(activity, heading, alertMessage);
        }else if(code == 228 || code == 231 || code == 229 || code == 230) {
            heading = "Card Voucher Error";
            showNoActionAlert(activity, heading, alertMessage);
        }else if(code == 212 || code == 213 || code == 214) {
            heading = "Opertor Plan Error";
            showNoActionAlert(activity, heading, alertMessage);
        }else if(code == 217 || code == 218) {
            heading = "Payment Error";
            showNoActionAlert(activity, heading, alertMessage);
        }else if(code == 104 || code == 100) {
            heading = "Session Error";
            showNoActionAlert(activity, heading, alertMessage);
        }else if(code == 105) {
            heading = "IMEI/Session Error";
            showForcedLogOutAlert(activity, heading, alertMessage);
        }else if(code == 106 || code == 103) {
            heading = "Unknown Device";
            showForcedLogOutAlert(activity, heading, alertMessage);
        }else if(code == 107 || code == 108) {
            heading = "Invalid User";
            showForcedLogOutAlert(activity, heading, alertMessage);
        }else if(code == 233 || code == 234 || code == 235 || code == 236) {
            heading = "Password Change Error";
            showNoActionAlert(activity, heading, alertMessage);
        }else {
            heading = "Unknown Error";
            showForcedLogOutAlert(activity, heading, alertMessage);
        }

    }

    /**
     * Overwrites the static simpleDialog reference, so dismissDialogs can reach only the most
     * recent one.
     */
    public static void showNoActionAlert(Activity activity, String heading, String message) {
        AppLogger.debug(logTag, "Entring noActionAlert");
        simpleDialog = new SimpleDialog(activity, heading, message);
        simpleDialog.dialog.show();
    }

    /**
     * Shows a non-cancelable ActionDialog without wiring its action view, so from here only
     * dismissDialogs closes it.
     */
    public static void showNoActionSuccessAlert(Activity activity, String heading, String subtitle) {
        AppLogger.debug(logTag, "Entring noActionSuccessAlert");
        actionDialog = new ActionDialog(activity, heading, subtitle);
        actionDialog.dialog.show();
    }

    /**
     * Posts a notification that opens the PDF at filePath in a viewer when tapped. Any failure,
     * such as a path outside the FileProvider's configured roots, is logged and swallowed.
     */
    public static void showPdfNotification(Context context, String filePath, String mFileName) {
        try {
            createNotificationChannel(context);

            File file = new File(filePath);
            AppLogger.debug(logTag, "file Path : "+file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority string must match the provider declared for the app; the content URI
            // lets another app read the file without access to its path.
            Uri fileURI = FileProvider.getUriForFile(context,
                    "com.brisarix.kadick.evd.flexi.provider", file);
            intent.setDataAndType(fileURI, "application/pdf");
            // The read grant lets the receiving viewer open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the
            // same request, so a tap opens the newest file.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // The channel id must equal the one registered in createNotificationChannel; on
            // Android 8 and later, a notification posted to an unknown channel is not shown.
            NotificationCompat.Builder
                    notifyBuilder = new NotificationCompat.Builder(context, "primary_notification_channel")
                    .setContentTitle("Transaction Receipt")
                    .setContentText(mFileName + " is saved")
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(mFileName + " is saved."))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.kadick_logo)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL);

            notificationManager.notify(localNotificationId, notifyBuilder.build());
        }catch (Exception e) {
            AppLogger.error(logTag, "error in File notification = " + e.getMessage());
        }
    }

    /**
     * Closes the most recently created ActionDialog and SimpleDialog, where they exist; the
     * references are kept afterwards.
     */
    public static void dismissDialogs (){
        if(actionDialog != null) {
            actionDialog.dialog.dismiss();
        }
        if(simpleDialog != null) {
            simpleDialog.dialog.dismiss();
        }
    }

    /**
     * Returns true only when the session user's product list is non-null, non-empty and contains
     * the default flexi voucher product, using the list's equals-based contains. LoginSession must
     * already hold a user, because getUser is dereferenced without a null check.
     */
    public static boolean checkFlexiProduct () {
        boolean productFound = false;
        if(LoginSession.getInstance().getUser().getProducts() != null &&
                !LoginSession.getInstance().getUser().getProducts().isEmpty() &&
                LoginSession.getInstance().getUser().getProducts().contains(Product.getDefaultFlexiVoucherProduct())) {
            AppLogger.debug("Acme-Retail ", "checkFlexiProduct: inside contains flexi voucher product");
            productFound = true;
        }
        AppLogger.debug("Acme-Retail ", "checkFlexiProduct: productFound = " + productFound);
        return productFound;
    }

    /**
     * Always refreshes the static notificationManager from the application context. On Android 8
     * and later it then registers the high-importance channel; re-creating an existing channel id
     * only updates its name and description.
     */
    public static void createNotificationChannel(Context context) {
        // Define notification manager object.
        notificationManager =
                (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels are only available in OREO and higher.
        // So, add a check on SDK version.
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.O) {

            // Create the NotificationChannel with all the parameters.
            NotificationChannel notificationChannel = new NotificationChannel
                    ("primary_notification_channel", "Acme EVD notification", NotificationManager
                            .IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setDescription("Notifications from Acme EVD");

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }


    /**
     * Builds a non-cancelable alert whose OK button clears the session and opens LoginActivity
     * with CLEAR_TOP, the same steps LoginRedirectListener performs.
     */
    public static void showForcedLogOutAlert(final Activity activity, String heading, String message) {
        AppLogger.debug(logTag, "Entring forcedLogOutAlert");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(heading);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginSession.invalidate();
                Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each call replaces the static reference, and stopProgressDialog closes only that latest
     * dialog.
     */
    public static void startProgressDialog(Activity activity, String heading, String message) {
        AppLogger.debug(logTag, "begin startProgressDialog");
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setTitle(heading);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);
        AppLogger.debug(logTag, "after startProgressDialog");
    }

    /**
     * Needs an earlier startProgressDialog call: while progressDialog is still null, isShowing
     * throws NullPointerException.
     */
    public static void stopProgressDialog() {
        AppLogger.debug(logTag, "before stopProgressDialog");
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppLogger.debug(logTag, "after stopProgressDialog");
    }
}
