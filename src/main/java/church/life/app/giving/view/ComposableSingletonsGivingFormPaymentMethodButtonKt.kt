/*
 * Holds two composable lambdas keyed -1296425951 and 1278388841. The first has an empty body. The
 * second builds a column node inline, padded and filled with the theme's secondary canvas color,
 * and stacks five GivingFormPaymentMethodButton variants in it. All five variants share the
 * GIVING_FORM tracking screen. The column is set up in a fixed order before any child is composed:
 * measure policy, local map, composite key hash and materialized modifier are written to the node
 * through the updater. composer.x() then follows the last child. Both lambdas use the same
 * changed-flags guard as the other giving form lambdas.
 */
package church.life.app.giving.view

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.a_2
import androidx.compose.runtime.b_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import j1.f_2
import j1.g_2
import j1.w2_2
import l0.k_2
import o3.i_2
import v1.c_2

internal object `ComposableSingletons$GivingFormPaymentMethodButtonKt` {
    /**
     * Apart from the paired b_2.Q and b_2.P calls under b_2.H(), this lambda emits nothing in
     * either branch.
     */
    internal val `lambda$_1296425951` = r1.b_2.c(-1296425951, false) { composer: a_2, changed: Int ->
        if ((changed and 3) != 2 || !composer.k()) {
            if (b_2.H()) {
                b_2.Q(-1296425951, changed, -1, "church.life.app.giving.view.ComposableSingletons\$GivingFormPaymentMethodButtonKt.lambda$-1296425951.<anonymous> (GivingFormPaymentMethodButton.kt:76)")
            }
            if (b_2.H()) {
                b_2.P()
            }
        } else {
            composer.M()
        }
    }

    internal val `lambda$1278388841` = r1.b_2.c(1278388841, false) { composer: a_2, changed: Int ->
        if ((changed and 3) != 2 || !composer.k()) {
            if (b_2.H()) {
                b_2.Q(1278388841, changed, -1, "church.life.app.giving.view.ComposableSingletons\$GivingFormPaymentMethodButtonKt.lambda$1278388841.<anonymous> (GivingFormPaymentMethodButton.kt:129)")
            }
            val background = BackgroundKt.d(androidx.compose.ui.b_2.a, LifeChurchTheme.INSTANCE.getColors(composer, 6).getCanvas().getSecondary_0d7_KjU(), null, 2, null)
            // A single spacing of 16 feeds both the outer padding and the value given to
            // Arrangement.a.n. Changing it moves both together.
            val spacing = 16f
            val padded = PaddingKt.i(background, i_2.i(spacing))
            // Inlined column layout: create or reuse the node, then set its measure policy, locals and modifier
            val measurePolicy = androidx.compose.foundation.layout.b_2.a(Arrangement.a.n(i_2.i(spacing)), c_2.a.k(), composer, 6)
            // The key hash is taken before the node is started, because it is compared against the
            // node's stored value below.
            val compositeKeyHash = g_2.a(composer, 0)
            val localMap = composer.t()
            val materialized = ComposedModifierKt.e(composer, padded)
            val companion = ComposeUiNode.d0
            val factory = companion.a()
            if (composer.m() !is f_2) {
                g_2.c()
            }
            composer.J()
            // composer.g() chooses between handing the factory to composer.l and calling
            // composer.u(). Either way, every property after this point is written through the
            // same updater.
            if (composer.g()) {
                composer.l(factory)
            } else {
                composer.u()
            }
            val updater = w2_2.a(composer)
            w2_2.b(updater, measurePolicy, companion.c())
            w2_2.b(updater, localMap, companion.e())
            val setCompositeKeyHash = companion.b()
            // The hash is written only when updater.g() is true or the stored value from
            // updater.D() differs. For example, a stored 10 against a new 10 skips both updater.v
            // and updater.s.
            if (updater.g() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.s(compositeKeyHash, setCompositeKeyHash)
            }
            // The materialized padded background modifier is written last, after the measure
            // policy, locals and key hash.
            w2_2.b(updater, materialized, companion.d())
            val columnScope = k_2.a
            val screen = TrackingScreen.GIVING_FORM
            // The five children cover these cases: a Visa card ending 4635, no method, no method
            // with the fifth argument true, a Visa card with a long display name, and no method
            // with the sixth argument true. The calls that pass a method use 221616, and those
            // passing null use 224688.
            GivingFormPaymentMethodButtonKt.GivingFormPaymentMethodButton(null, null, screen, GivingPaymentMethod("", GivingPaymentMethod.Attributes("Visa", "Credit Card", "Visa ending in 4635", "4635", null, null, false, "07/2023", "07/2023", null, 560, null)), false, false, composer, 221616, 1)
            GivingFormPaymentMethodButtonKt.GivingFormPaymentMethodButton(null, null, screen, null, false, false, composer, 224688, 1)
            GivingFormPaymentMethodButtonKt.GivingFormPaymentMethodButton(null, null, screen, null, true, false, composer, 224688, 1)
            GivingFormPaymentMethodButtonKt.GivingFormPaymentMethodButton(null, null, screen, GivingPaymentMethod("", GivingPaymentMethod.Attributes("Visa", "Credit Card", "Long Payment Method Name Value 123456789", "4635", null, null, false, "07/2023", "07/2023", null, 560, null)), false, false, composer, 221616, 1)
            GivingFormPaymentMethodButtonKt.GivingFormPaymentMethodButton(null, null, screen, null, false, true, composer, 224688, 1)
            // composer.x() comes after the last button, so the five calls sit between composer.J()
            // above and this call. New children belong before it.
            composer.x()
            if (b_2.H()) {
                b_2.P()
            }
        } else {
            composer.M()
        }
    }
}
