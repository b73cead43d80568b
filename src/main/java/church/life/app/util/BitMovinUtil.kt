/*
 * Sets up casting for the Bitmovin player, but only when Google Play services report success.
 * initialize configures the cast manager with a receiver application id and a message namespace.
 * updateCastContext later points the manager at a given context. Both methods swallow any
 * exception, so a failure leaves casting as it was without telling the caller.
 */
package church.life.app.util

import android.content.Context
import com.bitmovin.player.casting.BitmovinCastManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object BitMovinUtil {

    @JvmStatic
    fun updateCastContext(context: Context) {
        try {
            val numberOfSuccessAvailable = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
            if (numberOfSuccessAvailable) {
                BitmovinCastManager.getInstance().updateContext(context)
            }
        } catch (e: Exception) {}
    }

    fun initialize(context: Context) {
        try {
            val receiverApplicationId = "YOUR_CAST_RECEIVER_APP_ID"
            val supportedNamespace = "com.life.church.messages"
            val numberOfSuccessAvailable = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
            if (numberOfSuccessAvailable) {
                BitmovinCastManager.initialize(
                    receiverApplicationId, // receiver applicationId
                    supportedNamespace // supported namespace
                )
            }
        } catch (e: Exception) {}
    }
}
