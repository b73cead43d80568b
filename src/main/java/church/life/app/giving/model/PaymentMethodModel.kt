/*
 * Form state for adding a payment method: bank routing and account inputs that start empty and
 * invalid, optional Stripe card parameters, a loading flag and an error event.
 */
package church.life.app.giving.model

import com.stripe.android.model.PaymentMethodCreateParams

data class PaymentMethodModel(
    val routingNumber: InputWrapper = InputWrapper("", ValidTextFieldState.INVALID),
    val accountNumber: InputWrapper = InputWrapper("", ValidTextFieldState.INVALID),
    val stripeCard: PaymentMethodCreateParams? = null,
    val isLoading: Boolean = false,
    val errorEvent: ErrorEvent = ErrorEvent()
)
