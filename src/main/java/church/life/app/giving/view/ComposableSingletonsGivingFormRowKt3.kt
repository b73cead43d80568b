/*
 * A singleton function object that builds a box node inline, filled with the theme's secondary
 * canvas color, and places one GivingFormRowColumn_RPmYEkk in it. That row uses the COMPACT style
 * and the theme's primary canvas color. The node is prepared in a fixed order: the BoxKt.h measure
 * policy, the local map, the composite key hash and finally the materialized background modifier.
 * Only after that is the row composed and composer.x() called. The whole body is skipped in favor
 * of composer.M() when the low two bits of changed equal 2 and composer.k() is true.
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

internal object `ComposableSingletons$GivingFormRowKt$3` : (a_2, Int) -> Unit {
    override fun invoke(composer: a_2, changed: Int) {
        if ((changed and 3) != 2 || !composer.k()) {
            if (b_2.H()) {
                b_2.Q(-2086589460, changed, -1, "church.life.app.giving.view.ComposableSingletons\$GivingFormRowKt.lambda$-2086589460.<anonymous> (GivingFormRow.kt:461)")
            }
            val modifierCompanion = androidx.compose.ui.b_2.a
            val theme = LifeChurchTheme.INSTANCE
            // theme.getColors is read twice with the same composer and the value 6: once here for
            // the box background and once for the row's color.
            val background = BackgroundKt.d(modifierCompanion, theme.getColors(composer, 6).getCanvas().getSecondary_0d7_KjU(), null, 2, null)
            // Inlined box layout: create or reuse the node, then set its measure policy, locals and modifier
            val measurePolicy = BoxKt.h(c_2.a.o(), false)
            val compositeKeyHash = g_2.a(composer, 0)
            val localMap = composer.t()
            val materialized = ComposedModifierKt.e(composer, background)
            val companion = ComposeUiNode.d0
            val factory = companion.a()
            // This type check on composer.m() runs before composer.J(). g_2.c() is reached only
            // when the check fails.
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
            w2_2.b(updater, measurePolicy, companion.c())
            w2_2.b(updater, localMap, companion.e())
            val setCompositeKeyHash = companion.b()
            // As in the column layout, the hash is pushed only when updater.g() is true or the
            // stored updater.D() value differs. Equal hashes leave the node untouched.
            if (updater.g() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.s(compositeKeyHash, setCompositeKeyHash)
            }
            w2_2.b(updater, materialized, companion.d())
            val boxScope = BoxScopeInstance.a
            // The row receives the primary canvas color, while the box behind it uses the
            // secondary one, so the two colors differ in this layout. The trailing 6 is passed
            // unchanged, as in the other theme reads.
            GivingFormRowKt.GivingFormRowColumn_RPmYEkk(GivingFormRowStyle.COMPACT, theme.getColors(composer, 6).getCanvas().getPrimary_0d7_KjU(), composer, 6)
            composer.x()
            if (b_2.H()) {
                b_2.P()
            }
        } else {
            composer.M()
        }
    }
}
