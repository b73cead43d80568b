/*
 * Reads the country of the app configuration's first locale and maps a country code to its
 * currency code.
 */
package church.life.lccommon.utils

import androidx.core.os.ConfigurationCompat
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.persistence.appContext
import java.util.Currency
import java.util.Locale

fun countryCode(): String? = ConfigurationCompat.getLocales(appContext.resources.configuration).takeIf { it.size() > 0 }?.get(0)?.country

fun getCurrencyCodeFromCountryCode(countryCode: String?): String? =
    try {
        // A null code returns null without tracking. Currency.getInstance throws for a country it
        // cannot map, and that error is tracked and yields null.
        countryCode?.let { Currency.getInstance(Locale("en", it)) }?.currencyCode
    } catch (e: Exception) {
        TrackingUtil.trackError(ApiError("Failed to get currency code", e.localizedMessage), "Currency Code")
        null
    }
