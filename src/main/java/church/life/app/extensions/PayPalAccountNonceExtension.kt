package church.life.app.extensions

import church.life.lccommon.model.giving.GivingAddress
import com.braintreepayments.api.paypal.PayPalAccountNonce

/**
 * Builds a GivingAddress from five fields of this nonce's billing address.
 */
val PayPalAccountNonce.givingAddress: GivingAddress get() = GivingAddress(
    street = billingAddress.streetAddress,
    city = billingAddress.locality,
    state = billingAddress.region,
    postalCode = billingAddress.postalCode,
    country = billingAddress.countryCodeAlpha2,
)
