/*
 * Extension functions on CommonViewModel that turn giving-screen actions into stateManager reducer
 * calls, and most selections also into an analytics event through
 * TrackingUtil.trackGivingValueUpdated. Every list refresh goes through refreshGivingParameters,
 * which gives each of the four lists (funds, frequencies, campuses, payment methods) its own
 * RefreshPolicy and marks them as loading before loading them. Adding and deleting payment methods
 * turn failures into a false result, and only an ApiError is shown to the user. The keypad
 * functions read the current giving amount before and after the reducer runs to report whether a
 * tap changed it.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.network.RefreshPolicy
import church.life.lccommon.model.network.toRefreshPolicy
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.model.GivingStatus
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackGivingValueUpdated
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.appstate.getCurrentGivingState
import church.life.lccommon.viewmodel.reducers.addPaymentMethod as addPaymentMethodReducer
import church.life.lccommon.viewmodel.reducers.beginLoadingGivingParameters
import church.life.lccommon.viewmodel.reducers.deletePaymentMethod as deletePaymentMethodReducer
import church.life.lccommon.viewmodel.reducers.enterBackspaceToGivingAmount
import church.life.lccommon.viewmodel.reducers.enterDotToGivingAmount
import church.life.lccommon.viewmodel.reducers.enterNumberToGivingAmount
import church.life.lccommon.viewmodel.reducers.loadGivingParameters
import church.life.lccommon.viewmodel.reducers.loadGivingStatus
import church.life.lccommon.viewmodel.reducers.resetFrequency
import church.life.lccommon.viewmodel.reducers.resetFund
import church.life.lccommon.viewmodel.reducers.resetPaymentMethod
import church.life.lccommon.viewmodel.reducers.resetStartDate
import church.life.lccommon.viewmodel.reducers.setCampus
import church.life.lccommon.viewmodel.reducers.setDayOfWeek
import church.life.lccommon.viewmodel.reducers.setFrequency
import church.life.lccommon.viewmodel.reducers.setFund
import church.life.lccommon.viewmodel.reducers.setGivingAmount
import church.life.lccommon.viewmodel.reducers.setGivingStatus
import church.life.lccommon.viewmodel.reducers.setIsSuggestedAmount
import church.life.lccommon.viewmodel.reducers.setPaymentMethod
import church.life.lccommon.viewmodel.reducers.setStartDate
import church.life.lccommon.viewmodel.reducers.beginLoadingScheduledGifts
import church.life.lccommon.viewmodel.reducers.loadScheduledGifts

import java.time.DayOfWeek

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Sets a fixed status that is available (no alert), for debugging the status display without a network
 * call.
 */
fun CommonViewModel.debugGivingStatus() {
    val mockStatus = GivingStatus(
        isAvailable = true,
        title = "It’s not you, it’s us!",
        message = "We are currently experiencing issues with logging in. We’ll be back up as soon as possible. So check back in a few minutes.",
        actionTitle = "Get Help",
        actionUrl = "https://www.giving.example/apphelp"
    )
    stateManager.setGivingStatus(mockStatus)
}

/**
 * Returns true only if the reducer returns without throwing. Any exception gives false, but only
 * an ApiError reaches MessageUtil.postError, so other failures give no message. Both arguments may
 * be null and are passed on unchanged.
 */
suspend fun CommonViewModel.addPaymentMethod(paymentMethodNonce: String?, setupIntentId: String?) : Boolean {
    return runCatching {
        stateManager.addPaymentMethodReducer(paymentMethodNonce, setupIntentId)
        true
    }.getOrElse {
        if (it is ApiError) MessageUtil.postError(it)
        false
    }
}

/**
 * Uses the same reducer as addPaymentMethod, with publicToken and accountId in the nonce and
 * setupIntentId positions. Nothing is caught here, so the caller must handle any error.
 */
suspend fun CommonViewModel.addPaymentMethodOrThrowError(publicToken: String, accountId: String) {
    stateManager.addPaymentMethodReducer(publicToken, accountId)
}

/**
 * Campus is cleared by setting null instead of through a reset reducer like the other deselect
 * functions. None of the deselect functions emits a tracking event.
 */
fun CommonViewModel.deselectCampus() = stateManager.setCampus(null)

fun CommonViewModel.deselectDate() =
    stateManager.resetStartDate()

fun CommonViewModel.deselectFrequency() =
    stateManager.resetFrequency()

fun CommonViewModel.deselectFund() =
    stateManager.resetFund()

fun CommonViewModel.deselectPaymentMethod() =
    stateManager.resetPaymentMethod()

/**
 * Same error contract as addPaymentMethod: false on any failure, and a user message only for an
 * ApiError.
 */
suspend fun CommonViewModel.deletePaymentMethod(paymentMethodId: Long) : Boolean {
    return runCatching {
        stateManager.deletePaymentMethodReducer(paymentMethodId)
        true
    }.getOrElse {
        if (it is ApiError) MessageUtil.postError(it)
        false
    }
}

/**
 * Keeps a snapshot of the amount so the result tells the caller whether the tap had any effect.
 * For example, "12" becoming "1" returns true, and an amount the reducer leaves as it was returns
 * false.
 */
fun CommonViewModel.onTapBackspaceForAmount() : Boolean {
    val initialAmount = stateManager.state.getCurrentGivingState().amount
    stateManager.enterBackspaceToGivingAmount()
    val newAmount = stateManager.state.getCurrentGivingState().amount
    // The event fires even when the amount did not change. It logs the value read back from state,
    // which equals newAmount.
    TrackingUtil.trackGivingValueUpdated(
        label = "Amount",
        value = stateManager.state.getCurrentGivingState().amount
    )
    return newAmount != initialAmount
}

/**
 * Same before/after comparison as onTapBackspaceForAmount, applied to the decimal-point reducer.
 */
fun CommonViewModel.onTapDotForAmount() : Boolean {
    val initialAmount = stateManager.state.getCurrentGivingState().amount
    stateManager.enterDotToGivingAmount()
    val newAmount = stateManager.state.getCurrentGivingState().amount
    TrackingUtil.trackGivingValueUpdated(
        label = "Amount",
        value = stateManager.state.getCurrentGivingState().amount
    )
    return newAmount != initialAmount
}

/**
 * Same comparison for a digit; value is the key text passed as-is to the reducer.
 */
fun CommonViewModel.onTapNumberForAmount(value: String) : Boolean {
    val initialAmount = stateManager.state.getCurrentGivingState().amount
    stateManager.enterNumberToGivingAmount(value)
    val newAmount = stateManager.state.getCurrentGivingState().amount
    TrackingUtil.trackGivingValueUpdated(
        label = "Amount",
        value = stateManager.state.getCurrentGivingState().amount
    )
    return newAmount != initialAmount
}

/**
 * Marks scheduled gifts as loading first, then refreshes funds and frequencies without the cache,
 * and only after both finish loads the scheduled gifts. Each call suspends in turn, so none of
 * them overlap.
 */
suspend fun CommonViewModel.onPaymentMethodDetailAppear() {
    stateManager.beginLoadingScheduledGifts()
    refreshGivingFunds(allowUseCache = false)
    refreshGivingFrequencies(allowUseCache = false)
    loadScheduledGifts(stateManager)
}

/**
 * allowUseCache is negated, so true gives the same policy as force = false. Only campuses change
 * policy; the other three lists keep ReturnCache.
 */
suspend fun CommonViewModel.refreshGivingCampuses(allowUseCache: Boolean) {
    refreshGivingParameters(campusesPolicy = (!allowUseCache).toRefreshPolicy())
}

suspend fun CommonViewModel.refreshGivingFrequencies(allowUseCache: Boolean) {
    refreshGivingParameters(frequenciesPolicy = (!allowUseCache).toRefreshPolicy())
}

suspend fun CommonViewModel.refreshGivingFunds(allowUseCache: Boolean) {
    refreshGivingParameters(fundsPolicy = (!allowUseCache).toRefreshPolicy())
}

/**
 * Every list defaults to ReturnCache, so callers name only the lists they want to change. The
 * loading mark takes the same four policies as the load, so both steps see the same choice per
 * list.
 */
suspend fun CommonViewModel.refreshGivingParameters(
    fundsPolicy: RefreshPolicy = RefreshPolicy.ReturnCache,
    frequenciesPolicy: RefreshPolicy = RefreshPolicy.ReturnCache,
    campusesPolicy: RefreshPolicy = RefreshPolicy.ReturnCache,
    paymentMethodsPolicy: RefreshPolicy = RefreshPolicy.ReturnCache
) {
    stateManager.beginLoadingGivingParameters(fundsPolicy, frequenciesPolicy, campusesPolicy, paymentMethodsPolicy)
    stateManager.loadGivingParameters(fundsPolicy, frequenciesPolicy, campusesPolicy, paymentMethodsPolicy)
}

// Every list follows force.
suspend fun CommonViewModel.refreshParameters(force: Boolean) {
    refreshGivingParameters(force.toRefreshPolicy(), force.toRefreshPolicy(), force.toRefreshPolicy(), force.toRefreshPolicy())
}

// Funds and frequencies stay on the cache; only campuses and payment methods follow force.
suspend fun CommonViewModel.refreshPrivateParameters(force: Boolean) {
    refreshGivingParameters(campusesPolicy = force.toRefreshPolicy(), paymentMethodsPolicy = force.toRefreshPolicy())
}

// The mirror of refreshPrivateParameters: only funds and frequencies follow force.
suspend fun CommonViewModel.refreshPublicParameters(force: Boolean) {
    refreshGivingParameters(fundsPolicy = force.toRefreshPolicy(), frequenciesPolicy = force.toRefreshPolicy())
}

/**
 * Same negation as refreshGivingCampuses, applied to payment methods only.
 */
suspend fun CommonViewModel.refreshGivingPaymentMethods(allowUseCache: Boolean) {
    refreshGivingParameters(paymentMethodsPolicy = (!allowUseCache).toRefreshPolicy())
}

/**
 * Status is loaded apart from the parameter lists, with no begin-loading step first.
 */
suspend fun CommonViewModel.refreshGivingStatus() {
    stateManager.loadGivingStatus()
}

/**
 * Selects a predefined payment method. Like selectGooglePay and selectNewPayPal, it is tracked by
 * its paymentMethodType, not an id.
 */
fun CommonViewModel.selectApplePay() {
    val paymentMethod = GivingPaymentMethod.applePay
    stateManager.setPaymentMethod(paymentMethod)
    TrackingUtil.trackGivingValueUpdated("Payment Method", paymentMethod.paymentMethodType)
}

fun CommonViewModel.selectCampus(value: GivingCampus) {
    stateManager.setCampus(value)
    TrackingUtil.trackGivingValueUpdated("Location", value.name)
}

/**
 * With epochSeconds = 0, a device on UTC stores 1970-01-01, while one at UTC-5 sees
 * 1969-12-31T19:00 and stores 1969-12-31.
 */
fun CommonViewModel.selectDate(epochSeconds: Long) {
    // Start date is the calendar day of the given instant in the device's time zone
    val date = Instant.fromEpochSeconds(epochSeconds).toLocalDateTime(TimeZone.currentSystemDefault()).date
    stateManager.setStartDate(date)
    // Logs the date and day offset read back from state after the reducer, so the event shows what
    // was stored, not the raw input.
    TrackingUtil.trackGivingValueUpdated(
        label = "Date",
        value = stateManager.state.getCurrentGivingState().startDate.toString(),
        parameters = mapOf(TrackingParameter.OFFSET to stateManager.state.getCurrentGivingState().startDateInDays)
    )
}

/**
 * Null is passed through to the reducer, and no tracking event is sent.
 */
fun CommonViewModel.selectDayOfWeek(day: DayOfWeek?) {
    stateManager.setDayOfWeek(day)
}

fun CommonViewModel.selectFrequency(value: GivingFrequency) {
    stateManager.setFrequency(value)
    TrackingUtil.trackGivingValueUpdated("Frequency", value.name)
}

fun CommonViewModel.selectFund(value: GivingFund) {
    stateManager.setFund(value)
    TrackingUtil.trackGivingValueUpdated("Fund", value.name)
}

fun CommonViewModel.selectGooglePay() {
    val paymentMethod = GivingPaymentMethod.googlePay
    stateManager.setPaymentMethod(paymentMethod)
    TrackingUtil.trackGivingValueUpdated("Payment Method", paymentMethod.paymentMethodType)
}

fun CommonViewModel.selectNewPayPal() {
    val paymentMethod = GivingPaymentMethod.newPayPal
    stateManager.setPaymentMethod(paymentMethod)
    TrackingUtil.trackGivingValueUpdated("Payment Method", paymentMethod.paymentMethodType)
}

fun CommonViewModel.selectPaymentMethod(value: GivingPaymentMethod) {
    stateManager.setPaymentMethod(value)
    // Digital methods are logged by type, and stored ones by their id.
    val result = if (value.isDigitalPaymentMethod) value.paymentMethodType else value.id
    TrackingUtil.trackGivingValueUpdated("Payment Method", result)
}

/**
 * Unlike the keypad functions, the amount, null included, is stored and logged directly, with no
 * before/after check.
 */
fun CommonViewModel.updateAmount(amount: String?) {
    stateManager.setGivingAmount(amount)
    TrackingUtil.trackGivingValueUpdated("Amount", amount)
}

/**
 * Only updates state; no event is tracked.
 */
fun CommonViewModel.updateIsSuggestedAmount(isSuggested: Boolean) {
    stateManager.setIsSuggestedAmount(isSuggested)
}
