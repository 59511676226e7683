/*
 * Drives the About screen's loading indicators and error reporting from WebView callbacks. Page
 * start shows the progress dialog and sets the bar to 50, each resource load moves it to 75, and
 * page finish dismisses the dialog and hides the bar. HTTP errors raise a long toast with the
 * status code, and SSL errors cancel the load and show a dialog naming the certificate problem.
 * Every callback reads the progressBar and progressDialog fields of the shared AboutUs activity,
 * so both must exist before the WebView starts loading.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import com.brisarix.kadick.evd.flexi.activity.AboutUs;

public class AboutWebViewClient extends WebViewClient {
   /**
    * Activity whose progress bar and dialog every callback updates; it is set once in the
    * constructor.
    */
   public final AboutUs activity;
   
   public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);
      // The animated setProgress(int, boolean) overload exists only from API 24 (N), so older
      // devices skip the value change and only make the bar visible.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         this.activity.progressBar.setProgress(75, true);
      }
      this.activity.progressBar.setVisibility(View.VISIBLE);
   }
   
   public void onPageFinished(WebView view, String url) {
      this.activity.progressDialog.dismiss();
      this.activity.progressBar.setVisibility(View.INVISIBLE);
   }
   
   /**
    * The progress dialog is shown here and dismissed in onPageFinished.
    */
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      this.activity.progressDialog.show();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         this.activity.progressBar.setProgress(50, true);
      }
      this.activity.progressBar.setVisibility(View.VISIBLE);
   }
   
   public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
      Toast.makeText(view.getContext(), "HTTP error " + errorResponse.getStatusCode(), Toast.LENGTH_LONG).show();
   }
   
   public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
      String s = null;
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
      // The primary error code picks the message; any code other than these four falls to the
      // generic text.
      switch(error.getPrimaryError()) {
         case SslError.SSL_UNTRUSTED: {
            s = "The certificate authority is not trusted.";
            break;
         }
         case SslError.SSL_IDMISMATCH: {
            s = "The certificate Hostname mismatch.";
            break;
         }
         case SslError.SSL_EXPIRED: {
            s = "The certificate has expired.";
            break;
         }
         case SslError.SSL_NOTYETVALID: {
            s = "The certificate is not yet valid.";
            break;
         }
         default: {
            s = "SSL Certificate error.";
         }
      }
      // The load is cancelled before the dialog appears, so the page never loads over the failed
      // connection, and the dialog's only button just dismisses it.
      handler.cancel();
      dialogBuilder.setTitle("SSL Certificate Error");
      dialogBuilder.setMessage(s);
      DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
            }
         };
      dialogBuilder.setNegativeButton("cancel", cancelListener);
      dialogBuilder.create().show();
   }
   
   /**
    * Returning false lets the WebView load the tapped link itself; onPageFinished hides the bar.
    */
   public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      this.activity.progressBar.setVisibility(View.VISIBLE);
      return false;
   }
   
   public AboutWebViewClient(AboutUs activity) {
      this.activity = activity;
   }
}
