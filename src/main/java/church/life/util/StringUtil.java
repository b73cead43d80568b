/*
 * Small string helpers: UTF-8 form encoding for URL parts, and an email-shape check using
 * Android's Patterns.
 */
package church.life.util;

import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StringUtil {
    private StringUtil() {
    }

    /** URL-encodes a query key or value as UTF-8 ("a b" gives "a+b"). */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /** True for a non-null text that has the form of an email address. */
    public static boolean isValidEmail(CharSequence value) {
        // The whole value must match the pattern, not just part of it.
        return value != null && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }
}
