/*
 * Holds one cached composable lambda that stacks five GivingFormAmountFundView calls in a column.
 * Each call gets the Tithe fund, the GIVING_FORM screen and "$". The calls differ only in the
 * sixth argument and the first boolean. The column is padded by one spacing value, which also sets
 * the gap between items. Node setup follows the same order as the other cached lambdas: measure
 * policy, locals, composite key hash and modifier, then the children, then composer.x().
 */
package church.life.app.giving.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.a_2
import androidx.compose.runtime.b_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingFund
import j1.f_2
import j1.g_2
import j1.w2_2
import l0.k_2
import o3.i_2
import v1.c_2

object `ComposableSingletons$GivingFormAmountFundViewKt` {
    internal val `lambda$-796652966`: Function2<a_2, Int, Unit> = r1.b_2.c(-796652966, false) { composer: a_2, changed: Int ->
        if ((changed and 0x3) == 2 && composer.k()) {
            // Only composer.M() runs when changed masked with 0x3 equals 2 and composer.k() is
            // true, so no column or rows are emitted on that pass.
            composer.M()
        } else {
            if (b_2.H()) {
                b_2.Q(-796652966, changed, -1, "church.life.app.giving.view.ComposableSingletons${'$'}GivingFormAmountFundViewKt.lambda$-796652966.<anonymous> (GivingFormAmountFundView.kt:189)")
            }
            val baseModifier = androidx.compose.ui.b_2.a
            // This one value feeds both PaddingKt.i and Arrangement.a.n, so changing it moves the
            // outer padding and the item gap together.
            val spacing = 16f
            val modifier = PaddingKt.i(baseModifier, i_2.i(spacing))
            // c_2.a.k() supplies the alignment that the measure policy is built with.
            val measurePolicy = androidx.compose.foundation.layout.b_2.a(Arrangement.a.n(i_2.i(spacing)), c_2.a.k(), composer, 6)
            val compositeKeyHash = g_2.a(composer, 0)
            val localMap = composer.t()
            val materializedModifier = ComposedModifierKt.e(composer, modifier)
            val nodeCompanion = ComposeUiNode.d0
            val factory = nodeCompanion.a()
            // Emit the column node and apply its measure policy, locals and modifier
            if (composer.m() !is f_2) {
                g_2.c()
            }
            composer.J()
            if (composer.g()) {
                composer.l(factory)
            } else {
                composer.u()
            }
            val updater = w2_2.a(composer)
            w2_2.b(updater, measurePolicy, nodeCompanion.c())
            w2_2.b(updater, localMap, nodeCompanion.e())
            val setCompositeKeyHash = nodeCompanion.b()
            // The key hash is rewritten only when updater.g() is true or the stored updater.D() no
            // longer equals compositeKeyHash.
            if (updater.g() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.s(compositeKeyHash, setCompositeKeyHash)
            }
            w2_2.b(updater, materializedModifier, nodeCompanion.d())
            val columnScope = k_2.a
            // Every call below shares this screen value and the trailing 918777216 and 3
            // arguments.
            val screen = TrackingScreen.GIVING_FORM
            // This is the base row: "777" with all three booleans false.
            GivingFormAmountFundView(
                null, null, null, screen, "$", "777",
                GivingFund(GivingFund.Attributes("Tithe", "", "", "", true)),
                false, false, false, composer, 918777216, 3,
            )
            // This call differs from the first only in passing null instead of "777" as the sixth
            // argument.
            GivingFormAmountFundView(
                null, null, null, screen, "$", null,
                GivingFund(GivingFund.Attributes("Tithe", "", "", "", true)),
                false, false, false, composer, 918777216, 3,
            )
            // Only the first boolean is true here; everything else matches the first call.
            GivingFormAmountFundView(
                null, null, null, screen, "$", "777",
                GivingFund(GivingFund.Attributes("Tithe", "", "", "", true)),
                true, false, false, composer, 918777216, 3,
            )
            // Uses the longer "7777" with every other argument unchanged.
            GivingFormAmountFundView(
                null, null, null, screen, "$", "7777",
                GivingFund(GivingFund.Attributes("Tithe", "", "", "", true)),
                false, false, false, composer, 918777216, 3,
            )
            GivingFormAmountFundView(
                null, null, null, screen, "$", "777",
                GivingFund(GivingFund.Attributes("Tithe", "", "", "", true)),
                false, false, false, composer, 918777216, 3,
            )
            // composer.x() comes after the last call, so all five rows are children of the column
            // node built above.
            composer.x()
            if (b_2.H()) {
                b_2.P()
            }
        }
    }
}
