/*
 * String formatting helpers backed by java.util locale data: country codes become display names,
 * and numeric strings become currency text.
 */
package church.life.lccommon.extensions

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

val String.toCountryName: String get() {
    val locale = Locale("", this)
    return locale.displayCountry
}

fun String.toCurrencyString(currencyCode: String): String {
    val amount = this.toDoubleOrNull() ?: 0.0
    val formatter = NumberFormat.getCurrencyInstance()
    formatter.currency = Currency.getInstance(currencyCode)
    val amountString = formatter.format(amount)
    // Non-numeric input formats as zero. A trailing .00 is stripped, so 12.00 becomes $12 for USD
    // in a dot-decimal locale. In locales with a comma separator nothing is stripped.
    return amountString.replace("\\.00+$".toRegex(), "")
}

val String.toLanguageName: String get() {
    return this
}
