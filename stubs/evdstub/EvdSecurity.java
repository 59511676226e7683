/*
 * EVD stub (test support, not part of the app): the security computations of the "EVD web"
 * server, which can't be had here, re-done for the small working replacement in this folder.
 * They mirror the app's utils/Security.java and utils/SecurityWrapper.java: AES-128/ECB/PKCS5
 * with the control key for key1/key2, the day's local (client) and server signatures computed
 * from the Africa/Lagos date.
 */
package evdstub;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class EvdSecurity {
    /** The control key the app encrypts key1/key2 with (SecurityWrapper.getControlKey). */
    public static final String CONTROL_KEY = "YOUR_CONTROL_KEY";
    public static final ZoneId LAGOS = ZoneId.of("Africa/Lagos");
    private static final List<Integer> PRIMES = new ArrayList<>();

    private EvdSecurity() {
    }

    /** Base64(AES/ECB/PKCS5(text)), as Security.encrypt does. */
    public static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE)
                    .doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The inverse of {@link #encrypt}; null when the text is not a valid key. */
    public static String decrypt(String base64) {
        if (base64 == null) return null;
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(base64.trim())),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(CONTROL_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return c;
    }

    /** The n-th prime, 1-based (1 gives 2). */
    public static synchronized int nthPrime(int n) {
        for (int p = PRIMES.isEmpty() ? 2 : PRIMES.get(PRIMES.size() - 1) + 1; PRIMES.size() < n; p++) {
            boolean prime = true;
            for (int q : PRIMES) {
                if (q * q > p) break;
                if (p % q == 0) { prime = false; break; }
            }
            if (prime) PRIMES.add(p);
        }
        return PRIMES.get(n - 1);
    }

    /** What the app sends (SecurityWrapper.getLocalSignature): day of year + that-th prime. */
    public static int localSignature(LocalDate day) {
        return day.getDayOfYear() + nthPrime(day.getDayOfYear());
    }

    /** What SecurityWrapper.isValidSignature accepts: the (day+year)-th prime + year + day. */
    public static int serverSignature(LocalDate day) {
        int d = day.getDayOfYear(), y = day.getYear();
        return nthPrime(d + y) + y + d;
    }

    public static LocalDate today() {
        return LocalDate.now(LAGOS);
    }

    /** A local signature of yesterday, today or tomorrow (Lagos), allowing for clock skew. */
    public static boolean acceptsLocal(long signature) {
        for (int i = -1; i <= 1; i++) {
            if (localSignature(today().plusDays(i)) == signature) return true;
        }
        return false;
    }
}
