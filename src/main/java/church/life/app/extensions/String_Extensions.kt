package church.life.app.extensions

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Patterns
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.text.NumberFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.regex.Pattern

inline fun String.boldFirstLine(): SpannableStringBuilder {
    val builder = SpannableStringBuilder(this)
    val firstNewLine = indexOf("\n")

    if (firstNewLine != -1) {
        // The span ends before the newline, so only the first line is bold. Text with no newline
        // stays unstyled.
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, firstNewLine, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
}

@Composable
inline fun String.boldFirstLineCompose(): AnnotatedString {
    val firstNewLine = indexOf("\n")
    return buildAnnotatedString {
        if (firstNewLine != -1) {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(substring(0, firstNewLine))
            }
            // The rest starts at the newline, so the line break is kept.
            append(substring(firstNewLine))
        } else {
            append(this@boldFirstLineCompose)
        }
    }
}

@Composable
fun String.underlineTextCompose(startIdx: Int, endIdx: Int, onClick: () -> Unit): AnnotatedString {
    return buildAnnotatedString {
        // If either index is -1, the text is returned unstyled and has no link.
        if (startIdx != -1 && endIdx != -1) {
            append(substring(0, startIdx))
            // Because a listener is given, a click calls onClick instead of opening the url.
            withLink(
                LinkAnnotation.Url(
                    url = "URL",
                    styles = TextLinkStyles(
                        style = SpanStyle(
                            textDecoration = TextDecoration.Underline,
                        )
                    ),
                    linkInteractionListener = remember(onClick) {
                        // Keyed on onClick, so the listener is rebuilt only when the lambda
                        // changes.
                        LinkInteractionListener { onClick() }
                    },
                )
            ) {
                append(substring(startIdx, endIdx))
            }
            append(substring(endIdx))
        } else {
            append(this@underlineTextCompose)
        }
    }
}

fun String.getIntegerPart(): String {
    val validNumber = this.split(".").first().toLongOrNull() ?: return this.split(".").first()
    // Example: "1234567.89" gives "1,234,567". Locale.US fixes the comma grouping whatever the
    // device locale is.
    return NumberFormat.getNumberInstance(Locale.US).format(validNumber)
}

fun String.getFractionPart(): String? {
    return if (this.contains(".")) {
        // Example: "12.50" gives "50". The digits are returned as written, so leading zeros are
        // kept.
        this.split(".").last()
    } else {
        null
    }
}

/**
 * Turn a hex color into a Compose color
 */
fun String.getComposeColorFromHexColor(): androidx.compose.ui.graphics.Color {
    // parseColor throws IllegalArgumentException on input it cannot parse.
    return androidx.compose.ui.graphics.Color(Color.parseColor(this))
}

fun String.isHexColor(): Boolean {
    // matches() needs the whole string to fit. It accepts 3, 6 or 8 hex digits after '#'.
    return Pattern.compile("#([0-9a-fA-F]{3}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})").matcher(this).matches()
}

/**
 * Return decoded String URL to ignore encoded string include %20 which presents space
 */
fun String.getDecodedStringUrl(): String {
    // Besides %XX escapes, '+' is also decoded to a space.
    return URLDecoder.decode(this, StandardCharsets.UTF_8.toString())
}

/**
 * Function to convert the date string from one format to another
 * Use the default arguments if the required formats are the same
 * Returns the string unchanged if it cannot be parsed
 *  @param fromPattern The format of the date string
 *  @param toPattern The format to which the date string needs to be converted
 */
fun String.changeDateFormat(fromPattern: String = "yyyy-MM-dd", toPattern: String = "MMM d, yyyy"): String {
    val formatterOld: DateTimeFormatter = DateTimeFormatter.ofPattern(fromPattern)
    return try {
        // Only parse failures fall back to the input. An invalid pattern string still throws
        // IllegalArgumentException.
        LocalDate.parse(this, formatterOld).format(DateTimeFormatter.ofPattern(toPattern))
    } catch(e: DateTimeParseException) {
        this
    }
}

/**
 * Validates an email address.
 *
 * This function uses a regular expression to check if the email address
 * conforms to a valid format.
 *
 * @return `true` if the email is valid, `false` otherwise.
 */
fun String.isValidEmail(): Boolean =
    Patterns.EMAIL_ADDRESS.pattern().toRegex().matches(this)

/**
 * The same URL over TLS: "http://..." becomes "https://..."; any other string is returned as it is.
 */
fun String.toTlsUrl(): String = if (startsWith("http://")) "https://" + substring("http://".length) else this
