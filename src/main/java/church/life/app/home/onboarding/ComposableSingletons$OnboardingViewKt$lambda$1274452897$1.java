/*
 * Provides a composable lambda body that emits nothing: outside the skip branch it only makes a
 * ComposerKt.Q call and a matching ComposerKt.P call, each guarded by ComposerKt.H(). The
 * onboarding singletons holder wraps its shared INSTANCE with b_2.c under the same integer it
 * passes to ComposerKt.Q.
 */
package church.life.app.home.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.p_2;

import ku.u_2;

final class ComposableSingletons$OnboardingViewKt$lambda$1274452897$1 implements p_2 {
    public static final ComposableSingletons$OnboardingViewKt$lambda$1274452897$1 INSTANCE = new ComposableSingletons$OnboardingViewKt$lambda$1274452897$1();

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return u_2.a;
    }

    // Empty composable content
    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(1274452897, i, -1, "church.life.app.home.onboarding.ComposableSingletons$OnboardingViewKt.lambda$1274452897.<anonymous> (OnboardingView.kt:83)");
            }
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
    }

    public ComposableSingletons$OnboardingViewKt$lambda$1274452897$1() {
    }
}
