/*
 * Reducers on StateManager that change only the giving part of state, each by swapping in a copied
 * state object. Loading runs in two steps: a begin call raises loading flags only for lists that
 * are empty, and campuses and payment methods need the user to be logged in. Then
 * loadGivingParameters fetches the lists, clears every flag and picks the selections. User setters
 * clear the matching field of giving.parameters, so later loads pass null for that preset to the
 * select helpers.
 */
package church.life.lc_common.viewmodel.reducers

import church.life.lc_common.model.config.ConfigKey
import church.life.lc_common.model.network.RefreshPolicy
import church.life.lc_common.model.network.toRefreshPolicy
import church.life.lc_common.model.network.willForceRefresh
import church.life.lc_common.model.network.willLoad
import church.life.lc_common.network.giving.model.GivingCampus
import church.life.lc_common.network.giving.model.GivingFrequency
import church.life.lc_common.network.giving.model.GivingFund
import church.life.lc_common.network.giving.model.GivingPaymentMethod
import church.life.lc_common.network.giving.model.GivingStatus
import church.life.lc_common.utils.SettingsUtil
import church.life.lc_common.viewmodel.StateManager
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import v.c.i

/**
 * Inserts the token and then reloads the list with true. The returned method is stored as the
 * selection as-is, without going through selectPaymentMethod.
 */
suspend fun StateManager.addPaymentMethod(paymentToken: String) {
    val method = givingRepository.insertPaymentMethod(paymentToken)
    val paymentMethods = givingRepository.getPaymentMethods(true)
    state = state.copy(giving = state.giving.copy(
        selectedPaymentMethod = method,
        paymentMethods = paymentMethods
    ))
}

fun StateManager.beginLoadingGivingParameters(
    refreshFunds: RefreshPolicy,
    refreshFrequencies: RefreshPolicy,
    refreshCampuses: RefreshPolicy,
    refreshPaymentMethods: RefreshPolicy
) {
    // A flag is set only when the policy loads and the list is empty, so a refresh over existing
    // data shows no spinner. For example, with three funds already held, fundsLoading stays false.
    val fundsLoading = refreshFunds.willLoad && state.giving.funds.isEmpty()
    val frequenciesLoading = refreshFrequencies.willLoad && state.giving.frequencies.isEmpty()
    // When logged out this stays false, which matches loadGivingParameters returning empty lists
    // without a fetch.
    val campusesLoading = refreshCampuses.willLoad && state.giving.campuses.isEmpty() && state.account.isLoggedIn
    val paymentMethodsLoading = refreshPaymentMethods.willLoad && state.giving.paymentMethods.isEmpty() && state.account.isLoggedIn

    state = state.copy(
        giving = state.giving.copy(
            fundsLoading = fundsLoading,
            frequenciesLoading = frequenciesLoading,
            campusesLoading = campusesLoading,
            paymentMethodsLoading = paymentMethodsLoading))
}

/**
 * Same checks as beginLoadingGivingParameters but with no policy, so a flag rises whenever its
 * list is empty and the user is logged in.
 */
fun StateManager.beginLoadingPrivateParameters() {
    val campusesLoading = state.giving.campuses.isEmpty() && state.account.isLoggedIn
    val paymentMethodsLoading = state.giving.paymentMethods.isEmpty() && state.account.isLoggedIn

    state = state.copy(
        giving = state.giving.copy(
            campusesLoading = campusesLoading,
            paymentMethodsLoading = paymentMethodsLoading))
}

/**
 * Funds and frequencies need no login check, because loadGivingParameters never gates them on
 * isLoggedIn.
 */
fun StateManager.beginLoadingPublicParameters() {
    val fundsLoading = state.giving.funds.isEmpty()
    val frequenciesLoading = state.giving.frequencies.isEmpty()

    state = state.copy(
        giving = state.giving.copy(
            fundsLoading = fundsLoading,
            frequenciesLoading = frequenciesLoading))
}

/**
 * After deleting, the old selection is checked again against the reloaded list, since it may have
 * been the deleted method.
 */
suspend fun StateManager.deletePaymentMethod(paymentMethodId: Long) {
    givingRepository.deletePaymentMethod(paymentMethodId)
    val paymentMethods = givingRepository.getPaymentMethods(true)
    state = state.copy(giving = state.giving.copy(
        selectedPaymentMethod = selectPaymentMethod(paymentMethods, state.giving.selectedPaymentMethod),
        paymentMethods = paymentMethods
    ))
}

/**
 * Fetches the giving status and stores it, leaving the rest of the giving state as it is.
 */
suspend fun StateManager.loadGivingStatus() {
    val state = state
    val giving = state.giving
    val result = givingRepository.getStatus()
    // The local val named state shadows the property, so the write must go through this.state.
    this.state = this.state.copy(giving = this.state.giving.copy(givingStatus = result))
}

// Fetches all four lists concurrently, then picks the selections against the fresh lists.
suspend fun StateManager.loadGivingParameters(
    refreshFunds: RefreshPolicy,
    refreshFrequencies: RefreshPolicy,
    refreshCampuses: RefreshPolicy,
    refreshPaymentMethods: RefreshPolicy
) = coroutineScope {
    // When the policy does not load, the list already in state is reused, so all four values can
    // be awaited the same way.
    val fundsDeferred = async {
        if (!refreshFunds.willLoad) state.giving.funds
        else givingRepository.getFunds(refreshFunds.willForceRefresh)
    }

    val frequenciesDeferred = async {
        if (!refreshFrequencies.willLoad) state.giving.frequencies
        else givingRepository.getFrequencies(refreshFrequencies.willForceRefresh)
    }

    // A logged-out user gets an empty list whatever the policy, which also wipes any campuses held
    // before.
    val campusesDeferred = async {
        if (!state.account.isLoggedIn) emptyList<GivingCampus>()
        else if (!refreshCampuses.willLoad) state.giving.campuses
        else givingRepository.getCampuses(refreshCampuses.willForceRefresh)
    }

    val paymentMethodsDeferred = async {
        if (!state.account.isLoggedIn) emptyList<GivingPaymentMethod>()
        else if (!refreshPaymentMethods.willLoad) state.giving.paymentMethods
        else givingRepository.getPaymentMethods(refreshPaymentMethods.willForceRefresh)
    }

    // All four requests are already running, so awaiting them in order costs no extra time. If any
    // one throws, coroutineScope fails and the state write below never happens.
    val funds = fundsDeferred.await()
    val frequencies = frequenciesDeferred.await()
    val campuses = campusesDeferred.await()
    val paymentMethods = paymentMethodsDeferred.await()

    // State is read again after the awaits, so selections changed while the fetch ran are the ones
    // passed to the select helpers.
    val giving = state.giving
    val parameters = giving.parameters
    val selectedFund = selectFund(funds, giving.selectedFund, parameters?.fund)
    // Frequency is the only selection that also gets the configured default frequency string.
    val selectedFrequency = selectFrequency(frequencies, giving.selectedFrequency, parameters?.frequency, state.config.string(ConfigKey.giving_default_frequency))
    val selectedCampus = selectCampus(campuses, giving.selectedCampus, parameters?.campus)
    val selectedPaymentMethod = selectPaymentMethod(paymentMethods, state.giving.selectedPaymentMethod)
    state = state.copy(giving = state.giving.copy(
        fundsLoading = false,
        frequenciesLoading = false,
        campusesLoading = false,
        paymentMethodsLoading = false,
        funds = funds,
        frequencies = frequencies,
        campuses = campuses,
        paymentMethods = paymentMethods,
        selectedFund = selectedFund,
        selectedFrequency = selectedFrequency,
        selectedCampus = selectedCampus,
        selectedPaymentMethod = selectedPaymentMethod
    ))
}

/**
 * Funds and frequencies get ReturnCache, and campuses and payment methods follow forceRefresh. The
 * outer coroutineScope only wraps the single call.
 */
suspend fun StateManager.loadPrivateParameters(forceRefresh: Boolean) = coroutineScope {
    loadGivingParameters(RefreshPolicy.ReturnCache, RefreshPolicy.ReturnCache, forceRefresh.toRefreshPolicy(), forceRefresh.toRefreshPolicy())
}

/**
 * The mirror of loadPrivateParameters: funds and frequencies follow forceRefresh, while the
 * private lists get ReturnCache.
 */
suspend fun StateManager.loadPublicParameters(forceRefresh: Boolean) = coroutineScope {
    loadGivingParameters(forceRefresh.toRefreshPolicy(), forceRefresh.toRefreshPolicy(), RefreshPolicy.ReturnCache, RefreshPolicy.ReturnCache)
}

/**
 * Both values are cleared together, leaving no start date from a frequency that is no longer
 * selected.
 */
fun StateManager.resetFrequencyAndStartDate() {
    state = state.copy(giving = state.giving.copy(
        selectedFrequency = null,
        startDate = null
    ))
}

/**
 * Null is accepted, so this can also clear the campus. The campus preset is dropped either way.
 */
fun StateManager.setCampus(campus: GivingCampus?) {
    val giving = state.giving
    state = state.copy(giving = giving.copy(
        selectedCampus = campus,
        parameters = giving.parameters?.copy(campus = null)
    ))
}

fun StateManager.setDate(value: i) {
    state = state.copy(giving = state.giving.copy(startDate = value))
}

/**
 * The chosen value still goes through selectFrequency against the current list, with null as the
 * preset.
 */
fun StateManager.setFrequency(value: GivingFrequency) {
    val giving = state.giving
    state = state.copy(giving = giving.copy(
        selectedFrequency = selectFrequency(state.giving.frequencies, value, null, state.config.string(ConfigKey.giving_default_frequency)),
        parameters = giving.parameters?.copy(frequency = null)
    ))
}

/**
 * Works like setFrequency: the fund goes through selectFund against the held funds, and the fund
 * preset is cleared.
 */
fun StateManager.setFund(value: GivingFund) {
    val giving = state.giving
    state = state.copy(giving = giving.copy(
        selectedFund = selectFund(state.giving.funds, value, null),
        parameters = giving.parameters?.copy(fund = null)
    ))
}

/**
 * Clearing parameters.amount stops the preset amount from winning over what the user typed.
 */
fun StateManager.setGivingAmount(amount: String?) {
    val giving = state.giving
    state = state.copy(giving = giving.copy(
        givingAmount = amount,
        parameters = giving.parameters?.copy(amount = null)
    ))
}

fun StateManager.setGivingStatus(status: GivingStatus) {
    state = state.copy(giving = state.giving.copy(givingStatus = status))
}

fun StateManager.setIsSuggestedAmount(isSuggestedAmount: Boolean) {
    state = state.copy(giving = state.giving.copy(isSuggestedAmount = isSuggestedAmount))
}

/**
 * The Apple Pay flag is saved through SettingsUtil. If selectPaymentMethod returns null, the flag
 * is saved as false.
 */
fun StateManager.setPaymentMethod(value: GivingPaymentMethod) {
    val method = selectPaymentMethod(state.giving.paymentMethods, value)
    SettingsUtil.setApplePaySelected(method?.isApplePay ?: false)
    state = state.copy(giving = state.giving.copy(selectedPaymentMethod = method))
}
