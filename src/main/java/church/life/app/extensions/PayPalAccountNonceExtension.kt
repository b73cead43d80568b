package church.life.app.extensions

import church.life.lccommon.model.giving.GivingAddress
import com.braintreepayments.api.paypal.PayPalAccountNonce

/**
 * Builds a GivingAddress from five fields of this nonce's c().
 */
val PayPalAccountNonce.givingAddress: GivingAddress get() = GivingAddress(
    address1 = c().i(),
    address2 = c().c(),
    locality = c().f(),
    region = c().d(),
    postalCode = c().a(),
)
