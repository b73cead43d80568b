/*
 * Renders StripeCard once, with 16 dp padding and a remembered callback that ignores the
 * PaymentMethodCreateParams it receives, kept as a single composable lambda in an object so it is
 * built only once.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.stripe.android.model.PaymentMethodCreateParams

object `ComposableSingletons$StripeCardKt` {
    /**
     * The lambda skips when the changed flags show nothing new and the composer may skip, and it
     * traces only while a trace is running.
     */
    internal val `lambda$-1479247047`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -1479247047,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -1479247047,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$StripeCardKt.lambda\$-1479247047.<anonymous> (StripeCard.kt:71)"
            )
        }
        // The padding is built anew on each run and is not remembered.
        val modifier = PaddingKt.padding_3ABfNKs(Modifier, Dp.constructor_impl(16.0f))
        // The callback takes nullable params. The first composition finds Composer.Empty and
        // stores an empty lambda, and later ones reuse it.
        composer.startReplaceGroup(1849434622)
        var onPaymentMethodCreated = composer.rememberedValue()
        if (onPaymentMethodCreated === Composer.Empty) {
            onPaymentMethodCreated = { params: PaymentMethodCreateParams? -> }
            composer.updateRememberedValue(onPaymentMethodCreated)
        }
        composer.endReplaceGroup()
        // The integers after the composer are flags handed through to StripeCard unchanged.
        StripeCardKt.StripeCard(
            modifier,
            onPaymentMethodCreated as (PaymentMethodCreateParams?) -> Unit, composer, 54, 0
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
