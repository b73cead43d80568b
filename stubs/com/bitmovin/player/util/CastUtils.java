// Stand-in for the Bitmovin Player SDK's v2 helpers (com.bitmovin.player.util.CastUtils), which no
// registry serves: null-safe equality, URI encoding of a string, running code on a handler's thread
// and whether a cast session is connected.
package com.bitmovin.player.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.cast.framework.CastSession;

import java.util.Objects;

public class CastUtils {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static String encode(String value) {
        return Uri.encode(value == null ? "" : value);
    }

    /** Runs at once on the handler's own thread, or without a handler on the main thread; else posts. */
    public static void runOnHandler(Handler handler, Runnable runnable) {
        Looper looper = handler != null ? handler.getLooper() : Looper.getMainLooper();
        if (looper == Looper.myLooper()) {
            runnable.run();
        } else if (handler != null) {
            handler.post(runnable);
        } else {
            new Handler(looper).post(runnable);
        }
    }

    public static boolean isSessionConnected(CastSession castSession) {
        return castSession != null && castSession.isConnected();
    }
}
