package church.life.app.util;

import android.graphics.Bitmap;

/**
 * Utility class.<br>
 * <br>
 * Resolves icon and string resources through a {@link Resolver}.
 */
public final class ResourceUtil {

    /**
     * Null until initialize runs; every getter below dereferences it, so an earlier call throws
     * NullPointerException.
     */
    private static Resolver sResolver;

    /**
     * Use to identify the type of string resource needed to pass to the resolver.
     */
    public static final int CONTENT_TITLE = 1;
    public static final int TICKER_TITLE = 2;
    public static final int GENERIC_ERROR = 3;
    public static final int RETRY = 4;
    public static final int COMPLETE = 5;
    public static final int PROMO = 6;

    /**
     * A later call replaces the current resolver; null is not rejected.
     */
    public static void initialize(Resolver resolver) {
        sResolver = resolver;
    }

    /**
     * Resolves a drawable resource.
     *
     * @return Image resource.
     */
    public static int getSmallIcon() {
        return sResolver.getSmallIcon();
    }

    /**
     * Resolves a bitmap resource.
     *
     * @return Image resource.
     */
    public static Bitmap getLargeIcon() {
        return sResolver.getLargeIcon();
    }

    /**
     * Resolves a drawable resource.
     *
     * @return Image resource.
     */
    public static int getRetryIcon() {
        return sResolver.getRetryIcon();
    }

    /**
     * Resolves a string resource.
     *
     * @return String resource.
     */
    public static String getString(final int resId) {
        // resId is passed through unchanged; which string each id yields is decided by the
        // Resolver.
        return sResolver.getString(resId);
    }

    private ResourceUtil() {
    }

    /**
     * An interface to handle resolving of resources including: title, icon, and retry icon.
     */
    public interface Resolver {

        int getSmallIcon();

        Bitmap getLargeIcon();

        int getRetryIcon();

        String getString(final int resId);

    }
}
