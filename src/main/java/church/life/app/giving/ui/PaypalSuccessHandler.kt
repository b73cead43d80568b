package church.life.app.giving.ui

import church.life.app.extensions.givingAddress
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.TokenizationMethod
import church.life.lccommon.viewmodel.events.giveWithPaymentToken
import com.braintreepayments.api.paypal.PayPalAccountNonce

/**
 * Signed-in users save the PayPal account as a payment method; guests give
 * with the token directly and the screen closes afterwards.
 */
internal suspend fun BraintreePaymentActivity.handlePaypalSuccess(nonce: PayPalAccountNonce) {
    // Only the guest branch calls finish(); the signed-in branch leaves the screen open after
    // saving.
    if (!isGuestGiving) {
        addPaymentMethodWith(nonce)
    } else {
        // The name argument joins two nonce fields with one space, so an empty field leaves a
        // stray leading or trailing space.
        AppViewModel.model.giveWithPaymentToken(
            nonce.string,
            null,
            TokenizationMethod.PAYPAL.value,
            "${nonce.firstName} ${nonce.lastName}",
            nonce.email,
            nonce.phone,
            nonce.givingAddress
        )
        finish()
    }
}
