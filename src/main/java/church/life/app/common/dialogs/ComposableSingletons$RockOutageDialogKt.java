/*
 * Keeps a single composable lambda, created at class load by r1.b_2.c around the account outage
 * dialog body, and hands out that same object from its getter.
 */
package church.life.app.common.dialogs;

import bv.p_2;

public final class ComposableSingletons$RockOutageDialogKt {
    public static final ComposableSingletons$RockOutageDialogKt INSTANCE = new ComposableSingletons$RockOutageDialogKt();

    private static p_2 lambda$582100002 = r1.b_2.c(582100002, false, ComposableSingletons$RockOutageDialogKt$lambda$582100002$1.INSTANCE);

    public final p_2 getLambda$582100002$mobile_playRelease() {
        return lambda$582100002;
    }
}
