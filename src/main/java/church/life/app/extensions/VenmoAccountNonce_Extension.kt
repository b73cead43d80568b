package church.life.app.extensions

import church.life.lccommon.model.giving.GivingAddress
import com.braintreepayments.api.venmo.VenmoAccountNonce

/**
 * If b() returns null, every address field is null.
 */
val VenmoAccountNonce.givingAddress: GivingAddress
    get() = GivingAddress(
        b()?.i(),
        b()?.c(),
        b()?.f(),
        b()?.d(),
        b()?.a()
    )
