/*
 * Holds two app-wide flags, each starting false, that are written through onAppResume and
 * onAppPause. Callers read them through the public getters, which return values derived by f_2.c
 * from the private holders.
 */
package church.life.app.util;

import pv.f_2;
import pv.m_2;
import pv.v_2;
import pv.w_2;

public final class ProcessLifecycleUtil {

    public static final ProcessLifecycleUtil INSTANCE = new ProcessLifecycleUtil();
    private static final m_2 _isOnAppResume = w_2.a(false);
    private static final v_2 isOnAppResume = f_2.c(_isOnAppResume);
    private static final m_2 _isAppLaunchedInForeground = w_2.a(false);
    private static final v_2 isAppLaunchedInForeground = f_2.c(_isAppLaunchedInForeground);
    public static final int $stable = 8;

    private ProcessLifecycleUtil() {
    }

    public final v_2 isOnAppResume() {
        return isOnAppResume;
    }

    public final v_2 isAppLaunchedInForeground() {
        return isAppLaunchedInForeground;
    }

    public final void onAppResume() {
        _isOnAppResume.setValue(true);
        _isAppLaunchedInForeground.setValue(true);
    }

    public final void onAppPause() {
        // Only the resume flag is cleared, so the launched-in-foreground flag stays true for the
        // rest of the process once any resume has happened.
        _isOnAppResume.setValue(false);
    }
}
