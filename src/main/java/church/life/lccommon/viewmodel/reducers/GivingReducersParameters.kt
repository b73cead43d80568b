/*
 * Reducers on StateManager that load and edit the giving form: its status, the fund, frequency,
 * campus and payment-method lists, the user's selections, the typed amount, and adding or deleting
 * payment methods. beginLoadingGivingParameters sets the loading flags first, then
 * loadGivingParameters fetches the four lists at once. It writes payment methods as soon as they
 * arrive and the other three lists in one later update. Setters for fund, frequency, campus and
 * amount also clear the matching field of `parameters`, so the user's choice replaces that preset
 * value. Adding or deleting a payment method always reloads the list with a forced refresh,
 * updates state, and only then rethrows the operation's error.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.extensions.amountByAddingDot
import church.life.lccommon.extensions.amountByAddingNumber
import church.life.lccommon.extensions.amountByRemovingCharacter
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.network.RefreshPolicy
import church.life.lccommon.model.network.willForceRefresh
import church.life.lccommon.model.network.willLoad
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.model.GivingStatus
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.WalletsUtil
import church.life.lccommon.utils.canSetUpApplePay
import church.life.lccommon.utils.canUseApplePay
import church.life.lccommon.utils.trackGivingValueUpdated
import church.life.lccommon.viewmodel.StateManager
import java.time.DayOfWeek
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate

/**
 * Writes through `state =` rather than mutableStateFlow.update; nothing here catches a failure
 * from getStatus, so it reaches the caller.
 */
internal suspend fun StateManager.loadGivingStatus() {
    val status = givingRepository.getStatus()
    state = state.copy(
        giving = state.giving.copy(
            status = status
        )
    )
}

internal fun StateManager.setGivingStatus(status: GivingStatus) {
    state = state.copy(giving = state.giving.copy(status = status))
}

internal fun StateManager.beginLoadingGivingParameters(
    refreshFunds: RefreshPolicy,
    refreshFrequencies: RefreshPolicy,
    refreshCampuses: RefreshPolicy,
    refreshPaymentMethods: RefreshPolicy
) {
    // A flag is set only when that list will load and state holds none of it yet, so a refresh
    // over cached data shows no spinner. For example, a loading policy with 3 funds already in
    // state gives isLoadingFunds false. Campuses and payment methods also need a logged-in
    // account, matching the loaders below.
    val loadingFunds = refreshFunds.willLoad && state.giving.funds.isEmpty()
    val loadingFrequencies = refreshFrequencies.willLoad && state.giving.frequencies.isEmpty()
    val loadingCampuses = refreshCampuses.willLoad && state.giving.campuses.isEmpty() && state.account.isLoggedIn
    val loadingPaymentMethods = refreshPaymentMethods.willLoad && state.giving.paymentMethods.isEmpty() && state.account.isLoggedIn
    mutableStateFlow.update {
        it.copy(
            giving = it.giving.copy(
                isLoadingFunds = loadingFunds,
                isLoadingFrequencies = loadingFrequencies,
                isLoadingCampuses = loadingCampuses,
                isLoadingPaymentMethods = loadingPaymentMethods,
                isLoadingGivingParameters = true,
            )
        )
    }
}

/**
 * The wallet flags default to WalletsUtil checks made at call time. coroutineScope returns only
 * after all four async loads finish, and a failure in one cancels the rest and propagates.
 */
internal suspend fun StateManager.loadGivingParameters(
    refreshFunds: RefreshPolicy,
    refreshFrequencies: RefreshPolicy,
    refreshCampuses: RefreshPolicy,
    refreshPaymentMethods: RefreshPolicy,
    isPayPalAppInstalled: Boolean = WalletsUtil.isPayPalAppInstalled(),
    isVenmoAppInstalled: Boolean = WalletsUtil.isVenmoAppInstalled(),
) = coroutineScope {

    // Inside async, `this` is the CoroutineScope, so the StateManager receiver is passed
    // explicitly.
    val fundsResult = async { loadFundsResult(refreshFunds, this@loadGivingParameters) }
    val frequenciesResult = async { loadFrequenciesResult(refreshFrequencies, this@loadGivingParameters) }
    val campusesResult = async { loadCampusesResult(refreshCampuses, this@loadGivingParameters) }
    val paymentMethodsResult = async {
        loadPaymentMethodsResult(this@loadGivingParameters, refreshPaymentMethods)
    }

    // Payment methods are applied as soon as they arrive, before the other lists
    val result = paymentMethodsResult.await()
    // The Apple Pay and Google Pay flags are read again on each load, along with the wallet-app
    // flags.
    mutableStateFlow.update {
        it.copy(
            giving = it.giving.copy(
                paymentMethods = result.getOrNull().orEmpty(),
                isLoadingPaymentMethods = false,
                errorLoadingPaymentMethods = result.errorOrNull(),
                canSetUpApplePay = canSetUpApplePay(),
                canUseApplePay = canUseApplePay(),
                isGooglePayAvailable = SettingsUtil.isGooglePayAvailable,
                isGooglePaySetup = SettingsUtil.isGooglePaySetup,
                isPayPalAppInstalled = isPayPalAppInstalled,
                isVenmoAppInstalled = isVenmoAppInstalled,
            )
        )
    }

    // If any of these awaits throws, the update below never runs.
    val funds = fundsResult.await()
    val frequencies = frequenciesResult.await()
    val campuses = campusesResult.await()

    mutableStateFlow.update {
        // The frequency is chosen from the loaded list, the current selection, the preset in
        // parameters and the configured default; selectFrequency decides between them.
        val frequency = selectFrequency(
            frequencies,
            state.giving.selectedFrequency,
            state.giving.parameters?.frequency,
            state.config.string(ConfigKey.giving_default_frequency)
        )
        it.copy(
            giving = it.giving.copy(
                frequencies = frequencies,
                selectedFrequency = frequency,
                funds = funds,
                campuses = campuses,
                isLoadingFunds = false,
                isLoadingFrequencies = false,
                isLoadingCampuses = false,
                isLoadingGivingParameters = false
            )
        )
    }

}

// Each list is read from state when the policy does not load, else from the repository (which
// bypasses its cache when the policy forces a refresh). Campuses and payment methods are empty
// while logged out.
private suspend fun loadFundsResult(policy: RefreshPolicy, stateManager: StateManager): List<GivingFund> =
    if (!policy.willLoad) stateManager.state.giving.funds
    else stateManager.givingRepository.getFunds(policy.willForceRefresh)

/**
 * Unlike campuses and payment methods, frequencies do not depend on login.
 */
private suspend fun loadFrequenciesResult(policy: RefreshPolicy, stateManager: StateManager): List<GivingFrequency> =
    if (!policy.willLoad) stateManager.state.giving.frequencies
    else stateManager.givingRepository.getFrequencies(policy.willForceRefresh)

/**
 * Login is checked first, so a logged-out user gets an empty list even when campuses are cached in
 * state.
 */
private suspend fun loadCampusesResult(policy: RefreshPolicy, stateManager: StateManager): List<GivingCampus> =
    if (!stateManager.state.account.isLoggedIn) emptyList()
    else if (!policy.willLoad) stateManager.state.giving.campuses
    else stateManager.givingRepository.getCampuses(policy.willForceRefresh)

/**
 * This is the only loader that returns an ApiResult, so a failed fetch becomes
 * errorLoadingPaymentMethods instead of an exception. Logged out, it is a success with an empty
 * list, so no error shows.
 */
private suspend fun loadPaymentMethodsResult(stateManager: StateManager, policy: RefreshPolicy): ApiResult<List<GivingPaymentMethod>> =
    if (!stateManager.state.account.isLoggedIn) ApiResult.success(emptyList())
    else if (!policy.willLoad) ApiResult.success(stateManager.state.giving.paymentMethods)
    else stateManager.givingRepository.getPaymentMethods(policy.willForceRefresh)

/**
 * When parameters is null, `?.copy` leaves it null; only a present preset loses its fund.
 */
internal fun StateManager.setFund(value: GivingFund) = updateGivingState {
    it.copy(
        parameters = it.parameters?.copy(fund = null),
        selectedFund = value
    )
}

/**
 * The day of week survives only when the resolved frequency equals the current selection.
 * Reselecting weekly keeps the chosen day, while switching from weekly to monthly clears it.
 */
internal fun StateManager.setFrequency(value: GivingFrequency) = updateGivingState {
    val frequency = selectFrequency(
        it.frequencies,
        value,
        null,
        state.config.string(ConfigKey.giving_default_frequency)
    )
    it.copy(
        parameters = it.parameters?.copy(frequency = null),
        selectedFrequency = frequency,
        selectedDayOfWeek = if (frequency == it.selectedFrequency) it.selectedDayOfWeek else null
    )
}

/**
 * Besides the state change, this writes whether Apple Pay is selected into SettingsUtil.
 */
internal fun StateManager.setPaymentMethod(value: GivingPaymentMethod) = updateGivingState {
    SettingsUtil.isApplePaySelected = value.isApplePay
    it.copy(
        selectedPaymentMethod = value
    )
}

internal fun StateManager.setRecurringFrequency() = updateGivingState { currentState ->
    val frequency = currentState.frequencies.find { it.isMonthly } ?: currentState.frequencies.find { it.isRecurring }
    val newFrequency = selectFrequency(
        currentState.frequencies,
        frequency,
        null,
        state.config.string(ConfigKey.giving_default_frequency)
    )
    currentState.copy(
        parameters = currentState.parameters?.copy(frequency = null),
        selectedFrequency = newFrequency,
        selectedDayOfWeek = if (newFrequency == currentState.selectedFrequency) currentState.selectedDayOfWeek else null
    )
}.also {
    // Runs after updateGivingState returns and reads the selection from state, so it reports the
    // frequency just chosen.
    TrackingUtil.trackGivingValueUpdated("Giving Frequency", state.giving.selectedFrequency?.name)
}

/**
 * Passing null here has the same effect as resetCampus.
 */
internal fun StateManager.setCampus(value: GivingCampus?) = updateGivingState {
    it.copy(
        parameters = it.parameters?.copy(campus = null),
        selectedCampus = value
    )
}

internal fun StateManager.resetFund() = updateGivingState {
    it.copy(
        selectedFund = null,
        parameters = it.parameters?.copy(fund = null)
    )
}

internal fun StateManager.resetFrequency() {
    updateGivingState {
        // Falls back to the one-time frequency, or null if the list has none. Unlike setFrequency,
        // the selected day of week is left as it was.
        val frequency = it.frequencies.find { it.isOneTime }
        it.copy(
            selectedFrequency = frequency,
            parameters = it.parameters?.copy(frequency = null)
        )
    }
    // Looks up the one-time frequency again for its name, rather than reading the selection just
    // stored.
    TrackingUtil.trackGivingValueUpdated("Giving Frequency", state.giving.frequencies.find { it.isOneTime }?.name)
}

internal fun StateManager.resetCampus() = updateGivingState {
    it.copy(
        parameters = it.parameters?.copy(campus = null),
        selectedCampus = null
    )
}

internal fun StateManager.resetPaymentMethod() = updateGivingState {
    it.copy(
        selectedPaymentMethod = null
    )
}

internal fun StateManager.resetStartDate() = updateGivingState {
    it.copy(
        selectedDate = null
    )
}

internal fun StateManager.setStartDate(value: LocalDate) = updateGivingState {
    it.copy(
        selectedDate = value
    )
}

internal fun StateManager.setDayOfWeek(value: DayOfWeek?) {
    updateGivingState {
        it.copy(
            selectedDayOfWeek = value
        )
    }
    // The tracked value is the day's enum name, or an empty string when the day is cleared.
    TrackingUtil.trackGivingValueUpdated("", value?.name.orEmpty())
}

/**
 * Appends one keypad entry to the current amount text. Only digits and setGivingAmount clear the
 * preset amount in parameters; dot and backspace leave it.
 */
internal fun StateManager.enterNumberToGivingAmount(
    value: String
) = updateGivingState {
    it.copy(
        parameters = it.parameters?.copy(amount = null),
        amount = it.amount.amountByAddingNumber(value)
    )
}

internal fun StateManager.enterDotToGivingAmount() = updateGivingState {
    it.copy(
        amount = it.amount.amountByAddingDot()
    )
}

internal fun StateManager.enterBackspaceToGivingAmount() = updateGivingState {
    it.copy(
        amount = it.amount.amountByRemovingCharacter()
    )
}

/**
 * Replaces the whole amount text in one step, null included, unlike the keypad functions that edit
 * it character by character.
 */
internal fun StateManager.setGivingAmount(value: String?) = updateGivingState {
    it.copy(
        parameters = it.parameters?.copy(amount = null),
        amount = value,
    )
}

internal fun StateManager.setIsSuggestedAmount(value: Boolean) = updateGivingState {
    it.copy(
        isSuggestedAmount = value,
    )
}

internal suspend fun StateManager.addPaymentMethod(
    nonce: String?,
    google: String?
) {
    // The flag is cleared in the update below whether the insert succeeded or failed.
    updateGivingState {
        it.copy(
            isAddingPaymentMethod = true
        )
    }
    // The list is reloaded even when the insert fails. selectedPaymentMethod then becomes the
    // inserted method, or null on failure, which drops any earlier selection.
    val result = givingRepository.insertPaymentMethod(nonce, google)
    val paymentMethodResult = givingRepository.getPaymentMethods(forceRefresh = true)
    updateGivingState {
        it.copy(
            isAddingPaymentMethod = false,
            paymentMethods = paymentMethodResult.getOrNull().orEmpty(),
            errorLoadingPaymentMethods = paymentMethodResult.errorOrNull(),
            selectedPaymentMethod = result.getOrNull()?.data
        )
    }
    if (result.isSuccess) {
        result.getOrNull()?.data?.let {
            // split always returns at least one element, so a non-null nonce always decides the
            // kind, even with no "_" (then it is the whole nonce). The google token is used only
            // when nonce is null, and type stays null when both are null.
            var type: String? = null
            try {
                // The kind is the part before the first "_" of whichever token was supplied
                type = nonce?.split('_')?.firstOrNull() ?: google?.split('_')?.firstOrNull()
            } catch (e: Exception) { }
            TrackingUtil.trackEvent(
                TrackingEvent.PAYMENT_METHOD_CREATED,
                mapOf(TrackingParameter.VALUE to it.paymentMethodType, TrackingParameter.KIND to type)
            )
        }

    }
    // Thrown only after state is updated, so the adding flag and the reloaded list are already in
    // place.
    result.errorOrNull()?.let { error ->
        throw error
    }
}

/**
 * Like loadGivingStatus, this assigns state directly instead of going through updateGivingState.
 */
internal suspend fun StateManager.deletePaymentMethod(
    accountFundKey: Long
) {
    // The forced reload runs whether or not the delete succeeded. The selection is cleared in
    // every case, even if a different method was deleted.
    val result = givingRepository.deletePaymentMethod(accountFundKey)
    val paymentMethodsResult = givingRepository.getPaymentMethods(forceRefresh = true)
    state = state.copy(
        giving = state.giving.copy(
            paymentMethods = paymentMethodsResult.getOrNull().orEmpty(),
            selectedPaymentMethod = null,
            errorLoadingPaymentMethods = paymentMethodsResult.errorOrNull()
        )
    )
    result.errorOrNull()?.let { error ->
        throw error
    }
}
