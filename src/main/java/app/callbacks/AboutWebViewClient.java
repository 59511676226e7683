package app.callbacks;

public class AboutWebViewClient extends android.webkit.WebViewClient {
   public final com.brisarix.kadick.evd.flexi.activity.AboutUs activity;
   
   public void onLoadResource(android.webkit.WebView view, String url) {
      super.onLoadResource(view, url);
      // The animated setProgress overload exists only from API 24; older devices only toggle
      // visibility.
      if (android.os.Build.VERSION.SDK_INT >= 24) {
         this.activity.progressBar.setProgress(75, true);
      }
      this.activity.progressBar.setVisibility(android.view.View.VISIBLE);
   }
   
   public void onPageFinished(android.webkit.WebView view, String url) {
      this.activity.progressDialog.dismiss();
      this.activity.progressBar.setVisibility(android.view.View.INVISIBLE);
   }
   
   /**
    * The progress dialog is shown here and dismissed in onPageFinished.
    */
   public void onPageStarted(android.webkit.WebView view, String url, android.graphics.Bitmap favicon) {
      this.activity.progressDialog.show();
      if (android.os.Build.VERSION.SDK_INT >= 24) {
         this.activity.progressBar.setProgress(50, true);
      }
      this.activity.progressBar.setVisibility(android.view.View.VISIBLE);
   }
   
   public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceResponse errorResponse) {
      android.widget.Toast.makeText(view.getContext(), (CharSequence)new StringBuilder().append("HTTP error ").append(errorResponse.getStatusCode()).toString(), 1).show();
   }
   
   /**
    * handler.cancel() runs for every SSL error before the dialog appears, so the page never loads
    * whatever the user taps. The dialog only explains the cause.
    */
   public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
      String s = null;
      androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.activity);
      // Cases follow the SslError constants: 0 not yet valid, 1 expired, 2 hostname mismatch, 3
      // untrusted authority.
      switch(error.getPrimaryError()) {
         case 3: {
            s = "The certificate authority is not trusted.";
            break;
         }
         case 2: {
            s = "The certificate Hostname mismatch.";
            break;
         }
         case 1: {
            s = "The certificate has expired.";
            break;
         }
         case 0: {
            s = "The certificate is not yet valid.";
            break;
         }
         default: {
            s = "SSL Certificate error.";
         }
      }
      handler.cancel();
      dialogBuilder.setTitle("SSL Certificate Error");
      dialogBuilder.setMessage(s);
      android.content.DialogInterface.OnClickListener cancelListener = new android.content.DialogInterface.OnClickListener() {
            
            public void onClick(android.content.DialogInterface dialog, int which) {
               dialog.dismiss();
            }
         };
      dialogBuilder.setNegativeButton("cancel", cancelListener);
      dialogBuilder.create().show();
   }
   
   /**
    * Returning false lets the WebView load the tapped link itself; onPageFinished hides the bar.
    */
   public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
      this.activity.progressBar.setVisibility(android.view.View.VISIBLE);
      return false;
   }
   
   public AboutWebViewClient(com.brisarix.kadick.evd.flexi.activity.AboutUs activity) {
      super();
      this.activity = activity;
   }
}
