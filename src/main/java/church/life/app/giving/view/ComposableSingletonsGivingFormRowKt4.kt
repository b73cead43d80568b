/*
 * A singleton function object that builds a box node inline over the theme's secondary canvas
 * color and composes one GivingFormRowColumn_RPmYEkk inside it. This row uses the VALUE1 style and
 * the ghost button background2 color. Measure policy, local map, key hash and background modifier
 * are written to the node in that order before the row, and composer.x() follows the row. Its
 * guard is written in the negated form, which calls composer.M() first, but it chooses the same
 * branch as the other row variants.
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

internal object `ComposableSingletons$GivingFormRowKt$4` : (a_2, Int) -> Unit {
    override fun invoke(composer: a_2, changed: Int) {
        // Negated guard: composer.M() runs only when changed and 3 equals 2 and composer.k() is
        // true. For example, changed = 2 with composer.k() false still composes the box.
        if ((changed and 3) == 2 && composer.k()) {
            composer.M()
        } else {
            if (b_2.H()) {
                b_2.Q(-470051033, changed, -1, "church.life.app.giving.view.ComposableSingletons\$GivingFormRowKt.lambda$-470051033.<anonymous> (GivingFormRow.kt:416)")
            }
            val modifierCompanion = androidx.compose.ui.b_2.a
            val theme = LifeChurchTheme.INSTANCE
            // The background color comes from the canvas palette, while the row color further down
            // comes from the ghost button palette. The two are read separately from the same theme
            // object.
            val background = BackgroundKt.d(modifierCompanion, theme.getColors(composer, 6).getCanvas().getSecondary_0d7_KjU(), null, 2, null)
            // Inlined box layout: create or reuse the node, then set its measure policy, locals and modifier
            val measurePolicy = BoxKt.h(c_2.a.o(), false)
            val compositeKeyHash = g_2.a(composer, 0)
            val localMap = composer.t()
            val materialized = ComposedModifierKt.e(composer, background)
            val companion = ComposeUiNode.d0
            val factory = companion.a()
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
            // The key hash is written only when updater.g() is true or updater.D() returns a
            // different value. A matching stored hash skips both updater.v and updater.s.
            if (updater.g() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.s(compositeKeyHash, setCompositeKeyHash)
            }
            w2_2.b(updater, materialized, companion.d())
            val boxScope = BoxScopeInstance.a
            // Only the style and color differ from the COMPACT variant: VALUE1 with the ghost
            // button background2 color instead of the primary canvas color.
            GivingFormRowKt.GivingFormRowColumn_RPmYEkk(GivingFormRowStyle.VALUE1, theme.getColors(composer, 6).getButtons().getGhost().getBackground2_0d7_KjU(), composer, 6)
            composer.x()
            if (b_2.H()) {
                b_2.P()
            }
        }
    }
}
