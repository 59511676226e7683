/*
 * Dialog button handler that tells the WebView's SSL error handler to proceed, so the page loads
 * despite the certificate error.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslProceedListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler sslHandler;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.sslHandler.proceed();
    }

    public SslProceedListener(SslErrorHandler sslErrorHandler) {
        this.sslHandler = sslErrorHandler;
    }
}
