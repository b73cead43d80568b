/*
 * Shows a Stripe expiry-date text view layered over an empty framed text field, so the field looks
 * like the app's other inputs while Stripe parses and validates the date. Each edit reports either
 * a month/year string or null to the caller. Focus changes flip a remembered flag that thickens
 * the frame border, and gaining focus also notifies the caller.
 */
package church.life.app.giving.ui.modal.payment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import church.life.app.giving.common.ValidTextField
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.extensions.getMonthStringFromExpiration
import church.life.lccommon.extensions.getYearStringFromExpiration
import com.stripe.android.view.ExpiryDateEditText

@Composable
fun StripeExpiryDateField(
    expiration: String?,
    hint: String,
    onFocused: () -> Unit = { },
    onExpirationChange: (String?) -> Unit
) {
    // Only the view's focus listener writes this flag; drawing the frame reads it to pick a 2dp
    // border when focused and 1dp otherwise.
    val focused = remember { mutableStateOf(false) }

    // Joins the month and year parts with no separator, e.g. helpers returning "04" and "27" give
    // "0427", which the Stripe view then formats; a null expiration gives an empty field.
    val initialValue = expiration?.let { it.getMonthStringFromExpiration() + it.getYearStringFromExpiration() }.orEmpty()
    // Colors are read here in composition because the factory below is not composable; they are
    // applied only once, when the view is created.
    val textColor = LifeChurchTheme.colors.text.primary
    val hintColor = LifeChurchTheme.colors.buttons.disabled.text

    Box {
        // Empty framed field; the Stripe view drawn over it takes the input
        ValidTextField(
            value = "",
            onValueChange = { },
            modifier = Modifier
                .border(
                    if (focused.value) 2.dp else 1.dp,
                    LifeChurchTheme.colors.buttons.disabled.background,
                    RoundedCornerShape(8.dp)
                )
                .fillMaxWidth(),
            colorsBorder = Color.Transparent
        )
        // Drawn after the frame so it sits on top; the start padding keeps its text off the
        // frame's border.
        AndroidView(
            factory = { context ->
                ExpiryDateEditText(context).apply {
                    setTextColor(
                        textColor.toArgb()
                    )
                    // The text is set before the watcher is attached, so this initial value fires
                    // no change callback; validity is checked right after instead.
                    setText(initialValue)
                    setHint(hint)
                    // An invalid or empty starting value is reported as null during view creation,
                    // so the caller clears any expiration it was holding.
                    if (!isDateValid) {
                        onExpirationChange(null)
                    }
                    setHintTextColor(hintColor.toArgb())
                    // Transparent so the framed field underneath stays visible.
                    setBackgroundResource(android.R.color.transparent)
                    addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            if (isDateValid) {
                                // Reports the validated date's month and year as numbers joined by
                                // a slash, e.g. month 4 and year 27 give "4/27".
                                onExpirationChange("${validatedDate?.month}/${validatedDate?.year}")
                            } else {
                                onExpirationChange(null)
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) { }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) { }
                    })
                    // Replaces any focus listener the view had; onFocused is called only when
                    // focus is gained, not when it is lost.
                    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                        focused.value = hasFocus
                        if (hasFocus) onFocused()
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(start = 12.dp)
        )
    }

}

@Preview
@Composable
private fun StripeExpiryDateFieldPreview() {
    LifeChurchTheme {
        // A null expiration starts the field empty; the trailing lambda is onExpirationChange.
        StripeExpiryDateField(null, "") {

        }
    }
}
