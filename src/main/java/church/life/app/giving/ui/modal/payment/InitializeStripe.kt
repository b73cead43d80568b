/*
 * Initializes Stripe's global PaymentConfiguration with the key from PaymentsUtil before Stripe
 * payment UI is used.
 */
package church.life.app.giving.ui.modal.payment

import android.content.Context
import church.life.app.util.PaymentsUtil
import com.stripe.android.PaymentConfiguration

internal fun initializeStripe(context: Context) {
    PaymentConfiguration.init(context, PaymentsUtil.getStripePublicKey())
}
