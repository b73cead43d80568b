/*
 * Declares two composable lambdas keyed -26414517 and 1848147312 whose bodies draw nothing. When
 * they run, each only brackets b_2.Q with b_2.P under b_2.H(). Otherwise it calls composer.M().
 */
package church.life.app.giving.view

import androidx.compose.runtime.a_2
import androidx.compose.runtime.b_2

internal object `ComposableSingletons$GivingFormRecurringViewKt` {
    internal val `lambda$_26414517` = r1.b_2.c(-26414517, false) { composer: a_2, changed: Int ->
        if ((changed and 3) == 2 && composer.k()) {
            composer.M()
        } else {
            if (b_2.H()) {
                b_2.Q(-26414517, changed, -1, "church.life.app.giving.view.ComposableSingletons\$GivingFormRecurringViewKt.lambda$-26414517.<anonymous> (GivingFormRecurringView.kt:130)")
            }
            if (b_2.H()) {
                b_2.P()
            }
        }
    }

    internal val `lambda$1848147312` = r1.b_2.c(1848147312, false) { composer: a_2, changed: Int ->
        if ((changed and 3) == 2 && composer.k()) {
            composer.M()
        } else {
            if (b_2.H()) {
                b_2.Q(1848147312, changed, -1, "church.life.app.giving.view.ComposableSingletons\$GivingFormRecurringViewKt.lambda$1848147312.<anonymous> (GivingFormRecurringView.kt:158)")
            }
            if (b_2.H()) {
                b_2.P()
            }
        }
    }
}
