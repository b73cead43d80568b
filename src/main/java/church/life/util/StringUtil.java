package church.life.util;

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
            throw new IllegalStateException(e);
        }
    }
}
