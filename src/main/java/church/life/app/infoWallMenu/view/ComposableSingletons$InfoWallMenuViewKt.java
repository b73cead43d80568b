/*
 * Keeps the two info wall menu lambdas as static fields, each made once at class initialization by
 * b_2.c from an integer key, false and the matching INSTANCE. The getters return those stored
 * objects unchanged.
 */
package church.life.app.infoWallMenu.view;

import bv.p_2;

import r1.b_2;

public final class ComposableSingletons$InfoWallMenuViewKt {
    public static final ComposableSingletons$InfoWallMenuViewKt INSTANCE = new ComposableSingletons$InfoWallMenuViewKt();

    private static p_2 lambda$543024917 = b_2.c(543024917, false, ComposableSingletons$InfoWallMenuViewKt$lambda$543024917$1.INSTANCE);

    /**
     * The negative key -899705437 appears in the field name with an underscore for its minus sign.
     * It equals the value ComposableSingletons$InfoWallMenuViewKt$1 passes to ComposerKt.Q.
     */
    private static p_2 _lambda$_899705437 = b_2.c(-899705437, false, ComposableSingletons$InfoWallMenuViewKt$1.INSTANCE);

    public final p_2 getLambda$543024917$mobile_playRelease() {
        return lambda$543024917;
    }

    public final p_2 getLambda$_899705437$mobile_playRelease() {
        return _lambda$_899705437;
    }
}
