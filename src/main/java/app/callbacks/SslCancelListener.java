/*
 * Dialog button handler that tells the WebView's SSL error handler to cancel, so the page with the
 * certificate error is not loaded.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler sslHandler;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.sslHandler.cancel();
    }

    public SslCancelListener(SslErrorHandler sslErrorHandler) {
        this.sslHandler = sslErrorHandler;
    }
}
