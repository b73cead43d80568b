/*
 * Holds four cached composable lambdas that render GivingFormAmountLabel with "$" in fixed
 * combinations of its three boolean arguments. Three of them build a column node by hand and emit
 * one label per entry of amounts, in list order. The fourth draws a single label for "8888888.88"
 * with no column around it. Each column lambda places its loop between composer.V, which takes
 * that lambda's own integer key, and composer.P(). The loop sits between node setup and
 * composer.x(), so every label becomes a child of that column.
 */
package church.life.app.giving.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.a_2
import androidx.compose.runtime.b_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import j1.f_2
import j1.g_2
import j1.w2_2
import l0.k_2
import v1.c_2

object `ComposableSingletons$GivingFormAmountLabelKt` {
    internal val `lambda$1106301095`: Function2<a_2, Int, Unit> = r1.b_2.c(1106301095, false) { composer: a_2, changed: Int ->
        if ((changed and 0x3) == 2 && composer.k()) {
            // Only composer.M() runs when changed masked with 0x3 equals 2 and composer.k() is
            // true. For example, changed = 2 skips, while changed = 0 or 1 draws.
            composer.M()
        } else {
            if (b_2.H()) {
                b_2.Q(1106301095, changed, -1, "church.life.app.giving.view.ComposableSingletons${'$'}GivingFormAmountLabelKt.lambda$1106301095.<anonymous> (GivingFormAmountLabel.kt:174)")
            }
            val baseModifier = androidx.compose.ui.b_2.a
            // The column uses Arrangement.a.g() and c_2.a.k() on the bare base modifier, so no
            // padding or background is added.
            val measurePolicy = androidx.compose.foundation.layout.b_2.a(Arrangement.a.g(), c_2.a.k(), composer, 0)
            val compositeKeyHash = g_2.a(composer, 0)
            val localMap = composer.t()
            val materializedModifier = ComposedModifierKt.e(composer, baseModifier)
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
            // The hash is written again only when updater.g() is true or updater.D() differs from
            // the newly computed compositeKeyHash.
            if (updater.g() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.s(compositeKeyHash, setCompositeKeyHash)
            }
            w2_2.b(updater, materializedModifier, nodeCompanion.d())
            val columnScope = k_2.a
            // Each column lambda passes a different key to composer.V. Here it is 498299222, and
            // composer.P() after the loop closes the bracket.
            composer.V(498299222)
            // An empty amounts yields an empty column, while three entries stack three labels in
            // list order.
            for (amount in amounts) {
                // This variant passes true, true, false as the booleans, with 27696 and 33 as the
                // trailing integers, the same as the other loops.
                GivingFormAmountLabel(null, "$", amount, true, true, false, composer, 27696, 33)
            }
            composer.P()
            composer.x()
            if (b_2.H()) {
                b_2.P()
            }
        }
    }

    /**
     * This lambda emits no column of its own. Its single label is placed directly by whatever
     * hosts the lambda.
     */
    internal val `lambda$-1441923045`: Function2<a_2, Int, Unit> = r1.b_2.c(-1441923045, false) { composer: a_2, changed: Int ->
        if ((changed and 0x3) == 2 && composer.k()) {
            composer.M()
        } else {
            if (b_2.H()) {
                b_2.Q(-1441923045, changed, -1, "church.life.app.giving.view.ComposableSingletons${'$'}GivingFormAmountLabelKt.lambda$-1441923045.<anonymous> (GivingFormAmountLabel.kt:208)")
            }
            // This shows the long value "8888888.88" with all booleans false, and it passes 28080
            // where the loops pass 27696.
            GivingFormAmountLabel(null, "$", "8888888.88", false, false, false, composer, 28080, 33)
            if (b_2.H()) {
                b_2.P()
            }
        }
    }

    internal val `lambda$-806594226`: Function2<a_2, Int, Unit> = r1.b_2.c(-806594226, false) { composer: a_2, changed: Int ->
        if ((changed and 0x3) == 2 && composer.k()) {
            composer.M()
        } else {
            if (b_2.H()) {
                b_2.Q(-806594226, changed, -1, "church.life.app.giving.view.ComposableSingletons${'$'}GivingFormAmountLabelKt.lambda$-806594226.<anonymous> (GivingFormAmountLabel.kt:191)")
            }
            val baseModifier = androidx.compose.ui.b_2.a
            val measurePolicy = androidx.compose.foundation.layout.b_2.a(Arrangement.a.g(), c_2.a.k(), composer, 0)
            val compositeKeyHash = g_2.a(composer, 0)
            val localMap = composer.t()
            val materializedModifier = ComposedModifierKt.e(composer, baseModifier)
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
            if (updater.g() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.s(compositeKeyHash, setCompositeKeyHash)
            }
            w2_2.b(updater, materializedModifier, nodeCompanion.d())
            val columnScope = k_2.a
            // This key differs from the other two column lambdas; the loop below passes all three
            // booleans as false.
            composer.V(-1097866817)
            for (amount in amounts) {
                GivingFormAmountLabel(null, "$", amount, false, false, false, composer, 27696, 33)
            }
            composer.P()
            composer.x()
            if (b_2.H()) {
                b_2.P()
            }
        }
    }

    internal val `lambda$-1167637097`: Function2<a_2, Int, Unit> = r1.b_2.c(-1167637097, false) { composer: a_2, changed: Int ->
        if ((changed and 0x3) == 2 && composer.k()) {
            composer.M()
        } else {
            if (b_2.H()) {
                b_2.Q(-1167637097, changed, -1, "church.life.app.giving.view.ComposableSingletons${'$'}GivingFormAmountLabelKt.lambda$-1167637097.<anonymous> (GivingFormAmountLabel.kt:157)")
            }
            val baseModifier = androidx.compose.ui.b_2.a
            val measurePolicy = androidx.compose.foundation.layout.b_2.a(Arrangement.a.g(), c_2.a.k(), composer, 0)
            val compositeKeyHash = g_2.a(composer, 0)
            val localMap = composer.t()
            val materializedModifier = ComposedModifierKt.e(composer, baseModifier)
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
            if (updater.g() || updater.D() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.s(compositeKeyHash, setCompositeKeyHash)
            }
            w2_2.b(updater, materializedModifier, nodeCompanion.d())
            val columnScope = k_2.a
            // This key differs from the other column lambdas; the labels below take true, false,
            // false.
            composer.V(-167714873)
            for (amountString in amounts) {
                GivingFormAmountLabel(null, "$", amountString, true, false, false, composer, 27696, 33)
            }
            composer.P()
            composer.x()
            if (b_2.H()) {
                b_2.P()
            }
        }
    }
}
