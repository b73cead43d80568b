/*
 * Supplies a fixed piece of composable content that calls the onboarding view with the location
 * title and description strings and a callback that does nothing. One shared INSTANCE is passed to
 * b_2.c by the onboarding singletons holder. Calls arrive through the untyped bridge, which
 * forwards to the typed invoke.
 */
package church.life.app.home.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.a_2;
import bv.p_2;

import church.life.app.R;

import ku.u_2;

import y2.i_2;

final class ComposableSingletons$OnboardingViewKt$1 implements p_2 {
    public static final ComposableSingletons$OnboardingViewKt$1 INSTANCE = new ComposableSingletons$OnboardingViewKt$1();

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return u_2.a;
    }

    public final void invoke(Composer composer, int i) {
        // With flags 6, 6 & 3 is 2, so if composer.k() is also true only composer.M() runs and the
        // view is never called. With flags 7 the low bits are 3 and the full body runs.
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(-1567070534, i, -1, "church.life.app.home.onboarding.ComposableSingletons$OnboardingViewKt.lambda$-1567070534.<anonymous> (OnboardingView.kt:206)");
            }
            String stringResource = i_2.d(R.string.location_onboarding_title, composer, 0);
            String stringResource2 = i_2.d(R.string.location_onboarding_description, composer, 0);
            // Remembered no-op callback
            composer.V(1849434622);
            Object rememberedValue = composer.D();
            if (rememberedValue == Composer.a.a()) {
                rememberedValue = (a_2) () -> invoke$lambda$1$lambda$0();
                composer.v(rememberedValue);
            }
            a_2 callback = (a_2) rememberedValue;
            composer.P();
            // Both strings are read from resources on this pass before the call. The callback is
            // whatever object the remember block above yielded.
            OnboardingViewKt.OnboardingView(null, null, stringResource, stringResource2, callback, composer, 24576, 3);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
    }

    private static final u_2 invoke$lambda$1$lambda$0() {
        return u_2.a;
    }

    public ComposableSingletons$OnboardingViewKt$1() {
    }
}
