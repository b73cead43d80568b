/*
 * Maps a giving payment method's expiration status to theme label colors: yellow for expiring
 * soon, red for expired. The getters are Composable because they read LifeChurchTheme.
 */
package church.life.app.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.network.giving.model.GivingPaymentMethod

/**
 * Any other status, including VALID, gets a transparent background, so no badge fill shows.
 */
val GivingPaymentMethod.expirationBackgroundColor: Color
    @Composable
    get() {
        return when (expirationStatus) {
            GivingPaymentMethod.ExpireStatus.EXPIRING_SOON -> LifeChurchTheme.colors.labels.yellow.background
            GivingPaymentMethod.ExpireStatus.EXPIRED -> LifeChurchTheme.colors.labels.red.background
            else -> Color.Transparent
        }
    }

val GivingPaymentMethod.expirationTextColor: Color
    @Composable
    get() {
        return when (expirationStatus) {
            GivingPaymentMethod.ExpireStatus.EXPIRING_SOON -> LifeChurchTheme.colors.labels.yellow.text
            GivingPaymentMethod.ExpireStatus.EXPIRED -> LifeChurchTheme.colors.labels.red.text
            // Valid methods take the primary text color rather than a label color.
            GivingPaymentMethod.ExpireStatus.VALID -> LifeChurchTheme.colors.text.primary
        }
    }
