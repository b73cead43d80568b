/*
 * Answers connectivity questions from ConnectivityManager's active network. A missing manager or
 * no active network counts as not connected, and the no-argument form uses the application
 * context.
 */
package church.life.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import church.life.app.util.ContextUtil;

/**
 * Reads the active network from ConnectivityManager.
 */
public final class ConnectivityUtil {
    private ConnectivityUtil() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        return isConnected(ContextUtil.getApplicationContext());
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network can be active without being connected, so both are checked.
        return info != null && info.isConnected();
    }

    /** Connected through Wi-Fi (or Ethernet, which is just as unmetered). */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Mobile and other network types give false even when connected.
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }
}
