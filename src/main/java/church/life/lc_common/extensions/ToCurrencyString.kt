/*
 * Formats numeric text as currency; unparsable text counts as zero and a trailing ".00" is
 * stripped.
 */
package church.life.lc_common.extensions

import java.text.NumberFormat
import java.util.Currency

fun String.toCurrencyString(
  currencyCode: String
): String = NumberFormat.getCurrencyInstance().apply {
  currency = Currency.getInstance(currencyCode)
}.format((toDoubleOrNull() ?: 0.toDouble()))
  .replace(("\\.00+$").toRegex(), "")
