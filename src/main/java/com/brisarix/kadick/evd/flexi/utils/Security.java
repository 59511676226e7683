/*
 * Provides AES string helpers. encrypt turns text into Base64 ciphertext with no line breaks, and
 * decrypt reverses that when given the same key string. Any exception is logged and swallowed
 * rather than thrown. main runs one round trip and prints both results.
 */
package com.brisarix.kadick.evd.flexi.utils;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.Keep;

import app.ui.util.AppLogger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers for encrypting and decrypting strings
 */
@Keep
public class Security {

    private static final String TAG = "Demo-Shop " + Security.class.getSimpleName();

    public static String decrypt(String message, String skey) {
        byte[] raw = null;
        try {

            // The key string's bytes, in the platform default charset, become the AES key
            // directly. They must be 16, 24 or 32 bytes long, or init throws into the catch.
            SecretKeySpec secretKeySpec = new SecretKeySpec(skey.getBytes(), "AES");

            AppLogger.debug(TAG, "11");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            AppLogger.debug(TAG, "22");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            AppLogger.debug(TAG, "33");
            // message must be Base64 text as produced by encrypt. doFinal removes the PKCS5
            // padding, and a mismatched key normally fails that padding check and lands in the
            // catch.
            raw = cipher.doFinal(Base64.decode(message, Base64.NO_WRAP));
            AppLogger.debug(TAG, "44");
        } catch (Exception e) {
            Log.e(TAG, "Error in decrypt: " + e.getMessage());
        }
        // A failed decryption gives null, not text.
        return raw == null ? null : new String(raw);
    }

    public static String encrypt(String plainText, String skey) {
        byte[] raw = null;
        try {

            SecretKeySpec secretKeySpec = new SecretKeySpec(skey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            // PKCS5 pads up to whole 16-byte blocks. The 7-byte "example" becomes one 16-byte
            // block, which is 24 Base64 characters.
            raw = cipher.doFinal(plainText.getBytes());

        } catch (Exception e) {
            Log.e(TAG, "Error in encrypt: " + e.getMessage());
        }
        return Base64.encodeToString(raw, Base64.NO_WRAP);
    }

    public static void main(String[] args) {
        String plainTxt = "example";
        // Sixteen ASCII characters give a 128-bit key.
        String keyStr = "1234567891234567";

        String encodedString = encrypt(plainTxt, keyStr);
        String decodedString = decrypt(encodedString, keyStr);
        System.out.println(decodedString);
        System.out.println(encodedString);
    }


}
