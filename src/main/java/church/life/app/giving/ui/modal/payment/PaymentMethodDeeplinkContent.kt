/*
 * Compose content, written as a Function2 class, that wraps ManagePaymentMethodScreen in
 * LifeChurchTheme for GivingManagePaymentMethodActivity. It carries the deeplinked payment method
 * id and the edit flag into the screen and reads the activity's paymentMethodViewModel when
 * composing. The outer body and the inner theme content follow the same pattern: skip if possible,
 * open a trace section, compose, then close the trace.
 */
package church.life.app.giving.ui.modal.payment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import church.life.app.theme.LifeChurchTheme

internal class PaymentMethodDeeplinkContent(
    private val activity: GivingManagePaymentMethodActivity,
    private val paymentMethodIdFromDeeplink: String?,
    private val shouldOpenEditPaymentMethod: Boolean,
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // When the low two bits of changed equal 2 and the composer allows skipping, no input
        // changed, so the group is skipped and no trace section is opened.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                1270952863,
                changed,
                -1,
                "church.life.app.giving.ui.modal.payment.GivingManagePaymentMethodActivity.onCreate.<anonymous> (GivingManagePaymentMethodActivity.kt:52)",
            )
        }

        // The inner content is remembered under a fixed key, so recompositions reuse the same
        // lambda instance.
        LifeChurchTheme(false, rememberComposableLambda(-1488523739, true, { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return@rememberComposableLambda
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    -1488523739,
                    changed,
                    -1,
                    "church.life.app.giving.ui.modal.payment.GivingManagePaymentMethodActivity.onCreate.<anonymous>.<anonymous> (GivingManagePaymentMethodActivity.kt:53)",
                )
            }

            // The screen receives the same view model instance the activity holds.
            activity.ManagePaymentMethodScreen(
                activity.paymentMethodViewModel,
                paymentMethodIdFromDeeplink,
                shouldOpenEditPaymentMethod,
                composer,
                0,
                0,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }, composer, 54), composer, 48, 1)

        // Closes the outer trace section; it pairs with the traceEventStart above and must stay
        // after the theme call.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
