/*
 * Collects and registers payment methods for giving in several ways: a bank account or card turned
 * into a Stripe token, a PayPal or Venmo nonce from the Braintree manager, or a Stripe
 * PaymentSheet backed by a SetupIntent. Successful flows pass a token id, nonce or SetupIntent id
 * to AppViewModel.model.addPaymentMethod, and removal goes through deletePaymentMethod. Form
 * inputs, their validity, the loading flag, error events and the current card all live in one
 * PaymentMethodModel StateFlow, replaced by copy on each change. PaymentSheet outcomes and
 * external method types are pushed to the UI through shared flows. presentPaymentSheet stores the
 * SetupIntent id that paymentResultCallback later registers, so it has to run first for that path.
 */
package church.life.app.giving.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import church.life.app.R
import church.life.app.giving.BraintreePaymentManager
import church.life.app.giving.model.ErrorEvent
import church.life.app.giving.model.ExternalPaymentMethodType
import church.life.app.giving.model.InputWrapper
import church.life.app.giving.model.PaymentMethodModel
import church.life.app.giving.model.ValidTextFieldState
import church.life.app.profile.developerMenu.prettyPrint
import church.life.app.util.PaymentsUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackGivingError
import church.life.lccommon.viewmodel.events.addPaymentMethod
import church.life.lccommon.viewmodel.events.deletePaymentMethod
import church.life.lccommon.viewmodel.events.onResetBraintreeNonce
import church.life.lccommon.viewmodel.events.onSetupIntentPaymentLauncherTap

import com.stripe.android.ApiResultCallback
import com.stripe.android.model.BankAccountTokenParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.Token
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update

/**
 * The Braintree manager is optional. When it is null, setupBraintree, the PayPal and Venmo
 * launches and their return handlers all do nothing through safe calls, and none of their
 * callbacks ever fire.
 */
class GivingPaymentMethodViewModel(
    val braintreePaymentManager: BraintreePaymentManager? = null
) : ViewModel() {
    var paymentMethod: PaymentMethod? = null
        private set
    /**
     * Set by presentPaymentSheet from the client secret. paymentResultCallback reads it and clears
     * it, but only when no Braintree nonce is present and only after the add call returns without
     * throwing.
     */
    var setupIntentId: String? = null

    /**
     * update { copy } on a MutableStateFlow is an atomic compare-and-set, so concurrent callbacks
     * that each change one field do not overwrite each other's changes.
     */
    private val _state by lazy { MutableStateFlow(PaymentMethodModel()) }
    val state: StateFlow<PaymentMethodModel> get() = _state

    /**
     * The shared flow has no replay and no buffer. An emit with no collector is dropped, and with
     * collectors it suspends until all of them have taken the value.
     */
    private val _externalPaymentMethodType = MutableSharedFlow<ExternalPaymentMethodType>()
    val externalPaymentMethodType: SharedFlow<ExternalPaymentMethodType> = _externalPaymentMethodType.asSharedFlow()

    private val _paymentSheetResult = MutableSharedFlow<PaymentSheetResult>()
    val paymentSheetResult: SharedFlow<PaymentSheetResult> = _paymentSheetResult.asSharedFlow()

    /**
     * Read once from the config snapshot when the view model is built, so later config changes do
     * not affect this instance. When true, Braintree results are shown as messages, and the
     * caller's onError is replaced rather than called.
     */
    private val rawDataEnabled = AppViewModel.model.stateFlow.value.config.bool(ConfigKey.raw_object_data)
    /**
     * A routing number must have exactly 9 characters, and an account number needs at least 2.
     * Only the length is checked here.
     */
    private val requireRoutingNumberLength = 9
    private val minAccountNumberLength = 2

    /**
     * Runs in viewModelScope, so it is cancelled if the view model is cleared. onFinish runs only
     * on success, and a failure changes neither the loading flag nor the error state.
     */
    private fun addPaymentMethod(
        token: String,
        onFinish: () -> Unit,
    ) {
        viewModelScope.launch {
            val success = AppViewModel.model.addPaymentMethod(
                paymentMethodNonce = token,
                setupIntentId = null,
            )
            if (success) {
                onFinish()
            }
        }
    }

    private fun createBankAccountToken(
        context: Context,
        onSuccess: (Token) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        // Adapts the two lambdas to Stripe's ApiResultCallback, so the caller's onSuccess and
        // onError receive the token or exception unchanged.
        val callback = object : ApiResultCallback<Token> {
            override fun onSuccess(result: Token) {
                onSuccess(result)
            }

            override fun onError(e: Exception) {
                onError(e)
            }
        }
        // PaymentsUtil builds a new Stripe client on each call. Account and routing numbers are read from
        // state at call time, and country and currency are always US and USD.
        val bankParams = BankAccountTokenParams(
            country = "US",
            currency = "USD",
            accountNumber = _state.value.accountNumber.value,
            routingNumber = _state.value.routingNumber.value,
        )
        PaymentsUtil.createBankAccountToken(context, bankParams, callback)
    }

    /**
     * The type name is uppercased and then looked up with valueOf. A name with no matching
     * constant throws IllegalArgumentException inside the launched coroutine, and nothing is
     * emitted.
     */
    fun externalPaymentMethodConfirmHandler(
        externalPaymentMethodType: String,
        billingDetails: PaymentMethod.BillingDetails,
    ) {
        viewModelScope.launch {
            _externalPaymentMethodType.emit(
                ExternalPaymentMethodType.valueOf(externalPaymentMethodType.uppercase())
            )
        }
    }

    /**
     * Passes the returning intent to the Braintree manager so it can finish a PayPal flow that was
     * started earlier.
     */
    fun handlePayPalReturnToApp(intent: Intent) {
        braintreePaymentManager?.handlePayPalReturnToApp(intent)
    }

    fun handleVenmoReturnToApp(intent: Intent) {
        braintreePaymentManager?.handleVenmoReturnToApp(intent)
    }

    fun launchPayPal(
        onFinish: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        // On success the nonce string is registered even when raw data is also shown. On cancel
        // only a "Cancel" tap is tracked, and the caller is not told. An error is tracked whether
        // or not raw data is enabled.
        braintreePaymentManager?.launchPayPal(onSuccess = { paypalAccountNonce ->
                if (rawDataEnabled) {
                    MessageUtil.postError("Success", paypalAccountNonce.prettyPrint())
                }
                addPaymentMethod(paypalAccountNonce.string, onFinish)
            },
            onError = {
                if(rawDataEnabled){
                    MessageUtil.postError(it)
                } else {
                    onError(it)
                }
                TrackingUtil.trackGivingError(it.message, TrackingScreen.NEW_PAYPAL)
            },
            onCancel = {
                if(rawDataEnabled) {
                    MessageUtil.postError("Canceled", "The user canceled PayPal transaction")
                }
                TrackingUtil.trackButtonTap(TrackingScreen.NEW_PAYPAL, "Cancel")
            }
        )
    }

    /**
     * Same flow as launchPayPal, but uses the Venmo screen for tracking and the Venmo messages.
     */
    fun launchVenmo(
        onFinish: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        braintreePaymentManager?.launchVenmo(onSuccess = { venmoAccountNonce ->
                if (rawDataEnabled) {
                    MessageUtil.postError("Success", venmoAccountNonce.prettyPrint())
                }
                addPaymentMethod(venmoAccountNonce.string, onFinish)
            },
            onError = {
                if(rawDataEnabled){
                    MessageUtil.postError(it)
                } else {
                    onError(it)
                }
                TrackingUtil.trackGivingError(it.message, TrackingScreen.NEW_VENMO)
            },
            onCancel = {
                if(rawDataEnabled) {
                    MessageUtil.postError("Canceled", "The user canceled Venmo transaction")
                }
                TrackingUtil.trackButtonTap(TrackingScreen.NEW_VENMO, "Cancel")
            }
        )
    }

    /**
     * The value is always stored, even when it is invalid. For example, "1" is marked INVALID and
     * "12" is VALID. Characters are not checked, so letters also count toward the length.
     */
    fun onAccountNumberChange(value: String) {
        val newValidState = when {
            value.length >= minAccountNumberLength -> ValidTextFieldState.VALID
            else -> ValidTextFieldState.INVALID
        }
        _state.update {
            it.copy(
                accountNumber = InputWrapper(
                    value = value,
                    validState = newValidState
                )
            )
        }
    }

    /**
     * If either field is not VALID, the method returns without showing an error or changing
     * loading. Loading is set before the token request, and both callbacks clear it.
     */
    fun onConfirmClick(context: Context, onPaymentSuccessfullyAdded: () -> Unit) {
        if(_state.value.routingNumber.validState == ValidTextFieldState.VALID
            && _state.value.accountNumber.validState == ValidTextFieldState.VALID
        ) {
            _state.update { it.copy(isLoading = true) }
            createBankAccountToken(
                context = context,
                onSuccess = { token ->
                    MainScope().launch {
                        // MainScope is not tied to viewModelScope, so registration keeps running
                        // after the view model is cleared. Loading is cleared whatever the result,
                        // but the success callback runs only when the add succeeds.
                        val success = AppViewModel.model.addPaymentMethod(
                            paymentMethodNonce = token.id,
                            setupIntentId = null
                        )
                        _state.update { it.copy(isLoading = false) }
                        if(success){
                            onPaymentSuccessfullyAdded()
                        }
                    }
                },
                onError = { exception ->
                    _state.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                    exception.localizedMessage.let { message ->
                        _state.update {
                            it.copy(
                                errorEvent = ErrorEvent(message = message)
                            )
                        }
                        TrackingUtil.trackGivingError(
                            "addingToken: $message"
                        )
                    }
                }
            )
        }
    }

    /**
     * Loading is set before the delete and cleared after it whatever the result.
     * onSuccessfullyRemoved runs only when the model reports success.
     */
    fun onRemovePaymentMethodClick(paymentMethodId: Long, onSuccessfullyRemoved: () -> Unit) {
        _state.update { it.copy(isLoading = true) }
        MainScope().launch {
            val success = AppViewModel.model.deletePaymentMethod(paymentMethodId = paymentMethodId)
            _state.update { it.copy(isLoading = false) }
            if(success){
                onSuccessfullyRemoved()
            }
        }
    }

    /**
     * Only an exact length is VALID. With 9 required, an 8-character value is INVALID and so is a
     * 10-character one.
     */
    fun onRoutingNumberChange(value: String) {
        val newValidState = when {
            value.length == requireRoutingNumberLength -> ValidTextFieldState.VALID
            else -> ValidTextFieldState.INVALID
        }
        _state.update {
            it.copy(
                routingNumber = InputWrapper(
                    value = value,
                    validState = newValidState
                )
            )
        }
    }

    /**
     * The card comes from onStripeCardUpdated. If there is no card, the only result is a
     * resource-based error event, and loading is never set.
     */
    fun onSaveCardClick(context: Context, onPaymentSuccessfullyAdded: () -> Unit) {
        val card = _state.value.stripeCard
        if(card != null){
            _state.update { it.copy(isLoading = true) }
            PaymentsUtil.createCardToken(
                context = context,
                card = card,
                onSuccess = { paymentMethod ->
                    MainScope().launch {
                        val success = AppViewModel.model.addPaymentMethod(
                            paymentMethodNonce = paymentMethod.id.toString(),
                            setupIntentId = null
                        )
                        _state.update { it.copy(isLoading = false) }
                        if(success){
                            onPaymentSuccessfullyAdded()
                        }
                    }
                },
                onError = { exception ->
                    _state.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                    exception.localizedMessage.let { message ->
                        _state.update {
                            it.copy(
                                errorEvent = ErrorEvent(message = message)
                            )
                        }
                        TrackingUtil.trackGivingError(
                            "addingToken: $message"
                        )
                    }
                }
            )
        } else {
            _state.update { it.copy(errorEvent = ErrorEvent(R.string.giving_error_card_data)) }
        }
    }

    /**
     * Passing null clears the card, so the next onSaveCardClick reports the card data error.
     */
    fun onStripeCardUpdated(card: PaymentMethodCreateParams?){
        _state.update { it.copy(stripeCard = card) }
    }

    /**
     * Canceled or Failed results are passed through unchanged. For Completed, a Braintree nonce in
     * global state takes priority over setupIntentId. If neither exists, added is true and
     * Completed is emitted without registering anything.
     */
    fun paymentResultCallback(result: PaymentSheetResult) {
        viewModelScope.launch {
            if (result !is PaymentSheetResult.Completed) {
                _paymentSheetResult.emit(result)
            }
            else {
                try {
                    val added = withContext(Dispatchers.Main) {
                        val nonce = AppViewModel.model.stateFlow.value.giving.braintreeNonce
                        if (nonce != null) {
                            AppViewModel.model.addPaymentMethod(paymentMethodNonce = nonce, setupIntentId = null)
                        } else {
                            setupIntentId?.let {
                                val ok = AppViewModel.model.addPaymentMethod(paymentMethodNonce = null, setupIntentId = it)
                                setupIntentId = null
                                ok
                            } ?: true
                        }
                    }
                    // Completed is emitted only after registration succeeds. If registration is
                    // rejected or anything in the block throws, a Failed result is emitted instead.
                    if (added) {
                        _paymentSheetResult.emit(result)
                    } else {
                        _paymentSheetResult.emit(PaymentSheetResult.Failed(IllegalStateException("Payment method was not saved")))
                    }
                } catch (e: Throwable) {
                    _paymentSheetResult.emit(PaymentSheetResult.Failed(e))
                }
            }
            // Runs after every outcome, including the caught failure. Because emit waits for
            // collectors, the nonce is reset only after the UI has taken the result.
            AppViewModel.model.onResetBraintreeNonce()
        }
    }

    /**
     * Asks the model for a setup intent. If any link in the chain to clientSecret is null, no
     * sheet is shown and setupIntentId keeps its previous value.
     */
    suspend fun presentPaymentSheet(paymentSheet: PaymentSheet, paymentSheetAppearance: PaymentSheet.Appearance){
        val clientSecret =
            AppViewModel.model.onSetupIntentPaymentLauncherTap(null)?.data?.attributes?.clientSecret
        clientSecret?.let {
            // the part of the clientSecret before "_secret_" is the SetupIntent ID to be used after a successful payment
            setupIntentId = it.substringBefore("_secret_")
            PaymentsUtil.presentPaymentSheet(
                paymentSheet = paymentSheet,
                clientSecret = it,
                paymentSheetAppearance = paymentSheetAppearance,
            )
        }
    }

    /**
     * Passes the app's URL scheme to the Braintree manager, which uses it for the return trip from
     * PayPal or Venmo.
     */
    fun setupBraintree(urlScheme: String) {
        braintreePaymentManager?.setupBraintree(urlScheme = urlScheme)
    }
}
