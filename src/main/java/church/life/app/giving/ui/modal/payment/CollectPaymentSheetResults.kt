/*
 * Collects the view model's paymentSheetResult flow and turns each Stripe PaymentSheetResult into
 * posted messages and error tracking. The GivingManagePaymentMethodActivity extension delegates to
 * handlePaymentSheetResult, while the GivingPaymentMethodActivity form repeats the same branching
 * inline, so a change to one has to be mirrored in the other.
 */
package church.life.app.giving.ui.modal.payment

import church.life.app.R
import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackGivingError
import com.stripe.android.paymentsheet.PaymentSheetResult
import kotlinx.coroutines.flow.collectLatest

internal suspend fun GivingPaymentMethodViewModel.collectPaymentSheetResults(
    rawDataEnabled: Boolean, activity: GivingManagePaymentMethodActivity
) {
    paymentSheetResult.collectLatest {
        // The receiver view model is passed on so the Completed branch can print its
        // paymentMethod.
        handlePaymentSheetResult(it, rawDataEnabled, activity, this)
    }
}

internal suspend fun collectPaymentSheetResults(
        viewModel: GivingPaymentMethodViewModel,
        rawDataEnabled: Boolean,
        activity: GivingPaymentMethodActivity
) {

    viewModel.paymentSheetResult.collectLatest {
        when (it) {
            is PaymentSheetResult.Canceled -> {
                // Cancellation is reported only when raw data is enabled; otherwise it is silent.
                if (rawDataEnabled) {
                    MessageUtil.postError("Canceled", "The user canceled Payment Sheet Flow", 300)
                }
            }

            is PaymentSheetResult.Failed -> {
                // Something went wrong, show an error
                TrackingUtil.trackGivingError(it.error.message, TrackingScreen.PAYMENT_METHOD_LIST);

                // The failure is tracked in both modes; raw mode shows Stripe's own error message,
                // the other mode shows localized generic strings.
                if (rawDataEnabled) {
                    MessageUtil.postError("Error", it.error.message, 300)
                } else {
                    MessageUtil.postError(
                            activity.resources.getString(R.string.error_title),
                            activity.resources.getString(R.string.payment_method_setup_error_message), 300
                    )
                }
            }

            is PaymentSheetResult.Completed -> {
                if (rawDataEnabled) {
                    // Success shows nothing unless raw data is enabled, and then it prints the
                    // view model's paymentMethod.
                    MessageUtil.postError("Success", viewModel.paymentMethod.toString(), 300)
                }
                // Payment was completed successfully
            }
        }
    }
}
