package com.brisarix.kadick.evd.flexi.message;

import androidx.annotation.Keep;

/**
 * Reply of sendmail. The callers only parse it; no member is read.
 */
@Keep
public class SendMailResponse {
}
