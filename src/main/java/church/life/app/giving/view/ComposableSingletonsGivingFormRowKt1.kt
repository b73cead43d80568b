/*
 * A singleton function object that, when invoked with a composer and changed flags, draws nothing.
 * It only wraps b_2.Q and b_2.P under b_2.H(), or calls composer.M() when the low two bits of
 * changed equal 2 and composer.k() is true.
 */
package church.life.app.giving.view

import androidx.compose.runtime.a_2
import androidx.compose.runtime.b_2

internal object `ComposableSingletons$GivingFormRowKt$1` : (a_2, Int) -> Unit {
    override fun invoke(composer: a_2, changed: Int) {
        if ((changed and 3) != 2 || !composer.k()) {
            if (b_2.H()) {
                b_2.Q(-1375624589, changed, -1, "church.life.app.giving.view.ComposableSingletons\$GivingFormRowKt.lambda$-1375624589.<anonymous> (GivingFormRow.kt:370)")
            }
            if (b_2.H()) {
                b_2.P()
            }
        } else {
            composer.M()
        }
    }
}
