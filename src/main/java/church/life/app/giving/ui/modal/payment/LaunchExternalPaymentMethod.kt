/*
 * Builds the Braintree payment launcher intent for the given external payment method type and
 * starts it from the manage-payment-method activity.
 */
package church.life.app.giving.ui.modal.payment

import church.life.app.giving.model.ExternalPaymentMethodType
import church.life.app.intents.Intents

internal fun launchExternalPaymentMethod(
    activity: GivingManagePaymentMethodActivity,
    type: ExternalPaymentMethodType
) {
    val intent = Intents.toBraintreePaymentLauncher(activity, type)
    Intents.startActivity(activity, intent)
}
