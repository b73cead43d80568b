/*
 * Holds one cached composable lambda that draws FamilyGiftPrivacyNoticeText over a background
 * filled with the theme's secondary canvas colour. It builds a box node by hand. It computes the
 * modifier and measure policy, then writes the policy, the composer's locals, the composite key
 * hash and the final modifier into the node, in that order. Then it calls the child and ends with
 * composer.x(). The child call has to stay between this setup and composer.x() so that it sits
 * inside the box.
 */
package church.life.app.giving.view

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.runtime.a_2
import androidx.compose.runtime.b_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import church.life.app.theme.LifeChurchTheme
import j1.f_2
import j1.g_2
import j1.w2_2
import v1.c_2

object `ComposableSingletons$FamilyGiftPrivacyNoticeTextKt` {
    /**
     * The same integer key is passed to r1.b_2.c and to the b_2.Q trace call, and the trace label
     * names the FamilyGiftPrivacyNoticeText source file.
     */
    internal val `lambda$83457351`: Function2<a_2, Int, Unit> = r1.b_2.c(83457351, false) { composer: a_2, changed: Int ->
        if ((changed and 0x3) == 2 && composer.k()) {
            // Only composer.M() runs when changed masked with 0x3 equals 2 and composer.k() is
            // true, and nothing is emitted. For example, changed = 6 gives 6 and 3 = 2 and takes
            // this branch, while changed = 7 gives 3 and falls through.
            composer.M()
        } else {
            // b_2.Q here and b_2.P at the end sit behind the same b_2.H() check, so they run as a
            // pair around the body.
            if (b_2.H()) {
                b_2.Q(83457351, changed, -1, "church.life.app.giving.view.ComposableSingletons${'$'}FamilyGiftPrivacyNoticeTextKt.lambda$83457351.<anonymous> (FamilyGiftPrivacyNoticeText.kt:51)")
            }
            // The colour is read from LifeChurchTheme through the composer each time the lambda
            // runs, so it follows the current theme.
            val modifier = BackgroundKt.d(
                androidx.compose.ui.b_2.a,
                LifeChurchTheme.getColors(composer, 6).getCanvas().getSecondary(),
                null,
                2,
                null,
            )
            val measurePolicy = BoxKt.h(c_2.a.o(), false)
            val compositeKeyHash = g_2.a(composer, 0)
            val localMap = composer.t()
            val materializedModifier = ComposedModifierKt.e(composer, modifier)
            val nodeCompanion = ComposeUiNode.d0
            val factory = nodeCompanion.a()
            // Emit the box node and apply its measure policy, locals and modifier
            if (composer.m() !is f_2) {
                g_2.c()
            }
            composer.J()
            // composer.g() picks between composer.l(factory) and composer.u(). Only the first path
            // uses factory.
            if (composer.g()) {
                composer.l(factory)
            } else {
                composer.u()
            }
            val updater = w2_2.a(composer)
            w2_2.b(updater, measurePolicy, nodeCompanion.c())
            w2_2.b(updater, localMap, nodeCompanion.e())
            val setCompositeKeyHash = nodeCompanion.b()
            // The hash is written only when updater.g() is true or the stored updater.D() differs
            // from compositeKeyHash, so an unchanged hash is not written again.
            if (updater.g() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.s(compositeKeyHash, setCompositeKeyHash)
            }
            w2_2.b(updater, materializedModifier, nodeCompanion.d())
            val boxScope = BoxScopeInstance.a
            FamilyGiftPrivacyNoticeText(composer, 0)
            composer.x()
            if (b_2.H()) {
                b_2.P()
            }
        }
    }
}
