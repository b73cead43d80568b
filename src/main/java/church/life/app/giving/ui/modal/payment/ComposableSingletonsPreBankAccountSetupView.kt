/*
 * Holds three composable lambdas as fields of one object, so each is built once. The first is card
 * content: it emits a Column node by hand and composes three DescriptionView rows inside it, each
 * with a drawable and a title and description string. The second renders PreBankAccountSetupView
 * with three no-op callbacks. The third opens ModalContent with the second as its content, and the
 * second is declared first, so it is set before the third reads it.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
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
import androidx.compose.ui.res.StringResources_androidKt
import church.life.app.R
import church.life.app.giving.ui.modal.BaseModalKt

object `ComposableSingletons$PreBankAccountSetupViewKt` {
    /**
     * Content lambda that receives a column scope, which it does not use.
     */
    internal val `lambda$-50409827`: Function3<ColumnScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -50409827,
        false
    ) { cardScope: ColumnScope, composer: Composer, changed: Int ->
        if ((changed and 17) == 16 && composer.skipping) {
            // When the changed flags show nothing new and the composer may skip, this group is
            // skipped and the rows drawn before stay as they were.
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        // The trace section opened here is closed after the column node is ended.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -50409827,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$PreBankAccountSetupViewKt.lambda\$-50409827.<anonymous> (PreBankAccountSetupView.kt:172)"
            )
        }
        // Inlined Column layout around the three description rows
        val modifier = Modifier
        // The rows are stacked top-down with start alignment. The policy is obtained through the
        // composer, so it must be read inside this composition.
        val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        // Hash, locals and materialized modifier are read before the node is opened, because the
        // updater writes all three into it.
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.Constructor
        // invalidApplier is called if the applier is not an Applier.
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        // Opens a reusable node that must be closed by the endNode below. A new node is created
        // while inserting, and otherwise the existing one is reused.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Each set_impl writes to the node only when the value differs from the last one stored.
        val updater = Updater.constructor_impl(composer)
        Updater.set_impl(updater, measurePolicy, nodeCompanion.SetMeasurePolicy)
        Updater.set_impl(updater, localMap, nodeCompanion.SetResolvedCompositionLocals)
        val setCompositeKeyHash = nodeCompanion.SetCompositeKeyHash
        // The key hash is written on a new node, or when it changed, and is remembered so an
        // unchanged value is skipped next time.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHash)
        }
        // The modifier is set last, after the measure policy and the locals.
        Updater.set_impl(updater, materializedModifier, nodeCompanion.SetModifier)
        val columnScope = ColumnScopeInstance
        // Rows are emitted in order: sparkle icon first, then the shield, then the lock. Changing
        // the call order changes their order on screen.
        PreBankAccountSetupViewKt.DescriptionView(
            R.drawable.ic_sparkle,
            StringResources_androidKt.stringResource(R.string.giving_simple_and_easy_title, composer, 0),
            StringResources_androidKt.stringResource(R.string.giving_simple_and_easy_description, composer, 0),
            composer,
            0
        )
        PreBankAccountSetupViewKt.DescriptionView(
            R.drawable.ic_milestones_shield,
            StringResources_androidKt.stringResource(R.string.giving_safe_and_secure_title, composer, 0),
            StringResources_androidKt.stringResource(R.string.giving_safe_and_secure_description, composer, 0),
            composer,
            0
        )
        PreBankAccountSetupViewKt.DescriptionView(
            R.drawable.ic_filled_lock,
            StringResources_androidKt.stringResource(R.string.giving_private_title, composer, 0),
            StringResources_androidKt.stringResource(R.string.giving_private_description, composer, 0),
            composer,
            0
        )
        // Ends the Column node. The three DescriptionView calls above fall between start and end,
        // which makes them its children.
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Setup view content: a null first argument plus dismiss, accept and not-now callbacks.
     */
    internal val `lambda$-787405162`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -787405162,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -787405162,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$PreBankAccountSetupViewKt.lambda\$-787405162.<anonymous> (PreBankAccountSetupView.kt:253)"
            )
        }
        // Each callback is remembered. The first composition stores an empty lambda, and later
        // runs read that same instance back.
        composer.startReplaceGroup(1849434622)
        var onDismiss = composer.rememberedValue()
        if (onDismiss === Composer.Empty) {
            onDismiss = {}
            composer.updateRememberedValue(onDismiss)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onAccept = composer.rememberedValue()
        if (onAccept === Composer.Empty) {
            onAccept = {}
            composer.updateRememberedValue(onAccept)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onNotNow = composer.rememberedValue()
        if (onNotNow === Composer.Empty) {
            onNotNow = {}
            composer.updateRememberedValue(onNotNow)
        }
        composer.endReplaceGroup()
        // The casts restore the function types read back as Any?, and the trailing integers are
        // flags handed through unchanged.
        PreBankAccountSetupViewKt.PreBankAccountSetupView(
            null, onDismiss as () -> Unit,
            onAccept as () -> Unit, onNotNow as () -> Unit, composer, 3504, 1
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Modal wrapper around the setup view.
     */
    internal val `lambda$1214318010`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1214318010,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1214318010,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$PreBankAccountSetupViewKt.lambda\$1214318010.<anonymous> (PreBankAccountSetupView.kt:252)"
            )
        }
        // The first three arguments are false, null and zero, and the content is the setup view
        // lambda.
        BaseModalKt.ModalContent_cf5BqRc(false, null, 0L, `lambda$-787405162`, composer, 3072, 7)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
