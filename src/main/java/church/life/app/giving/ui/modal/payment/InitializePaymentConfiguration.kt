/*
 * Initializes Stripe's PaymentConfiguration with the Stripe public key held by PaymentsUtil, for
 * use by Stripe components created afterwards.
 */
package church.life.app.giving.ui.modal.payment

import android.content.Context

import church.life.app.util.PaymentsUtil

import com.stripe.android.PaymentConfiguration

internal fun initializePaymentConfiguration(
    localContext: Context
) {
    PaymentConfiguration.init(localContext, PaymentsUtil.stripePublicKey)
}
