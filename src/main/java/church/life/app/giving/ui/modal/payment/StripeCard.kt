/*
 * Embeds Stripe's card input view in Compose and passes the card's current payment-method
 * parameters to the caller. It does this whenever part of the entry completes or the postal code
 * text changes. The caller receives the widget's value as-is, which may be null, and must keep it
 * itself, because this composable holds no state of its own.
 */
package church.life.app.giving.ui.modal.payment

import android.annotation.SuppressLint
import android.text.Editable
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import church.life.app.theme.LifeChurchTheme
import com.google.android.material.internal.TextWatcherAdapter
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardInputListener
import com.stripe.android.view.CardInputWidget

/**
 * The suppression covers the Material internal TextWatcherAdapter used below, which is a
 * restricted API.
 */
@SuppressLint("RestrictedApi")
@Composable
fun StripeCard(
    modifier: Modifier = Modifier,
    onCardUpdated: (PaymentMethodCreateParams?) -> Unit
) {
    // The factory runs once per view, so the listeners call the onCardUpdated passed at first
    // composition; later recompositions do not rebind it.
    AndroidView(
        factory = { context ->
            CardInputWidget(context).apply {
                // The postal code field is shown but optional, and it is not checked against the
                // US ZIP format.
                postalCodeEnabled = true
                postalCodeRequired = false
                usZipCodeRequired = false
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // No postal-code completion callback is wired below, so every keystroke in that
                // field re-reads and reports the parameters.
                setPostalCodeTextWatcher(object : TextWatcherAdapter() {
                    override fun afterTextChanged(s: Editable) {
                        onCardUpdated(paymentMethodCreateParams)
                    }
                })
                setCardInputListener(object : CardInputListener {
                    override fun onCardComplete() {
                        onCardUpdated(paymentMethodCreateParams)
                    }

                    override fun onExpirationComplete() {
                        onCardUpdated(paymentMethodCreateParams)
                    }

                    override fun onCvcComplete() {
                        onCardUpdated(paymentMethodCreateParams)
                    }

                    // Focus changes and postal code completion report nothing; postal updates come
                    // from the text watcher above instead.
                    override fun onFocusChange(focusField: CardInputListener.FocusField) {
                    }

                    override fun onPostalCodeComplete() {
                    }
                })
            }
        },
        modifier = modifier
    )
}

@Preview(showBackground = true)
@Composable
private fun StripeCardPreview() {
    LifeChurchTheme {
        StripeCard { }
    }
}
