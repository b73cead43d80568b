/*
 * Formats Braintree Venmo and PayPal account nonces as readable multi-line text, and hosts
 * ExperimentsView inside the app theme, passing it a callback that finishes the activity.
 */
package church.life.app.profile.developerMenu

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import com.braintreepayments.api.paypal.PayPalAccountNonce
import com.braintreepayments.api.venmo.VenmoAccountNonce

/**
 * Each field goes on its own line, and the name line joins first and last name with a single
 * space.
 */
fun VenmoAccountNonce.prettyPrint(): String {
    return "Account Nonce: ${this.string}\n" +
            "Name: ${this.firstName} ${this.lastName}\n" +
            "Phone Number: ${this.phoneNumber}\n" +
            "Username: ${this.username}\n" +
            "IsDefault: ${this.isDefault}"
}

/**
 * Same layout as the Venmo version, except the phone comes from phone and there is no username
 * line.
 */
fun PayPalAccountNonce.prettyPrint(): String {
    return "Account Nonce: ${this.string}\n" +
            "Name: ${this.firstName} ${this.lastName}\n" +
            "Phone Number: ${this.phone}\n" +
            "IsDefault: ${this.isDefault}"
}

class ExperimentsActivity : BaseAppCompatActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContent {
            LifeChurchTheme {
                // The trailing lambda closes this activity whenever ExperimentsView calls it.
                ExperimentsView { finish() }
            }
        }
    }
}
