package church.life.app.extensions

import church.life.lccommon.model.giving.GivingAddress
import com.braintreepayments.api.venmo.VenmoAccountNonce

/**
 * If the billing address is null, every address field is null.
 */
val VenmoAccountNonce.givingAddress: GivingAddress
    get() = GivingAddress(
        billingAddress?.streetAddress,
        billingAddress?.locality,
        billingAddress?.region,
        billingAddress?.postalCode,
        billingAddress?.countryCodeAlpha2
    )
