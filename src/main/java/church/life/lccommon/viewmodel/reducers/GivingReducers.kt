/*
 * Reducers for the giving part of app state, written as StateManager extensions that replace
 * `state.giving` (or `editingGiving`) with modified copies, either by assigning `state` or through
 * `mutableStateFlow.update`. Most are plain setters. `convertToRecurring` and `resetGiving`
 * rebuild a fresh `GivingState` that keeps only the loaded catalogs and some selections.
 * `processGiving` posts a donation through `givingRepository` to one of two endpoints, tracks a
 * success, stores the resulting donation and then rethrows any error. `updatePaymentMethod`
 * follows the same request, state update and rethrow sequence for a saved card.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.extensions.today
import church.life.lccommon.model.TokenizationMethod
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.giving.GivingAddress
import church.life.lccommon.model.giving.GivingParameters
import church.life.lccommon.model.network.RefreshPolicy
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.WalletsUtil
import church.life.lccommon.utils.trackGivingGave
import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.GivingState
import church.life.lccommon.viewmodel.appstate.combinedPaymentMethods
import church.life.lccommon.viewmodel.appstate.givingLocation
import church.life.lccommon.viewmodel.appstate.isPayPalEnabled
import church.life.lccommon.viewmodel.appstate.isVenmoEnabled
import church.life.lccommon.viewmodel.appstate.paymentMethod
import kotlinx.coroutines.flow.update
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus

internal fun StateManager.beginProcessingGiving() {
    state = state.copy(
        giving = state.giving.copy(
            isProcessing = true
        )
    )
}

internal fun StateManager.clearGivingCache() {
    givingRepository.clear(true)
}

/**
 * Builds a new GivingState rather than copying, so every field not passed here (email, donation,
 * parameters, isProcessing and so on) returns to its default. The frequency becomes the first
 * monthly one, or null if none exists, and the date is moved one month past the current start
 * date. The wallet-install defaults are evaluated at each call.
 */
internal fun StateManager.convertToRecurring(enablePayPal: Boolean = WalletsUtil.isPayPalAppInstalled(), enableVenmo: Boolean = WalletsUtil.isVenmoAppInstalled()) {
    val selectedFrequency = state.giving.frequencies.firstOrNull { it.isMonthly }
    val defaultStartDate = state.giving.startDate.plus(1, DateTimeUnit.MONTH)
    state = state.copy(
        giving = GivingState(
            funds = state.giving.funds,
            campuses = state.giving.campuses,
            frequencies = state.giving.frequencies,
            paymentMethods = state.giving.paymentMethods,
            amount = state.giving.amount,
            selectedFund = state.giving.selectedFund,
            selectedFrequency = selectedFrequency,
            selectedCampus = state.giving.selectedCampus,
            selectedPaymentMethod = state.giving.selectedPaymentMethod,
            selectedDate = defaultStartDate,
            isPayPalAppInstalled = enablePayPal,
            isVenmoAppInstalled = enableVenmo
        )
    )
}

internal suspend fun StateManager.processGiving(
    braintreeNonce: String? = null,
    deviceData: String? = null,
    method: String? = null,
    nameOnCard: String? = null,
    cardholderName: String? = null,
    expirationDate: String? = null,
    address: GivingAddress? = null
) {
    val amount = state.giving.amount
    // Strips one trailing decimal point left by amount entry, so "25." is sent as "25", while
    // "25.5" and "25" pass through unchanged.
    val roundedAmount = if (amount != null && amount.endsWith(".")) {
        amount.dropLast(1)
    } else amount
    // Frequency fallback order: the user's selection, then the first one-time frequency. If
    // neither exists, the parameters are reloaded, with only the second policy bypassing the
    // cache, and the one-time lookup is retried. The result can still be null.
    val frequency = state.giving.selectedFrequency ?: state.giving.frequencies.firstOrNull { it.isOneTime } ?: run {
        loadGivingParameters(
            RefreshPolicy.ReturnCache,
            RefreshPolicy.ReloadIgnoringCache,
            RefreshPolicy.ReturnCache,
            RefreshPolicy.ReturnCache
        )
        state.giving.frequencies.firstOrNull { it.isOneTime }
    }
    // When a nonce is supplied, the charge uses that newly tokenized method, so the stored payment
    // method is not sent alongside it.
    val paymentMethod = if (braintreeNonce != null) null else state.paymentMethod
    val isApplePay = method == TokenizationMethod.APPLEPAY.value
    // Apple Pay counts as a wallet from the method string alone, while Google Pay, PayPal and
    // Venmo also require their config or state flag. For example, a "PayPal" method with PayPal
    // disabled is treated as a non-wallet payment.
    val isGooglePay = method == TokenizationMethod.GOOGLEPAY.value && state.config.bool(ConfigKey.google_pay_accounts_enabled)
    val isPayPal = method == TokenizationMethod.PAYPAL.value && state.isPayPalEnabled
    val isVenmo = method == TokenizationMethod.VENMO.value && state.isVenmoEnabled
    val isWallet = isApplePay || isGooglePay || isPayPal || isVenmo
    // Wallet payments from signed-out users go through the logged-out endpoint
    val response = if (state.account.isLoggedIn || !isWallet) {
        givingRepository.postDonation(
            roundedAmount,
            state.giving.currency,
            state.giving.fund,
            state.givingLocation,
            paymentMethod,
            frequency,
            state.giving.startDateInSeconds,
            braintreeNonce,
            deviceData,
            method
        )
    } else {
        // Only this endpoint receives the card expiration, the names and the billing address,
        // because no account is available to supply them.
        givingRepository.postLoggedOutDonation(
            roundedAmount,
            state.giving.currency,
            state.giving.fund,
            state.givingLocation,
            paymentMethod,
            frequency,
            state.giving.startDateInSeconds,
            braintreeNonce,
            deviceData,
            method,
            expirationDate,
            nameOnCard,
            cardholderName,
            address
        )
    }
    // Null when the request failed or returned no data, which clears any earlier donation in the
    // state update below.
    val donation = response.getOrNull()?.data
    if (response.isSuccess) {
        // Uses the user's selection rather than the fallback frequency, so a gift that relied on
        // the one-time fallback is tracked as recurring only if its start date is in the future.
        val isRecurring = state.giving.selectedFrequency?.isRecurring == true
        val isStartDateFuture = state.giving.isStartDateFuture
        TrackingUtil.trackGivingGave(
            donation?.transactionId ?: donation?.attributes?.subscription?.id,
            roundedAmount,
            state.givingLocation?.code,
            state.giving.currency,
            state.giving.fund?.name,
            frequency?.name,
            state.giving.isSuggestedAmount,
            isRecurring || isStartDateFuture,
            state.paymentMethod,
            state.combinedPaymentMethods(true, true),
            state.giving.startDate,
            state.giving.startDateInDays
        )
    }
    // Runs on both success and failure, so `isProcessing` is always cleared before any error is
    // rethrown. The email is taken from `cardholderName`.
    state = state.copy(
        giving = state.giving.copy(
            email = cardholderName,
            isProcessing = false,
            donation = donation
        )
    )
    // Callers see the failure only after the state has been updated.
    response.errorOrNull()?.let { throw it }
}

internal fun StateManager.resetBraintreeNonce() {
    state = state.copy(
        giving = state.giving.copy(
            braintreeNonce = null
        )
    )
}

internal fun StateManager.resetGiving() {
    // Keeps the catalogs, fund, campus, payment method and scheduled gifts, and clears the amount,
    // date, parameters and donation by building a new GivingState. The frequency is chosen again
    // from the config default, with no current or requested frequency.
    mutableStateFlow.update {
        it.copy(
            giving = GivingState(
                funds = state.giving.funds,
                campuses = state.giving.campuses,
                frequencies = state.giving.frequencies,
                paymentMethods = state.giving.paymentMethods,
                selectedFund = state.giving.selectedFund,
                selectedFrequency = selectFrequency(
                    state.giving.frequencies,
                    null,
                    null,
                    state.config.string(ConfigKey.giving_default_frequency)
                ),
                selectedCampus = state.giving.selectedCampus,
                selectedPaymentMethod = state.giving.selectedPaymentMethod,
                scheduledGifts = state.giving.scheduledGifts,
                isPayPalAppInstalled = WalletsUtil.isPayPalAppInstalled(),
                isVenmoAppInstalled = WalletsUtil.isVenmoAppInstalled()
            )
        )
    }
}

internal fun StateManager.setBraintreeNonce(nonce: String) {
    state = state.copy(
        giving = state.giving.copy(
            braintreeNonce = nonce
        )
    )
}

internal fun StateManager.setCurrency(currency: String) {
    mutableStateFlow.update { it.copy(giving = it.giving.copy(currency = currency)) }
}

/**
 * Applies incoming giving parameters. Any date on or before today is clamped to today, so
 * yesterday becomes today and next week stays next week. Supplying a date also drops the current
 * frequency selection, so `selectFrequency` decides from the requested frequency and the config
 * default. Without a date, `selectedDate` is reset to null.
 */
internal fun StateManager.setGivingParameters(parameters: GivingParameters?) {
    var frequency = state.giving.selectedFrequency
    val date = parameters?.date
    val startDate = if (date != null) {
        val today = LocalDate.today
        // A requested date overrides the selected frequency
        frequency = null
        if (date <= today) today else date
    } else null
    mutableStateFlow.update { current ->
        current.copy(
            giving = current.giving.copy(
                parameters = parameters,
                amount = parameters?.amount ?: current.giving.amount,
                selectedFrequency = selectFrequency(
                    current.giving.frequencies,
                    frequency,
                    parameters?.frequency,
                    current.config.string(ConfigKey.giving_default_frequency)
                ),
                selectedDate = startDate
            )
        )
    }
}

internal fun StateManager.setIsScheduling(isScheduling: Boolean) {
    mutableStateFlow.update { it.copy(giving = it.giving.copy(isScheduling = isScheduling)) }
}

internal fun StateManager.dismissGivingIntro() {
    mutableStateFlow.update { it.copy(giving = it.giving.copy(isIntroDismissed = true)) }
}

internal fun StateManager.setIsGooglePayAvailable(isGooglePayAvailable: Boolean) {
    // Mirrors the flag into SettingsUtil as well as into state, so both stay in sync.
    SettingsUtil.isGooglePayAvailable = isGooglePayAvailable
    state = state.copy(
        giving = state.giving.copy(
            isGooglePayAvailable = isGooglePayAvailable
        )
    )
}

internal fun StateManager.setIsGooglePaySetup(isGooglePaySetup: Boolean) {
    // Same dual write as the availability flag, for the setup status.
    SettingsUtil.isGooglePaySetup = isGooglePaySetup
    state = state.copy(
        giving = state.giving.copy(
            isGooglePaySetup = isGooglePaySetup
        )
    )
}

/**
 * Routes an edit to `editingGiving` whenever that copy exists. Only when it is null is the main
 * giving state transformed, so the same transform never touches both.
 */
internal fun StateManager.updateGivingState(transform: (GivingState) -> GivingState) {
    mutableStateFlow.update { current ->
        current.editingGiving?.let { current.copy(editingGiving = transform(it)) }
            ?: current.copy(giving = transform(current.giving))
    }
}

internal suspend fun StateManager.updatePaymentMethod(paymentMethod: GivingPaymentMethod, cardholderName: String?, expirationDate: String?) {
    // The string id is converted with `toLong`, so a non-numeric id throws here, before any
    // request is made.
    val response = givingRepository.updatePaymentMethod(paymentMethod.id.toLong(), cardholderName, expirationDate)
    if (response.isSuccess) {
        val updatedPaymentMethod = response.getOrNull()?.data
        // Replaces only the entry whose id matches; the list order is kept. If the response
        // carries no data, the list is left effectively unchanged.
        state = state.copy(
            giving = state.giving.copy(
                paymentMethods = state.giving.paymentMethods.map { if (updatedPaymentMethod != null && it.id == paymentMethod.id) updatedPaymentMethod else it }
            )
        )
        // Tracks the values returned by the server, not the ones that were submitted.
        response.getOrNull()?.data?.let { method ->
            TrackingUtil.trackEvent(
                TrackingEvent.PAYMENT_METHOD_UPDATED,
                mapOf(
                    TrackingParameter.PAYMENT_METHOD_ID to method.id,
                    TrackingParameter.PAYMENT_METHOD_EXPIRATION_DATE to method.expirationDate,
                    TrackingParameter.PAYMENT_METHOD_DETAIL to method.name
                )
            )
        }
    }
    // As in `processGiving`, the error surfaces only after any successful state change.
    response.errorOrNull()?.let { throw it }
}
