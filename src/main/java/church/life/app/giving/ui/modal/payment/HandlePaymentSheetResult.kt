/*
 * Maps one Stripe PaymentSheetResult to messages posted through MessageUtil, with rawDataEnabled
 * choosing between diagnostic text and localized strings. The collectPaymentSheetResults extension
 * calls it for each emitted result, and the view model is passed only so the Completed branch can
 * print its paymentMethod.
 */
package church.life.app.giving.ui.modal.payment

import church.life.app.R
import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackGivingError

import com.stripe.android.paymentsheet.PaymentSheetResult

internal fun handlePaymentSheetResult(
    result: PaymentSheetResult,
    rawDataEnabled: Boolean,
    activity: GivingManagePaymentMethodActivity,
    viewModel: GivingPaymentMethodViewModel
) {
    when (result) {
        is PaymentSheetResult.Canceled -> {
            if (rawDataEnabled) {
                MessageUtil.postError(
                    "Canceled", "The user canceled Payment Sheet Flow", 300L
                )
            }
        }

        is PaymentSheetResult.Failed -> {
            // Tracking runs before any message and regardless of rawDataEnabled, so every failure
            // is recorded against the payment method list screen.
            TrackingUtil.trackGivingError(result.error.message, TrackingScreen.PAYMENT_METHOD_LIST)
            if (rawDataEnabled) {
                MessageUtil.postError("Error", result.error.message, 300L)
            } else {
                MessageUtil.postError(
                    activity.resources.getString(R.string.error_title),
                    activity.resources.getString(R.string.payment_method_setup_error_message),
                    300L
                )
            }
        }

        is PaymentSheetResult.Completed -> {
            // A completed sheet shows nothing unless raw data is enabled.
            if (rawDataEnabled) {
                MessageUtil.postError("Success", viewModel.paymentMethod.toString(), 300L)
            }
        }
    }
}
