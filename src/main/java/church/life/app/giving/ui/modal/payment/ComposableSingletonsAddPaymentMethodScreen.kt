/*
 * Holds three composable lambdas as fields of one object, so each is built once and then shared.
 * Two of them nest: the outer one opens ModalContent and passes the inner one, which renders
 * AddPaymentMethodScreen with seven no-op callbacks and the flags true and false. The third builds
 * a Box by hand, with the theme's secondary canvas colour and 16 dp padding, and puts
 * ContinueWithSection inside it with both flags false. Every callback is stored through the
 * composer's remembered slots, so recompositions hand the screens the same instances.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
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
import church.life.app.giving.ui.modal.BaseModalKt
import church.life.app.theme.LifeChurchTheme

object `ComposableSingletons$AddPaymentMethodScreenKt` {
    /**
     * Inner modal content. It renders AddPaymentMethodScreen with a null first argument,
     * do-nothing handlers for back, add card, dismiss, continue, retry, error dismiss and success
     * dismiss, and then true and false.
     */
    internal val `lambda$-1280606044`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1280606044,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            // When the changed flags show nothing new and the composer may skip, skipToGroupEnd
            // keeps the earlier output and leaves this group.
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        // Tracing is opened here and closed at the end only when a trace is running, so the two
        // calls always come as a pair.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1280606044,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$AddPaymentMethodScreenKt.lambda\$-1280606044.<anonymous> (AddPaymentMethodScreen.kt:413)"
            )
        }
        // Each of the seven callbacks is remembered under the same group key. The first
        // composition finds Composer.Empty and stores a new empty lambda, and later passes read
        // the stored one back.
        composer.startReplaceGroup(1849434622)
        var onBack = composer.rememberedValue()
        if (onBack === Composer.Empty) {
            onBack = {}
            composer.updateRememberedValue(onBack)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onAddCard = composer.rememberedValue()
        if (onAddCard === Composer.Empty) {
            onAddCard = {}
            composer.updateRememberedValue(onAddCard)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onDismiss = composer.rememberedValue()
        if (onDismiss === Composer.Empty) {
            onDismiss = {}
            composer.updateRememberedValue(onDismiss)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onContinueClick = composer.rememberedValue()
        if (onContinueClick === Composer.Empty) {
            onContinueClick = {}
            composer.updateRememberedValue(onContinueClick)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onRetryClick = composer.rememberedValue()
        if (onRetryClick === Composer.Empty) {
            onRetryClick = {}
            composer.updateRememberedValue(onRetryClick)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onErrorDismiss = composer.rememberedValue()
        if (onErrorDismiss === Composer.Empty) {
            onErrorDismiss = {}
            composer.updateRememberedValue(onErrorDismiss)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onSuccessDismiss = composer.rememberedValue()
        if (onSuccessDismiss === Composer.Empty) {
            onSuccessDismiss = {}
            composer.updateRememberedValue(onSuccessDismiss)
        }
        composer.endReplaceGroup()
        // The trailing integers are change and default flags handed through to the screen
        // unchanged.
        AddPaymentMethodScreenKt.AddPaymentMethodScreen(
            null,
            onBack as () -> Unit,
            onAddCard as () -> Unit,
            onDismiss as () -> Unit,
            onContinueClick as () -> Unit,
            onRetryClick as () -> Unit,
            onErrorDismiss as () -> Unit,
            onSuccessDismiss as () -> Unit,
            true,
            false,
            composer,
            920350128,
            1
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Outer modal lambda. It passes the lambda above as ModalContent's content, so that field has
     * to be initialized before this one runs.
     */
    internal val `lambda$721117128`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(721117128, false) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                721117128,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$AddPaymentMethodScreenKt.lambda\$721117128.<anonymous> (AddPaymentMethodScreen.kt:412)"
            )
        }
        // The first three arguments are false, null and zero.
        BaseModalKt.ModalContent_cf5BqRc(
            false,
            null,
            0L,
            `lambda$-1280606044`,
            composer,
            3072,
            7
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Renders ContinueWithSection on its own, inside a padded Box with a coloured background.
     */
    internal val `lambda$-438875139`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -438875139,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -438875139,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$AddPaymentMethodScreenKt.lambda\$-438875139.<anonymous> (AddPaymentMethodScreen.kt:432)"
            )
        }
        // Modifiers wrap from the inside out. The background is applied first and the 16 dp
        // padding is added around it, so the padding sits inside the coloured area.
        val modifier = PaddingKt.padding_3ABfNKs(
            BackgroundKt.`background_bw27NRU$default`(
                Modifier,
                LifeChurchTheme.INSTANCE.getColors(composer, 6).canvas.secondary_0d7_KjU,
                null,
                2,
                null
            ),
            Dp.constructor_impl(16.0f)
        )
        // The Box measure policy aligns children to the top start and does not propagate the
        // minimum constraints.
        val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        // The composite key hash, the current composition locals and the materialized modifier are
        // read before the node is opened, because all three are written into it by the updater
        // below.
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val materializedModifier = ComposedModifierKt.materializeModifier(composer, modifier)
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.Constructor
        // invalidApplier is called if the composer's applier is not an Applier.
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        // startReusableNode must be matched by the endNode after the children. A new layout node
        // is created only while inserting, and an existing one is reused otherwise.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // The measure policy, locals and modifier are set through the updater, which writes to the
        // node only when a value changes.
        val updater = Updater.constructor_impl(composer)
        Updater.set_impl(updater, measurePolicy, nodeCompanion.SetMeasurePolicy)
        Updater.set_impl(updater, localMap, nodeCompanion.SetResolvedCompositionLocals)
        val setCompositeKeyHash = nodeCompanion.SetCompositeKeyHash
        // The key hash is written when the node is new or when the stored hash differs, and the
        // new value is remembered so an unchanged hash is not written again.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHash)
        }
        Updater.set_impl(updater, materializedModifier, nodeCompanion.SetModifier)
        // The box scope is taken but not used by the child below.
        val boxScope = BoxScopeInstance
        // The four ContinueWithSection callbacks follow the same remember pattern as above, so
        // their identities stay stable across recompositions.
        composer.startReplaceGroup(1849434622)
        var onContinue = composer.rememberedValue()
        if (onContinue === Composer.Empty) {
            onContinue = {}
            composer.updateRememberedValue(onContinue)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onEdit = composer.rememberedValue()
        if (onEdit === Composer.Empty) {
            onEdit = {}
            composer.updateRememberedValue(onEdit)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onSkip = composer.rememberedValue()
        if (onSkip === Composer.Empty) {
            onSkip = {}
            composer.updateRememberedValue(onSkip)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onHelp = composer.rememberedValue()
        if (onHelp === Composer.Empty) {
            onHelp = {}
            composer.updateRememberedValue(onHelp)
        }
        composer.endReplaceGroup()
        // Both leading flags are false, and the last integer is a change mask handed through
        // unchanged.
        AddPaymentMethodScreenKt.ContinueWithSection(
            false, false, onContinue as () -> Unit, onEdit as () -> Unit,
            onSkip as () -> Unit, onHelp as () -> Unit, composer, 224694
        )
        // Closes the Box node opened by startReusableNode. ContinueWithSection is composed between
        // the two calls, which makes it the Box's child.
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
