/*
 * Holds three composable lambdas as fields of one object, so each is built once and reused on
 * every composition. The first draws the localized save label in the theme's body style inside a
 * button row. The other two nest. The outer one opens ModalContent and hands it the inner one as
 * content, and the inner one renders AddPaymentCardScreen with a null first argument and
 * do-nothing callbacks. The inner field is declared first, so it is already set when the outer
 * lambda reads it.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.res.StringResources_androidKt
import church.life.app.R
import church.life.app.giving.ui.modal.BaseModalKt
import church.life.app.theme.LifeChurchTheme
import com.stripe.android.model.PaymentMethodCreateParams

object `ComposableSingletons$AddPaymentCardScreenKt` {
    /**
     * Button-row content. It is handed the row scope but never uses it, and it only places a Text
     * whose string comes from R.string.save and whose style is the theme body typography.
     */
    internal val `lambda$-929762426`: Function3<RowScope, Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -929762426,
        false
    ) { textButtonScope: RowScope, composer: Composer, changed: Int ->
        if ((changed and 17) == 16 && composer.skipping) {
            // Skip path: when the changed flags report nothing new and the composer allows
            // skipping, skipToGroupEnd moves past this group's recorded output, which then stays
            // on screen unchanged.
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        // Start and end of the trace are guarded by the same check, so a trace section is opened
        // and closed only while tracing is running.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -929762426,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$AddPaymentCardScreenKt.lambda\$-929762426.<anonymous> (AddPaymentCardScreen.kt:51)"
            )
        }
        // Only the text and the style are given. The other arguments are left at zero or null, and
        // the trailing integers are flags handed through to Text as they are.
        TextKt.Text_4IGK_g(
            StringResources_androidKt.stringResource(R.string.save, composer, 0),
            null,
            0L, 0L, null, null, null, 0L,
            null,
            null, 0L, 0, false, 0, 0, null,
            LifeChurchTheme.INSTANCE.getTypography(composer, 6).body,
            composer, 0, 0, 65534
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Modal content for the lambda below. It builds three callbacks and passes them to
     * AddPaymentCardScreen, with null as the first argument.
     */
    internal val `lambda$-180704811`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        -180704811,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -180704811,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$AddPaymentCardScreenKt.lambda\$-180704811.<anonymous> (AddPaymentCardScreen.kt:83)"
            )
        }
        // Remember pattern. On the first composition rememberedValue returns Composer.Empty, so a
        // new empty lambda is stored. Later compositions read back that same instance, which keeps
        // the screen's arguments equal between runs.
        composer.startReplaceGroup(1849434622)
        var onPaymentMethodCreated = composer.rememberedValue()
        if (onPaymentMethodCreated === Composer.Empty) {
            onPaymentMethodCreated = { params: PaymentMethodCreateParams? -> }
            composer.updateRememberedValue(onPaymentMethodCreated)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onCancel = composer.rememberedValue()
        if (onCancel === Composer.Empty) {
            onCancel = {}
            composer.updateRememberedValue(onCancel)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(1849434622)
        var onSave = composer.rememberedValue()
        if (onSave === Composer.Empty) {
            onSave = {}
            composer.updateRememberedValue(onSave)
        }
        composer.endReplaceGroup()
        // The casts restore the function types of values that were read back from the composer as
        // Any?.
        AddPaymentCardScreenKt.AddPaymentCardScreen(
            null, onPaymentMethodCreated as (PaymentMethodCreateParams?) -> Unit,
            onCancel as () -> Unit, onSave as () -> Unit, composer, 3510
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Wraps the add-card screen in ModalContent by passing the lambda above as its content
     * argument.
     */
    internal val `lambda$679477753`: Function2<Composer, Int, Any?> = ComposableLambdaKt.composableLambdaInstance(
        679477753,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return@composableLambdaInstance
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                679477753,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.ComposableSingletons\$AddPaymentCardScreenKt.lambda\$679477753.<anonymous> (AddPaymentCardScreen.kt:82)"
            )
        }
        BaseModalKt.ModalContent_cf5BqRc(false, null, 0L, `lambda$-180704811`, composer, 3072, 7)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
