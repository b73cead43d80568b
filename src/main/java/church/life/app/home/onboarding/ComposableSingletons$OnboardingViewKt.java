/*
 * Keeps the onboarding lambdas as static fields, each created once at class initialization by
 * b_2.c from its integer key, false and the matching INSTANCE. The getters return the stored
 * objects unchanged.
 */
package church.life.app.home.onboarding;

import bv.p_2;

import r1.b_2;

public final class ComposableSingletons$OnboardingViewKt {
    public static final ComposableSingletons$OnboardingViewKt INSTANCE = new ComposableSingletons$OnboardingViewKt();

    private static p_2 lambda$1274452897 = b_2.c(1274452897, false, ComposableSingletons$OnboardingViewKt$lambda$1274452897$1.INSTANCE);

    /**
     * Key -1567070534 is the same value ComposableSingletons$OnboardingViewKt$1 passes to
     * ComposerKt.Q, and the field name writes its minus sign as an underscore.
     */
    private static p_2 _lambda$_1567070534 = b_2.c(-1567070534, false, ComposableSingletons$OnboardingViewKt$1.INSTANCE);

    public final p_2 getLambda$1274452897$mobile_playRelease() {
        return lambda$1274452897;
    }

    public final p_2 getLambda$_1567070534$mobile_playRelease() {
        return _lambda$_1567070534;
    }
}
