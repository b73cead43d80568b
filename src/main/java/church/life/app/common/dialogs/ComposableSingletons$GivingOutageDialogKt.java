/*
 * Holds one shared composable lambda, built once at class load by r1.b_2.c around the giving
 * outage dialog body, and returns that same object from its getter.
 */
package church.life.app.common.dialogs;

import bv.p_2;

public final class ComposableSingletons$GivingOutageDialogKt {
    public static final ComposableSingletons$GivingOutageDialogKt INSTANCE = new ComposableSingletons$GivingOutageDialogKt();

    private static p_2 _lambda$_460163650 = r1.b_2.c(-460163650, false, ComposableSingletons$GivingOutageDialogKt$1.INSTANCE);

    public final p_2 getLambda$_460163650$mobile_playRelease() {
        return _lambda$_460163650;
    }
}
