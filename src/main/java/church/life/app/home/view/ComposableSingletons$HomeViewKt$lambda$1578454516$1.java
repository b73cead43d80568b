/*
 * Provides an empty composable lambda body for the home view: apart from the skip branch it only
 * pairs ComposerKt.Q with ComposerKt.P, both guarded by ComposerKt.H(), and draws nothing. The
 * home singletons holder wraps its INSTANCE with b_2.c under key 1578454516, the same number given
 * to ComposerKt.Q here.
 */
package church.life.app.home.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.p_2;

import ku.u_2;

final class ComposableSingletons$HomeViewKt$lambda$1578454516$1 implements p_2 {
    public static final ComposableSingletons$HomeViewKt$lambda$1578454516$1 INSTANCE = new ComposableSingletons$HomeViewKt$lambda$1578454516$1();

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return u_2.a;
    }

    // Empty composable content
    public final void invoke(Composer composer, int i) {
        // Flags 2 give 2 & 3 = 2, so with composer.k() true only composer.M() is called. Flags 0
        // give 0 and reach the else branch, which still emits nothing.
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(1578454516, i, -1, "church.life.app.home.view.ComposableSingletons$HomeViewKt.lambda$1578454516.<anonymous> (HomeView.kt:653)");
            }
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
    }

    public ComposableSingletons$HomeViewKt$lambda$1578454516$1() {
    }
}
