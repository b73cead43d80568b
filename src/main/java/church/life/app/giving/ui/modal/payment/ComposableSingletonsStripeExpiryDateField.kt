/*
 * Renders StripeExpiryDateField inside a Box that is emitted by hand: full width, with the theme's
 * primary canvas colour as background and 16 dp of padding. It is kept as one composable lambda in
 * an object so it is built once. The Box node is opened, filled with its measure policy, locals,
 * key hash and modifier, given the field as its child, and then closed. The field's change
 * callback is remembered, so recompositions pass the same instance.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import church.life.app.theme.LifeChurchTheme

object `ComposableSingletons$StripeExpiryDateFieldKt` {
    /**
     * The lambda skips when nothing changed and the composer may skip.
     */
    internal val `lambda$-163127003`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -163127003,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -163127003,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$StripeExpiryDateFieldKt.lambda\$-163127003.<anonymous> (StripeExpiryDateField.kt:100)"
            )
        }
        // Modifiers apply from the inside out: full width first, then the background, then the
        // padding, so the padding sits inside the coloured area.
        val modifier =
            PaddingKt.padding_3ABfNKs(
                BackgroundKt.`background_bw27NRU$default`(
                    SizeKt.`fillMaxWidth$default`(Modifier, 0.0f, 1, null),
                    LifeChurchTheme.INSTANCE.getColors(composer, 6).canvas.primary_0d7_KjU,
                    null,
                    2,
                    null
                ),
                Dp.constructor_impl(16.0f)
            )
        // The Box aligns its child to the top start and does not propagate minimum constraints.
        val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.Constructor
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        // startReusableNode is paired with the endNode after the field. A new node is created
        // while inserting, and otherwise the existing one is reused.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater.constructor_impl(composer)
        Updater.set_impl(updater, measurePolicy, nodeCompanion.SetMeasurePolicy)
        Updater.set_impl(updater, localMap, nodeCompanion.SetResolvedCompositionLocals)
        val setCompositeKeyHash = nodeCompanion.SetCompositeKeyHash
        // The key hash is written when the node is new or when it changed, and is remembered so an
        // unchanged hash is not written again.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater.set_impl(updater, materializedModifier, nodeCompanion.SetModifier)
        val boxScope = BoxScopeInstance
        // The handler takes a nullable String. The first composition stores an empty lambda, and
        // later ones read the same one back.
        composer.startReplaceGroup(1849434622)
        var onValueChange = composer.rememberedValue()
        if (onValueChange === Composer.Empty) {
            onValueChange = { obj: String? -> }
            composer.updateRememberedValue(onValueChange)
        }
        composer.endReplaceGroup()
        // The field gets "10/29" as its value and "MM/YY" as the next string, with null as the
        // third argument. The last two integers are flags handed through unchanged.
        StripeExpiryDateFieldKt.StripeExpiryDateField(
            "10/29", "MM/YY", null, onValueChange as (String?) -> Unit, composer, 3126, 4
        )
        // Closes the Box node. The field composed since startReusableNode becomes its only child.
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
