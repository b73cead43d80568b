/*
 * Holds two composable lambdas, each built once as a property of this object through r1.b_2.c with
 * a fixed integer key and the value false. The first draws one icon, sized from i_2.i(32f) and
 * tinted with the theme's primary icon color. The second renders GivingFormMyGivingButton with
 * null for its first two arguments. Both use the same guard on the changed flags: the body runs
 * unless the low two bits of changed equal 2 and composer.k() is true, in which case composer.M()
 * is called instead.
 */
package church.life.app.giving.view

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.a_2
import androidx.compose.runtime.b_2
import church.life.app.theme.LifeChurchTheme
import o3.i_2
import y0.c_2

internal object `ComposableSingletons$GivingFormMyGivingButtonKt` {
    /**
     * Example of the guard: changed = 0 gives 0 and 3 = 0, which is not 2, so the body runs. With
     * changed = 6, 6 and 3 = 2, so the body runs only if composer.k() returns false.
     */
    internal val `lambda$95716666` = r1.b_2.c(95716666, false) { composer: a_2, changed: Int ->
        if ((changed and 3) != 2 || !composer.k()) {
            if (b_2.H()) {
                // b_2.Q and b_2.P are each called only when b_2.H() returns true, and they come as
                // a pair around the body. Any early exit added between them must keep that
                // pairing.
                b_2.Q(95716666, changed, -1, "church.life.app.giving.view.ComposableSingletons\$GivingFormMyGivingButtonKt.lambda$95716666.<anonymous> (GivingFormMyGivingButton.kt:43)")
            }
            // The tint is read from LifeChurchTheme with the current composer, so the icon color
            // follows whatever colors the theme supplies at that point.
            IconKt.b(b1.p_2.a(c_2.a.a()), "", SizeKt.r(androidx.compose.ui.b_2.a, i_2.i(32f)), LifeChurchTheme.INSTANCE.getColors(composer, 6).getIcons().getPrimary_0d7_KjU(), composer, 432, 0)
            if (b_2.H()) {
                b_2.P()
            }
        } else {
            composer.M()
        }
    }

    internal val `lambda$_720682721` = r1.b_2.c(-720682721, false) { composer: a_2, changed: Int ->
        if ((changed and 3) != 2 || !composer.k()) {
            if (b_2.H()) {
                b_2.Q(-720682721, changed, -1, "church.life.app.giving.view.ComposableSingletons\$GivingFormMyGivingButtonKt.lambda$-720682721.<anonymous> (GivingFormMyGivingButton.kt:62)")
            }
            GivingFormMyGivingButtonKt.GivingFormMyGivingButton(null, null, composer, 48, 1)
            if (b_2.H()) {
                b_2.P()
            }
        } else {
            composer.M()
        }
    }
}
