/*
 * Reducers that move the giving flow through StateManager state and the giving repository. The
 * flow starts with beginProcessingGiving, which marks the state busy. processGiving posts the
 * donation, tracks the result, stores any donation data and clears the busy flag. It then hands
 * back the errors to show. Parameter, frequency and reset reducers rebuild the selected fund,
 * campus and frequency with the selectFund, selectFrequency and selectCampus helpers. They keep
 * the loaded funds, frequencies, campuses and payment methods.
 */
package church.life.lc_common.viewmodel.reducers

import church.life.lc_common.model.config.ConfigKey
import church.life.lc_common.model.error.ErrorItem
import church.life.lc_common.model.giving.GivingParameters
import church.life.lc_common.network.giving.responses.GivingResponse
import church.life.lc_common.utils.TrackingUtil
import church.life.lc_common.utils.trackGivingError
import church.life.lc_common.utils.trackGivingGave
import church.life.lc_common.viewmodel.StateManager
import church.life.lc_common.viewmodel.appstate.GivingState

import v.c.c
import v.c.j

/**
 * Call this before processGiving, whose state update at the end resets isProcessing to false.
 */
fun StateManager.beginProcessingGiving() {
    state = state.copy(
        giving = state.giving.copy(isProcessing = true)
    )
}

fun StateManager.clearGivingCache() {
    givingRepository.clear()
}

/**
 * A fresh GivingState is built, so only the listed fields carry over and every other field takes
 * the constructor default. The frequency becomes the first monthly one, or null if none is
 * monthly.
 */
fun StateManager.convertToRecurring() {
    state = state.copy(
        giving = GivingState(
            funds = state.giving.funds,
            frequencies = state.giving.frequencies,
            campuses = state.giving.campuses,
            paymentMethods = state.giving.paymentMethods,
            amount = state.giving.amount,
            selectedFund = state.giving.selectedFund,
            selectedFrequency = state.giving.frequencies.find { it.isMonthly },
            selectedCampus = state.giving.selectedCampus,
            selectedPaymentMethod = state.giving.selectedPaymentMethod,
            startDate = j.c(state.giving.startDate, 1, c.a.b())
        )
    )
}

suspend fun StateManager.processGiving(
    paymentToken: String? = null,
    payerName: String? = null,
    payerEmail: String? = null
): List<ErrorItem>? {
    // With no frequency chosen, the first one-time frequency is sent, and null if there is none.
    val selectedFrequency = state.giving.selectedFrequency ?: state.giving.frequencies.find { it.isOneTime }
    // If a payment token is provided, no saved payment method is sent.
    val selectedPaymentMethod = if (paymentToken != null) null else state.giving.selectedPaymentMethod
    val res = givingRepository.postDonation(
        amount = state.giving.amount,
        currency = state.giving.currency,
        fund = state.giving.selectedFund,
        campus = state.giving.selectedCampus,
        paymentMethod = selectedPaymentMethod,
        frequency = selectedFrequency,
        startDate = state.giving.startDateInSeconds,
        paymentToken = paymentToken,
        payerName = payerName,
        payerEmail = payerEmail
    )
    val response = res.getOrNull() as? GivingResponse
    // Both the call and the server body must report success; a failed Result or a body with
    // isSuccess false counts as failure.
    val isSuccessful = res.isSuccess && response?.isSuccess == true
    val givingData = response?.data.takeIf { isSuccessful }

    if (isSuccessful) {
        // isRecurring reads the user's own selectedFrequency, not the one-time fallback. Elvis
        // binds tighter than ||, so a future start date alone also makes it true.
        TrackingUtil.trackGivingGave(
            amount = state.giving.amount,
            campus = state.giving.selectedCampus?.name,
            fund = state.giving.selectedFund?.name,
            frequency = selectedFrequency?.name,
            isAmountSuggestedValue = state.giving.isSuggestedAmount,
            isRecurring = state.giving.selectedFrequency?.isRecurring ?: false || state.giving.isStartDateFuture
        )
    }

    // This runs on success and failure alike. donation is set to null on failure, so data from an
    // earlier gift is cleared.
    state = state.copy(
        giving = state.giving.copy(
            isProcessing = false,
            donation = givingData
        )
    )
    // Body errors are returned ahead of any transport error, and each one is tracked. An empty
    // errors list returns an empty list, not null.
    response?.errors?.let { errors ->
        return errors.map { error -> ErrorItem(error.title, error.detail) }.also {
            it.forEach { e -> TrackingUtil.trackGivingError(e.message) }
        }
    }
    res.errorOrNull()?.let { error ->
        val errorItem = ErrorItem("Error", error.message)
        TrackingUtil.trackGivingError(errorItem.message)
        return listOf(errorItem)
    }
    // Null means nothing to report: either the gift succeeded, or the call failed with no body
    // errors and no error carried by the Result.
    return null
}

/**
 * Catalogs and the fund, campus and payment-method selections are kept. The amount and every other
 * unlisted field go back to GivingState defaults. The frequency is picked again with no current or
 * requested value, so the configured giving_default_frequency decides it.
 */
fun StateManager.resetGiving() {
    state = state.copy(
        giving = GivingState(
            funds = state.giving.funds,
            frequencies = state.giving.frequencies,
            campuses = state.giving.campuses,
            paymentMethods = state.giving.paymentMethods,
            selectedFund = state.giving.selectedFund,
            selectedFrequency = selectFrequency(
                state.giving.frequencies,
                null,
                null,
                state.config.string(ConfigKey.giving_default_frequency)
            ),
            selectedCampus = state.giving.selectedCampus,
            selectedPaymentMethod = state.giving.selectedPaymentMethod
        )
    )
}

/**
 * A null parameters argument keeps the current amount and passes null requests to the selection
 * helpers. Each helper gets the list, the current choice and the requested value.
 */
fun StateManager.setGivingParameters(parameters: GivingParameters?) {
    state = state.copy(
        giving = state.giving.copy(
            parameters = parameters,
            amount = parameters?.amount ?: state.giving.amount,
            selectedFund = selectFund(
                state.giving.funds,
                state.giving.selectedFund,
                parameters?.fund
            ),
            selectedFrequency = selectFrequency(
                state.giving.frequencies,
                state.giving.selectedFrequency,
                parameters?.frequency,
                state.config.string(ConfigKey.giving_default_frequency)
            ),
            selectedCampus = selectCampus(
                state.giving.campuses,
                state.giving.selectedCampus,
                parameters?.campus
            )
        )
    )
}

fun StateManager.setIsScheduling(isScheduling: Boolean) {
    state = state.copy(
        giving = state.giving.copy(isScheduling = isScheduling)
    )
}
