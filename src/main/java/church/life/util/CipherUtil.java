/*
 * Decrypts a single value. The input becomes bytes; the first 12 are the GCM nonce, with a 128-bit
 * tag, and the rest is decrypted under the key found by alias in the Android key store and read as
 * UTF-8. Any failure, such as a missing key, an input that is too short or a tag that does not
 * verify, reaches the caller as an exception.
 */
package church.life.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Reads text that the older sign-in kept encrypted on the device: AES-GCM under the app's key in
 * the Android key store, the 12-byte IV ahead of the cipher text, given as Base64 text or as the
 * bytes themselves (one char each).
 */
public final class CipherUtil {
    private static final String KEY_ALIAS = "church.life.security";
    private static final int IV_LENGTH = 12;

    private CipherUtil() {
    }

    public static String decryptString(String text, boolean base64) throws Exception {
        // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the raw form comes back
        // byte for byte.
        byte[] data = base64 ? Base64.decode(text, Base64.DEFAULT) : text.getBytes(StandardCharsets.ISO_8859_1);
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android key store must be loaded, with a null parameter, before keys can be read
        // from it.
        keyStore.load(null);
        Key key = keyStore.getKey(KEY_ALIAS, null);
        if (key == null) {
            throw new GeneralSecurityException("No key for " + KEY_ALIAS);
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is read straight out of data at offset 0, and the tag length is 128 bits.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
        // doFinal checks the tag over the whole remainder and throws on a mismatch, so no partial
        // plaintext is returned.
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
