/*
 * Singleton lambda, wrapped under key -262823887, that renders EditAddressViewMocked with the
 * given composer and 0 as its last argument. It does so unless the skip check returns first.
 */
package church.life.app.profile.address;

import androidx.compose.runtime.a_2;
import androidx.compose.runtime.b_2;

import bv.p_2;

import ku.u_2;

final class EditAddressMockedLambda implements p_2 {
    public static final EditAddressMockedLambda INSTANCE = new EditAddressMockedLambda();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((a_2) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(a_2 composer, int i) {
        // When i & 3 is 2 and composer.k() returns true, composer.M() runs instead and nothing is
        // rendered.
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
            return;
        }
        if (b_2.H()) {
            b_2.Q(-262823887, i, -1, "church.life.app.profile.address.ComposableSingletons$EditAddressViewKt.lambda$-262823887.<anonymous> (EditAddressView.kt:653)");
        }
        EditAddressViewKt.EditAddressViewMocked(composer, 0);
        if (b_2.H()) {
            b_2.P();
        }
    }

    public EditAddressMockedLambda() {
    }
}
