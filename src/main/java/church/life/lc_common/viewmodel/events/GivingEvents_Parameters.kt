/*
 * Extension functions on CommonViewModel that load giving parameters and record the giver's
 * choices in state. Loading follows a two-step order: a begin reducer runs first, then the
 * matching suspend load reducer. refreshGivingParameters takes one RefreshPolicy for each of
 * funds, frequencies, campuses and payment methods. The single-kind refresh helpers turn a
 * refreshing flag into a policy for one kind and leave the others at ReturnCache. Most select and
 * update functions write one value through stateManager and then send a tracking event whose key
 * names the changed field.
 */
package church.life.lc_common.viewmodel.events

import church.life.lc_common.model.network.RefreshPolicy
import church.life.lc_common.model.network.toRefreshPolicy
import church.life.lc_common.network.giving.model.GivingCampus
import church.life.lc_common.network.giving.model.GivingFrequency
import church.life.lc_common.network.giving.model.GivingFund
import church.life.lc_common.network.giving.model.GivingPaymentMethod
import church.life.lc_common.network.giving.model.GivingStatus
import church.life.lc_common.utils.TrackingUtil
import church.life.lc_common.utils.trackGivingValueUpdated
import church.life.lc_common.viewmodel.CommonViewModel
import church.life.lc_common.viewmodel.reducers.beginLoadingGivingParameters
import church.life.lc_common.viewmodel.reducers.beginLoadingPrivateParameters
import church.life.lc_common.viewmodel.reducers.beginLoadingPublicParameters
import church.life.lc_common.viewmodel.reducers.loadGivingParameters
import church.life.lc_common.viewmodel.reducers.loadGivingStatus
import church.life.lc_common.viewmodel.reducers.loadPrivateParameters
import church.life.lc_common.viewmodel.reducers.loadPublicParameters
import church.life.lc_common.viewmodel.reducers.setCampus
import church.life.lc_common.viewmodel.reducers.setDate
import church.life.lc_common.viewmodel.reducers.setFrequency
import church.life.lc_common.viewmodel.reducers.setFund
import church.life.lc_common.viewmodel.reducers.setGivingAmount
import church.life.lc_common.viewmodel.reducers.setGivingStatus
import church.life.lc_common.viewmodel.reducers.setIsSuggestedAmount
import church.life.lc_common.viewmodel.reducers.setPaymentMethod

import v.c.f
import v.c.o_2
import v.c.p_2

/**
 * Replaces the giving status with a fixed disabled status that has a set title, message and help
 * button, whatever loadGivingStatus fetched earlier.
 */
fun CommonViewModel.debugGivingStatus() {
    stateManager.setGivingStatus(
        status = GivingStatus(
            isEnabled = false,
            title = "It’s not you, it’s us!",
            message = "We are currently experiencing issues with signing in. We’ll be back up as soon as possible. So check back in a few minutes.",
            buttonTitle = "Get Help",
            buttonUrl = "https://support.example/apphelp"
        )
    )
}

/**
 * Passing null clears the selected campus, and unlike selectCampus this sends no tracking event.
 */
fun CommonViewModel.deselectCampus() {
    stateManager.setCampus(null)
}

/**
 * The isRefreshing flag goes through toRefreshPolicy to choose the campuses policy only, so funds,
 * frequencies and payment methods stay at ReturnCache.
 */
suspend fun CommonViewModel.refreshGivingCampuses(isRefreshing: Boolean) {
    refreshGivingParameters(
        campusesPolicy = isRefreshing.toRefreshPolicy()
    )
}

suspend fun CommonViewModel.refreshGivingFrequencies(isRefreshing: Boolean) {
    refreshGivingParameters(
        frequenciesPolicy = isRefreshing.toRefreshPolicy()
    )
}

suspend fun CommonViewModel.refreshGivingFunds(isRefreshing: Boolean) {
    refreshGivingParameters(
        fundsPolicy = isRefreshing.toRefreshPolicy()
    )
}

/**
 * Because every policy defaults to ReturnCache, callers name only the kinds they want loaded
 * differently.
 */
suspend fun CommonViewModel.refreshGivingParameters(
    fundsPolicy: RefreshPolicy = RefreshPolicy.ReturnCache,
    frequenciesPolicy: RefreshPolicy = RefreshPolicy.ReturnCache,
    campusesPolicy: RefreshPolicy = RefreshPolicy.ReturnCache,
    paymentMethodsPolicy: RefreshPolicy = RefreshPolicy.ReturnCache
) {
    // Called before the load and with the same four policies, so the loading marks are set before
    // loadGivingParameters suspends.
    stateManager.beginLoadingGivingParameters(
        fundsPolicy,
        frequenciesPolicy,
        campusesPolicy,
        paymentMethodsPolicy
    )
    stateManager.loadGivingParameters(
        fundsPolicy,
        frequenciesPolicy,
        campusesPolicy,
        paymentMethodsPolicy
    )
}

suspend fun CommonViewModel.refreshGivingPaymentMethods(isRefreshing: Boolean) {
    refreshGivingParameters(
        paymentMethodsPolicy = isRefreshing.toRefreshPolicy()
    )
}

/**
 * Unlike the parameter loaders, no begin reducer runs before this load.
 */
suspend fun CommonViewModel.refreshGivingStatus() {
    stateManager.loadGivingStatus()
}

/**
 * The force flag reaches only the load step, and the begin step runs the same way either way.
 */
suspend fun CommonViewModel.refreshPrivateParameters(force: Boolean) {
    stateManager.beginLoadingPrivateParameters()
    stateManager.loadPrivateParameters(force)
}

suspend fun CommonViewModel.refreshPublicParameters(force: Boolean) {
    stateManager.beginLoadingPublicParameters()
    stateManager.loadPublicParameters(force)
}

/**
 * Uses the shared applePay constant and tracks its name under the same "Payment Method" key that
 * the other payment selectors use.
 */
fun CommonViewModel.selectApplePay() {
    val applePay = GivingPaymentMethod.applePay
    stateManager.setPaymentMethod(applePay)
    TrackingUtil.trackGivingValueUpdated(
        key = "Payment Method",
        value = applePay.name
    )
}

fun CommonViewModel.selectCampus(campus: GivingCampus) {
    stateManager.setCampus(campus)
    TrackingUtil.trackGivingValueUpdated(
        key = "Campus",
        value = campus.name
    )
}

fun CommonViewModel.selectDate(startDate: Long) {
    // Instant -> local date-time in the system time zone -> date
    val date = p_2.a(f.a_2.c(f.c, startDate, 0L, 2, null), o_2.b.a()).b()

    // The converted date goes into state, while the tracking event records the raw startDate
    // number.
    stateManager.setDate(date)
    TrackingUtil.trackGivingValueUpdated(
        key = "Start Date",
        value = startDate
    )
}

fun CommonViewModel.selectFrequency(frequency: GivingFrequency) {
    stateManager.setFrequency(frequency)
    TrackingUtil.trackGivingValueUpdated(
        key = "Frequency",
        value = frequency.name
    )
}

fun CommonViewModel.selectFund(fund: GivingFund) {
    stateManager.setFund(fund)
    TrackingUtil.trackGivingValueUpdated(
        key = "Fund",
        value = fund.name
    )
}

fun CommonViewModel.selectGooglePay() {
    val googlePay = GivingPaymentMethod.googlePay
    stateManager.setPaymentMethod(googlePay)
    TrackingUtil.trackGivingValueUpdated(
        key = "Payment Method",
        value = googlePay.name
    )
}

fun CommonViewModel.selectNewPayPal() {
    val newPayPal = GivingPaymentMethod.newPayPal
    stateManager.setPaymentMethod(newPayPal)
    TrackingUtil.trackGivingValueUpdated(
        key = "Payment Method",
        value = newPayPal.name
    )
}

/**
 * General path for any payment method, and the applePay, googlePay and newPayPal selectors do the
 * same with a fixed constant.
 */
fun CommonViewModel.selectPaymentMethod(paymentMethod: GivingPaymentMethod) {
    stateManager.setPaymentMethod(paymentMethod)
    TrackingUtil.trackGivingValueUpdated(
        key = "Payment Method",
        value = paymentMethod.name
    )
}

/**
 * A null amount is stored and tracked as it is, because nothing here parses or checks the string.
 */
fun CommonViewModel.updateAmount(amount: String?) {
    stateManager.setGivingAmount(amount)
    TrackingUtil.trackGivingValueUpdated(
        key = "Amount",
        value = amount
    )
}

/**
 * Sets only the suggested-amount flag and sends no tracking event.
 */
fun CommonViewModel.updateIsSuggestedAmount(isSuggestedAmount: Boolean) {
    stateManager.setIsSuggestedAmount(isSuggestedAmount)
}
