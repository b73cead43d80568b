/*
 * Extension helpers on strings for three jobs: building a currency amount one keypad character at
 * a time, adding query parameters to URLs, and parsing or reformatting dates, times and card
 * expirations. The amount functions share hasSeparator and fractionParts to find the decimal
 * point, allow at most MAXIMUM_FRACTION_DIGITS decimals, and keep values inside CurrencyUtil.USD's
 * minimum and maximum. preferredImageUrl builds on appendingParameters, which returns the string
 * unchanged when URLBuilder cannot handle it.
 */
package church.life.lccommon.extensions

import church.life.lccommon.utils.CurrencyUtil
import io.ktor.http.URLBuilder
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDate
import kotlinx.datetime.toLocalDateTime
import java.time.Month
import java.util.Locale

const val MAXIMUM_FRACTION_DIGITS = 2

/**
 * Appends one typed digit to an amount string. A null, empty or "0" amount is replaced by the
 * digit. With a decimal point, input stops once two decimals exist, so "3.4" plus "5" gives
 * "3.45", and "3.45" plus any digit stays "3.45".
 */
fun String?.amountByAddingNumber(value: String): String {

    if (this.isNullOrEmpty() || this == "0") {
        return value
    }

    if (hasSeparator) {
        if (this.fractionParts.length >= MAXIMUM_FRACTION_DIGITS) {
            return this
        }

        val newValue = (this + value).toDoubleOrNull()

        // A decimal amount below the USD minimum returns that minimum instead, written without a
        // trailing ".0" when it is a whole number.
        if (newValue != null && newValue < CurrencyUtil.USD.minimumAmount) {
            val minimumAmount = CurrencyUtil.USD.minimumAmount
            return if (minimumAmount.toString().split(".").lastOrNull() == "0") {
                minimumAmount.toInt().toString()
            } else {
                minimumAmount.toString()
            }
        }

        return this + value
    }

    if (this == "0" && value == "0") {
        return this
    }

    // Whole amounts are clamped to the USD range, and a result such as 125.0 prints as "125". Text
    // that does not parse as a number leaves the amount unchanged.
    return (this + value).toDoubleOrNull()?.coerceIn(
        CurrencyUtil.USD.minimumAmount,
        CurrencyUtil.USD.maximumAmount
    )?.let { amount ->
        if (amount.toString().fractionParts == "0") {
            amount.toInt().toString()
        } else {
            amount.toString()
        }
    } ?: this
}

/**
 * Adds a decimal point only once: null or empty becomes "0.", "12" becomes "12.", and "12.5" is
 * returned as is.
 */
fun String?.amountByAddingDot(): String {
    if (this.isNullOrEmpty()) {
        return "0."
    }

    return if (!this.hasSeparator) {
        "$this."
    } else {
        this
    }
}

/**
 * Deletes the last character. "0." or any single character yields null rather than an empty
 * string, so "12." becomes "12" and "7" becomes null.
 */
fun String?.amountByRemovingCharacter(): String? {
    if (this.isNullOrEmpty()) {
        return this
    }

    return if (this == "0." || this.length == 1) {
        null
    } else {
        this.dropLast(1)
    }
}

val String.hasSeparator: Boolean
    get() {
        return this.contains(".")
    }

/**
 * Returns the text after the last dot, so "12.50" gives "50", while both "12." and a string with
 * no dot give an empty string.
 */
val String.fractionParts: String
    get() {
        return if (this.hasSeparator) {
            split(".").lastOrNull() ?: ""
        } else {
            ""
        }
    }

fun String.appendingParameters(key: String, value: String?): String {
    if (value == null) return this

    // A string that URLBuilder rejects comes back unchanged instead of throwing.
    runCatching {
        val urlBuilder = URLBuilder(this)
        urlBuilder.parameters.append(key, value)
        urlBuilder.buildString()
    }.onSuccess {
        return it
    }.onFailure {
        return this
    }

    return this
}

/**
 * Adds dpr first, then w, each only when it is given. Values keep Double formatting, so a width of
 * 300 is sent as "300.0".
 */
fun String.preferredImageUrl(dpr: Double?, width: Double?): String {
    var returnValue = this

    if (dpr != null) {
        returnValue = this.appendingParameters("dpr", dpr.toString())
    }

    if (width != null) {
        returnValue = returnValue.appendingParameters("w", width.toString())
    }

    return returnValue
}

/**
 * Expirations are split on "/", so "3/2027" gives month "03" and year "27". A string with no slash
 * feeds its whole text to both parts.
 */
fun String.getMonthStringFromExpiration(): String {
    return this.split("/").first().padStart(2, '0')
}

fun String.getYearStringFromExpiration(): String {
    return this.split("/").last().takeLast(2).padStart(2, '0')
}

fun String.toCapitalized(): String {
    return this.lowercase(Locale.ROOT).replaceFirstChar { it.uppercase(Locale.ROOT) }
}

/**
 * A null receiver counts as epoch day 0. The result is null when dateString is null, and true only
 * when the other date is at least one day later, so equal dates give false.
 */
fun String?.isEarlierThanDateString(dateString: String?): Boolean? {
    val the = this?.toLocalDate() ?: LocalDate.fromEpochDays(0)
    val otherDate = dateString?.toLocalDate()
    return otherDate?.let {
        val isEarlier = the.daysUntil(otherDate) > 0
        print(isEarlier)
        isEarlier
    }
}

/**
 * Replaces only the final occurrence, so "a.b.c".replaceLast(".", "-") gives "a.b-c". With no
 * match, the string is returned unchanged.
 */
fun String.replaceLast(oldValue: String, replacement: String): String =
    lastIndexOf(oldValue)
        .takeIf { it >= 0 }
        ?.let { startIndex -> replaceRange(startIndex, startIndex + oldValue.length, replacement) }
        ?: this

/**
 * Converts "HH:mm" to 12-hour text: "13:30" becomes "1:30 PM" and "00:15" becomes "12:15 AM". When
 * the text before the first colon is not a number, the input is returned unchanged.
 */
fun String.to12hFormat(): String {
    val separator = ":"
    val am = " AM"
    val pm = " PM"

    substringBefore(separator).toIntOrNull()
        ?.let { hour ->

            val suffix = if (hour < 12) am else pm

            val result = hour % 12
            return (if (result == 0) "12" else result.toString()) + separator + substringAfter(separator) + suffix
        }

    return this
}

/**
 * Any failure gives null, such as a missing day, an unknown month name, or a day past the end of
 * the month.
 */
fun String.toLocationDateOrNull(): LocalDate? = runCatching {
    // Expects "<month name> <day of month>", e.g. "March 5", in the current year
    val splitString = split(" ")
    val day = splitString[1].toInt()
    LocalDate(LocalDate.today.year, Month.valueOf(splitString[0].uppercase(Locale.ROOT)), day)
}.getOrNull()

fun String.toLocalDateOrNull(): LocalDate? =
    try {
        // Tries an ISO calendar date first.
        toLocalDate()
    } catch (e: Throwable) {
        // Fall back to a full instant, taking its date in the system time zone
        try {
            Instant.parse(this).toLocalDateTime(TimeZone.currentSystemDefault()).date
        } catch (e: Throwable) {
            null
        }
    }

fun String?.isLifeChurchOnlineUrl(): Boolean {
    if (this == null) return false

    val hosts = listOf("online.venue.example", "www.online.venue.example")
    val url = this.replace("https://", "").replace("http://", "")
    return hosts.any { url.startsWith(it) }
}

/**
 * Accepts only lowercase hex digits, a version digit of 1 to 5 and a variant digit of 8, 9, a or
 * b, so uppercase UUIDs do not match.
 */
fun String.isUUID() = Regex("^[0-9a-f]{8}-[0-9a-f]{4}-[1-5][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}$").matches(this)
