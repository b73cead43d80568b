/*
 * Singleton lambda, wrapped under key 1020693097, that renders StringSelectorMocked. It passes
 * null for the first two arguments and 0 and 3 as the last two, unless the skip check returns
 * early.
 */
package church.life.app.profile.address;

import androidx.compose.runtime.a_2;
import androidx.compose.runtime.b_2;

import bv.p_2;

import ku.u_2;

final class StringSelectorMockedLambda implements p_2 {
    public static final StringSelectorMockedLambda INSTANCE = new StringSelectorMockedLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((a_2) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(a_2 composer, int i) {
        // With i = 2 or i = 6 the low two bits are 2, so the body is skipped whenever composer.k()
        // is also true.
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (b_2.H()) {
            b_2.Q(1020693097, i, -1, "church.life.app.profile.address.ComposableSingletons$StringSelectorScreenKt.lambda$1020693097.<anonymous> (StringSelectorScreen.kt:244)");
        }
        StringSelectorScreenKt.StringSelectorMocked(null, null, composer, 0, 3);
        if (b_2.H()) {
            b_2.P();
        }
    }

    public StringSelectorMockedLambda() {
    }
}
