/*
 * Extension functions on CommonViewModel that turn giving-screen events into calls on the reducers
 * of its stateManager. The three give functions share one order: beginProcessingGiving runs first,
 * then processGiving, and any error items it returns are posted one at a time through MessageUtil.
 * giveWithPayPal also adds the PayPal payment method between those two steps. onGivingScreenAppear
 * loads funds, frequencies, campuses and payment methods through refreshGivingParameters, then the
 * giving status, and then reads the resulting state to send a giving-started tracking event. The
 * scheduling, cache and reset events each pass straight through to a single reducer.
 */
package church.life.lc_common.viewmodel.events

import church.life.lc_common.model.config.ConfigKey
import church.life.lc_common.model.giving.GivingParameters
import church.life.lc_common.model.network.RefreshPolicy
import church.life.lc_common.utils.MessageUtil
import church.life.lc_common.utils.TrackingUtil
import church.life.lc_common.utils.trackGivingStarted
import church.life.lc_common.viewmodel.CommonViewModel
import church.life.lc_common.viewmodel.appstate.AppState
import church.life.lc_common.viewmodel.reducers.addPaymentMethod
import church.life.lc_common.viewmodel.reducers.beginProcessingGiving
import church.life.lc_common.viewmodel.reducers.clearGivingCache
import church.life.lc_common.viewmodel.reducers.convertToRecurring
import church.life.lc_common.viewmodel.reducers.deletePaymentMethod
import church.life.lc_common.viewmodel.reducers.processGiving
import church.life.lc_common.viewmodel.reducers.resetFrequencyAndStartDate
import church.life.lc_common.viewmodel.reducers.resetGiving
import church.life.lc_common.viewmodel.reducers.setGivingParameters
import church.life.lc_common.viewmodel.reducers.setIsScheduling

import s.a.b.g0

import kotlinx.coroutines.coroutineScope

/**
 * Suspends until the reducer has added the payment method built from the token.
 */
suspend fun CommonViewModel.addPaymentMethod(token: String) {
    stateManager.addPaymentMethod(token)
}

/**
 * Sets the shared isScheduling flag to true, and endScheduling sets it back to false.
 */
fun CommonViewModel.beginScheduling() {
    stateManager.setIsScheduling(true)
}

fun CommonViewModel.clearGivingCache() {
    stateManager.clearGivingCache()
}

fun CommonViewModel.convertOneTimeToRecurring() {
    stateManager.convertToRecurring()
}

suspend fun CommonViewModel.deletePaymentMethod(paymentMethodId: Long) {
    stateManager.deletePaymentMethod(paymentMethodId)
}

fun CommonViewModel.endScheduling() {
    stateManager.setIsScheduling(false)
}

/**
 * A null result from processGiving posts nothing because of the safe call, and an empty list also
 * posts nothing.
 */
suspend fun CommonViewModel.give() {
    stateManager.beginProcessingGiving()

    stateManager.processGiving()?.forEach {
        MessageUtil.postErrorItem(it)
    }
}

suspend fun CommonViewModel.giveWithPayPal(token: String) {
    stateManager.beginProcessingGiving()
    // Awaited before processGiving starts, so the payment method from the PayPal token is added
    // before the gift is processed.
    stateManager.addPaymentMethod(token)

    stateManager.processGiving()?.forEach {
        MessageUtil.postErrorItem(it)
    }
}

suspend fun CommonViewModel.giveWithPaymentToken(
    paymentToken: String,
    paymentGateway: String,
    shortCardDescription: String,
) {
    stateManager.beginProcessingGiving()

    // This overload passes the token, gateway and short card description directly to
    // processGiving, and error handling is the same as in give.
    stateManager.processGiving(paymentToken, paymentGateway, shortCardDescription)?.also { errorItems ->
        errorItems.forEach {
            MessageUtil.postErrorItem(it)
        }
    }
}

fun CommonViewModel.handleGivingDeepLink(urlString: String) {
    try {
        // Any exception from this call chain or from GivingParameters.fromParameters is caught
        // below, and only its message is printed, so a bad link skips setGivingParameters and does
        // not crash.
        val parameters = g0.b(urlString).f()
        stateManager.setGivingParameters(
            GivingParameters.fromParameters(parameters)
        )
    } catch(e: Exception) {
        print(e.message)
    }
}

suspend fun CommonViewModel.onGivingLocationsAppear() {
    // Only campuses use ReturnCacheElseLoad, and the other three kinds keep the ReturnCache
    // default.
    refreshGivingParameters(campusesPolicy = RefreshPolicy.ReturnCacheElseLoad)
}

/**
 * The awaited calls run in order inside coroutineScope, and the function returns the AppState that
 * was read after both loads finished.
 */
suspend fun CommonViewModel.onGivingScreenAppear(): AppState = coroutineScope {
    refreshGivingParameters(
        fundsPolicy = RefreshPolicy.ReturnCacheElseLoad,
        frequenciesPolicy = RefreshPolicy.ReturnCacheElseLoad,
        campusesPolicy = RefreshPolicy.ReturnCacheElseLoad,
        paymentMethodsPolicy = RefreshPolicy.ReturnCacheElseLoad
    )
    refreshGivingStatus()
    // The state is read only after both refreshes have completed, so the tracking event sees the
    // loaded selections, and combinedPaymentMethods(true) supplies the payment-method list.
    stateManager.state.also { appState ->
        TrackingUtil.trackGivingStarted(
            experiencePreference = appState.config.string(ConfigKey.experiment_giving_experience),
            user = appState.account.user,
            amount = appState.giving.amount,
            selectedFund = appState.giving.selectedFund,
            selectedFrequency = appState.giving.selectedFrequency,
            selectedCampus = appState.giving.selectedCampus,
            selectedPaymentMethod = appState.giving.selectedPaymentMethod,
            paymentMethods = appState.giving.combinedPaymentMethods(true)
        )
    }
}

fun CommonViewModel.resetFrequencyAndStartDate() {
    stateManager.resetFrequencyAndStartDate()
}

fun CommonViewModel.resetGiving() {
    stateManager.resetGiving()
}
