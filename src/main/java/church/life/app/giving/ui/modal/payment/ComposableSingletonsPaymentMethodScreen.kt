/*
 * Holds two composable lambdas as fields of one object, so each is built once. The inner one
 * renders PaymentMethodScreen with a list of two methods from the GivingPaymentMethod companion,
 * an icon list from GivingUtil and four no-op callbacks. The outer one opens ModalContent with the
 * inner one as content. The inner field is declared first, so it is set before the outer one reads
 * it.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import church.life.app.giving.ui.modal.BaseModalKt
import church.life.app.util.GivingUtil
import church.life.lccommon.network.giving.model.GivingPaymentMethod

object `ComposableSingletons$PaymentMethodScreenKt` {
    /**
     * Payment method screen content. It skips when the changed flags show nothing new and the
     * composer may skip.
     */
    internal val `lambda$1409475763`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        1409475763,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1409475763,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$PaymentMethodScreenKt.lambda\$1409475763.<anonymous> (PaymentMethodScreen.kt:395)"
            )
        }
        val companion = GivingPaymentMethod.Companion
        // The list is rebuilt on every run: the Google Pay value first and the mocked value
        // second.
        val paymentMethods = listOf(companion.getGooglePay(), companion.getMocked())
        // Icon resource ids are taken from GivingUtil's getMockedPaymentMethodIcons.
        val mockedPaymentMethodIcons: List<Int> = GivingUtil.INSTANCE.getMockedPaymentMethodIcons()
        // The four callbacks are remembered. The first composition stores empty lambdas, and later
        // ones reuse them. The change handler takes a GivingPaymentMethod and ignores it.
        composer.startReplaceGroup(1849434622)
        var onContinue = composer.rememberedValue()
        if (onContinue === Composer.Empty) {
            onContinue = {}
            composer.updateRememberedValue(onContinue)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onPaymentMethodChanged = composer.rememberedValue()
        if (onPaymentMethodChanged === Composer.Empty) {
            onPaymentMethodChanged = { it: GivingPaymentMethod -> }
            composer.updateRememberedValue(onPaymentMethodChanged)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onSaveCard = composer.rememberedValue()
        if (onSaveCard === Composer.Empty) {
            onSaveCard = {}
            composer.updateRememberedValue(onSaveCard)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onAddCard = composer.rememberedValue()
        if (onAddCard === Composer.Empty) {
            onAddCard = {}
            composer.updateRememberedValue(onAddCard)
        }
        composer.endReplaceGroup()
        // Null fills the first, fourth, ninth and eleventh arguments, and the tenth and twelfth
        // are false and true. The last three integers are flags handed through unchanged.
        PaymentMethodScreenKt.PaymentMethodScreen(
            null,
            paymentMethods,
            mockedPaymentMethodIcons,
            null,
            onContinue as () -> Unit,
            onPaymentMethodChanged as (GivingPaymentMethod) -> Unit,
            onSaveCard as () -> Unit, onAddCard as () -> Unit, null, false,
            null, true, composer, 819686400, 54, 257
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Modal wrapper. It traces only while tracing is running.
     */
    internal val `lambda$-2075658793`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -2075658793,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -2075658793,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$PaymentMethodScreenKt.lambda\$-2075658793.<anonymous> (PaymentMethodScreen.kt:394)"
            )
        }
        // The first three arguments are false, null and zero.
        BaseModalKt.ModalContent_cf5BqRc(false, null, 0L, `lambda$1409475763`, composer, 3072, 7)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
