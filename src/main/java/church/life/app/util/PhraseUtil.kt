/*
 * Sets up the Phrase SDK from a context and a debug flag, picking the development secret when
 * debugging and the production secret otherwise, and passing it with the distribution ID.
 */
package church.life.app.util

import android.content.Context

import com.ixmevel.android.sdk.Phrase

object PhraseUtil {

    private const val distributionID = "YOUR_PHRASE_DISTRIBUTION_ID"
    private const val secretDevelopment = "YOUR_PHRASE_DEVELOPMENT_SECRET"
    private const val secretProduction = "YOUR_PHRASE_PRODUCTION_SECRET"

    @JvmStatic
    fun initialize(context: Context, isDebug: Boolean) {
        val secret = if (isDebug) secretDevelopment else secretProduction
        Phrase.f(context, distributionID, secret)
        Phrase.a_5.d("3.12.5")
        Phrase.h()

    }
}
