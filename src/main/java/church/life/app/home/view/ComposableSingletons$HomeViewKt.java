/*
 * Keeps the three home view lambdas as static fields, each made once at class initialization by
 * b_2.c from an integer key, false and the matching INSTANCE. Nothing in this class reassigns the
 * fields, so every getter call returns the same object.
 */
package church.life.app.home.view;

import bv.p_2;

import r1.b_2;

public final class ComposableSingletons$HomeViewKt {
    public static final ComposableSingletons$HomeViewKt INSTANCE = new ComposableSingletons$HomeViewKt();

    /**
     * Each key equals the number its lambda passes to ComposerKt.Q; for example, 1578454516
     * appears both here and in the empty home lambda.
     */
    private static p_2 lambda$1578454516 = b_2.c(1578454516, false, ComposableSingletons$HomeViewKt$lambda$1578454516$1.INSTANCE);

    private static p_2 lambda$360733429 = b_2.c(360733429, false, ComposableSingletons$HomeViewKt$lambda$360733429$1.INSTANCE);

    private static p_2 lambda$193804395 = b_2.c(193804395, false, ComposableSingletons$HomeViewKt$lambda$193804395$1.INSTANCE);

    public final p_2 getLambda$1578454516$mobile_playRelease() {
        return lambda$1578454516;
    }

    public final p_2 getLambda$360733429$mobile_playRelease() {
        return lambda$360733429;
    }

    public final p_2 getLambda$193804395$mobile_playRelease() {
        return lambda$193804395;
    }
}
