/*
 * Holds two composable lambdas as fields of one object, so each is built once. The first renders
 * ManualACHBankAccountView with two new input wrappers and five no-op callbacks. The second opens
 * ModalContent and passes the first as its content. The content field is declared first, so it is
 * already set when the modal lambda uses it.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import church.life.app.giving.model.InputWrapper
import church.life.app.giving.ui.modal.BaseModalKt

object `ComposableSingletons$ManualACHBankAccountViewKt` {
    /**
     * Bank account form content. Its first two arguments are null, followed by the two input
     * wrappers and the callbacks.
     */
    internal val `lambda$-1583074148`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1583074148,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1583074148,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$ManualACHBankAccountViewKt.lambda\$-1583074148.<anonymous> (ManualACHBankAccountView.kt:271)"
            )
        }
        // Both wrappers are built fresh on each run of this body and are not remembered, so every
        // recomposition passes new instances to the view.
        val accountNumberInput = InputWrapper(null, null, null, 7, null)
        val nameInput = InputWrapper(null, null, null, 7, null)
        // Each of the five callbacks is remembered. On the first composition rememberedValue
        // returns Composer.Empty and an empty lambda is stored, and later runs read that same
        // instance back. The account-number and name handlers take a String, and the checked
        // handler takes a Boolean.
        composer.startReplaceGroup(1849434622)
        var onAccountNumberChange = composer.rememberedValue()
        if (onAccountNumberChange === Composer.Empty) {
            onAccountNumberChange = { it: String -> }
            composer.updateRememberedValue(onAccountNumberChange)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onNameChange = composer.rememberedValue()
        if (onNameChange === Composer.Empty) {
            onNameChange = { it: String -> }
            composer.updateRememberedValue(onNameChange)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onContinue = composer.rememberedValue()
        if (onContinue === Composer.Empty) {
            onContinue = {}
            composer.updateRememberedValue(onContinue)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onCheckedChange = composer.rememberedValue()
        if (onCheckedChange === Composer.Empty) {
            onCheckedChange = { obj: Boolean -> }
            composer.updateRememberedValue(onCheckedChange)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onCancel = composer.rememberedValue()
        if (onCancel === Composer.Empty) {
            onCancel = {}
            composer.updateRememberedValue(onCancel)
        }
        composer.endReplaceGroup()
        // The casts restore the function types lost when the callbacks were read back as Any?, and
        // the trailing integers are flags handed through unchanged.
        ManualACHBankAccountViewKt.ManualACHBankAccountView(
            null,
            null,
            accountNumberInput,
            nameInput,
            onAccountNumberChange as (String) -> Unit,
            onNameChange as (String) -> Unit,
            onContinue as () -> Unit,
            onCheckedChange as (Boolean) -> Unit,
            onCancel as () -> Unit,
            composer,
            115040262,
            2
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Modal wrapper. It skips when nothing changed, and traces only while tracing is running.
     */
    internal val `lambda$-687218440`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -687218440,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -687218440,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$ManualACHBankAccountViewKt.lambda\$-687218440.<anonymous> (ManualACHBankAccountView.kt:270)"
            )
        }
        // The first three arguments are false, null and zero, and the content is the form lambda
        // above.
        BaseModalKt.ModalContent_cf5BqRc(false, null, 0L, `lambda$-1583074148`, composer, 3072, 7)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
