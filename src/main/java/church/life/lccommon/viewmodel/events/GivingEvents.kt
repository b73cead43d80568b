/*
 * Extension functions on CommonViewModel that turn giving-screen events into calls on the
 * stateManager reducers, its givingRepository and a fresh GivingApiClient. Most of them forward
 * one value into state. The three give paths first mark giving as in progress with
 * beginProcessingGiving and then call processGiving. An ApiError from processGiving is posted
 * through MessageUtil, and any other Throwable is swallowed. The bank-session and setup-intent
 * helpers hand back the result's value or rethrow its error to the caller.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.giving.GivingAddress
import church.life.lccommon.model.giving.GivingParameters
import church.life.lccommon.model.network.RefreshPolicy
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.giving.GivingApiClient
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackGivingStarted
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.appstate.combinedPaymentMethods
import church.life.lccommon.viewmodel.appstate.getGivingLocation
import church.life.lccommon.viewmodel.appstate.paymentMethod
import church.life.lccommon.viewmodel.appstate.showGivingHistoryVisualisation
import church.life.lccommon.viewmodel.reducers.addPaymentMethod
import church.life.lccommon.viewmodel.reducers.beginProcessingGiving
import church.life.lccommon.viewmodel.reducers.clearGivingCache
import church.life.lccommon.viewmodel.reducers.convertToRecurring
import church.life.lccommon.viewmodel.reducers.dismissGivingIntro
import church.life.lccommon.viewmodel.reducers.processGiving
import church.life.lccommon.viewmodel.reducers.resetBraintreeNonce
import church.life.lccommon.viewmodel.reducers.resetFrequency
import church.life.lccommon.viewmodel.reducers.resetGiving
import church.life.lccommon.viewmodel.reducers.setBraintreeNonce
import church.life.lccommon.viewmodel.reducers.setCurrency
import church.life.lccommon.viewmodel.reducers.setGivingParameters
import church.life.lccommon.viewmodel.reducers.setIsGooglePayAvailable
import church.life.lccommon.viewmodel.reducers.setIsGooglePaySetup
import church.life.lccommon.viewmodel.reducers.setIsScheduling
import church.life.lccommon.viewmodel.reducers.setRecurringFrequency
import church.life.lccommon.viewmodel.reducers.updatePaymentMethod
import io.ktor.http.Url
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.coroutineScope

fun CommonViewModel.setCurrencyCode(currency: String) {
    stateManager.setCurrency(currency = currency)
}

fun CommonViewModel.resetGiving() {
    stateManager.resetGiving()
}

fun CommonViewModel.clearGivingCache() {
    stateManager.clearGivingCache()
}

fun CommonViewModel.dismissGivingIntro() {
    stateManager.dismissGivingIntro()
}

fun CommonViewModel.endScheduling() {
    stateManager.setIsScheduling(false)
}

fun CommonViewModel.convertOneTimeToRecurring() {
    stateManager.convertToRecurring()
}

/**
 * Parses the string as a URL and stores the giving parameters read from its query parameters. If
 * parsing or building the parameters throws, the message is only printed and the giving state
 * stays unchanged.
 */
fun CommonViewModel.handleGivingDeepLink(urlString: String) {
    try {
        val url = Url(urlString)
        val givingParameters = GivingParameters.fromParameters(url.parameters)
        stateManager.setGivingParameters(givingParameters)
    } catch (e: Exception) {
        print(e.message)
    }
}

fun CommonViewModel.onGooglePaySetupChange(isSetup: Boolean) {
    stateManager.setIsGooglePaySetup(isSetup)
}

fun CommonViewModel.onGooglePayAvailabilityChange(isAvailable: Boolean) {
    stateManager.setIsGooglePayAvailable(isAvailable)
}

// Throws the API error on failure, otherwise returns the session value (or null)
suspend fun CommonViewModel.onLogInWithBankAccountTap() =
    stateManager.givingRepository.getFinancialConnectionsSession().let { result ->
        if (!result.isSuccess) {
            // A failed result that carries no error throws nothing and falls through to getOrNull
            // below.
            result.errorOrNull()?.let { throw it }
        }
        result.getOrNull()
    }

fun CommonViewModel.onResetBraintreeNonce() {
    stateManager.resetBraintreeNonce()
}

fun CommonViewModel.onFinishBraintreePaymentFlow(nonce: String) {
    stateManager.setBraintreeNonce(nonce)
}

fun CommonViewModel.onRecurringToggleUpdate(isOn: Boolean) {
    // Turning the toggle on calls setRecurringFrequency with no argument. Turning it off clears
    // the selection through resetFrequency.
    if (isOn) {
        stateManager.setRecurringFrequency()
    } else {
        stateManager.resetFrequency()
    }
}

/**
 * Returns true only when updatePaymentMethod completes. An ApiError is shown to the user through
 * MessageUtil and gives false. Any other Throwable also gives false, but nothing is reported.
 */
suspend fun CommonViewModel.onUpdatePaymentMethod(
    paymentMethod: GivingPaymentMethod,
    accountName: String?,
    accountNumber: String?
): Boolean =
    try {
        stateManager.updatePaymentMethod(
            paymentMethod = paymentMethod,
            cardholderName = accountName,
            expirationDate = accountNumber
        )
        true
    } catch (e: ApiError) {
        MessageUtil.postError(e)
        false
    } catch (e: Throwable) {
        false
    }

suspend fun CommonViewModel.onSetupIntentPaymentLauncherTap(selectedImageUrls: List<String>?) =
    GivingApiClient().getSetupIntentClientSecret(selectedImageUrls).let { result ->
        if (!result.isSuccess) {
            result.errorOrNull()?.let { throw it }
        }
        result.getOrNull()
    }

suspend fun CommonViewModel.give() {
    // beginProcessingGiving sits outside the try. If it throws, the exception reaches the caller
    // instead of being posted or swallowed.
    stateManager.beginProcessingGiving()
    try {
        stateManager.processGiving()
    } catch (apiError: ApiError) {
        MessageUtil.postError(apiError)
    } catch (_: Throwable) {
    }
}

suspend fun CommonViewModel.giveWithPayPal(paymentToken: String) {
    stateManager.beginProcessingGiving()

    // addPaymentMethod also runs outside the try, with null as its second argument. If it throws,
    // processGiving is never reached and the error goes to the caller.
    stateManager.addPaymentMethod(paymentToken, null)

    try {
        stateManager.processGiving()
    } catch (apiError: ApiError) {
        MessageUtil.postError(apiError)
    } catch (_: Throwable) {
    }
}

suspend fun CommonViewModel.giveWithPaymentToken(
    paymentToken: String,
    tokenId: String?,
    maskedAccountNumber: String,
    accountName: String? = null,
    expiry: String? = null,
    postalCode: String? = null,
    address: GivingAddress?
) {
    stateManager.beginProcessingGiving()

    try {
        // The token details are passed by position, so their order here must match processGiving's
        // parameter order.
        stateManager.processGiving(
            paymentToken,
            tokenId,
            maskedAccountNumber,
            accountName,
            expiry,
            postalCode,
            address
        )
    } catch (apiError: ApiError) {
        MessageUtil.postError(apiError)
    } catch (_: Throwable) {
    }
}

suspend fun CommonViewModel.onGivingScreenAppear() = coroutineScope {
    // The same cache-else-load policy is used for all four parameter groups.
    val policy = RefreshPolicy.ReturnCacheElseLoad
    refreshGivingParameters(policy, policy, policy, policy)
    // Runs only after the parameter refresh returns. Both refreshes finish before state is read
    // for tracking, so the event sees the refreshed values.
    refreshGivingStatus()

    // Tracking runs on the main dispatcher
    withContext(Dispatchers.Main) {
        // State is read inside the Main context. The block's last value, state, becomes the return
        // value of onGivingScreenAppear.
        val state = stateManager.state
        TrackingUtil.trackGivingStarted(
            context = state.config.string(ConfigKey.experiment_giving_experience),
            amount = state.giving.amount,
            fund = state.giving.fund,
            frequency = state.giving.selectedFrequency,
            campus = state.getGivingLocation(),
            paymentMethod = state.paymentMethod,
            paymentMethods = state.combinedPaymentMethods(true, true)
        )
        state
    }
}

suspend fun CommonViewModel.onGivingMenuAppear() {
    // Giving history is loaded only when the visualisation flag in the current state is set.
    if (stateManager.state.showGivingHistoryVisualisation) {
        loadGivingHistory(2)
    }
}

suspend fun CommonViewModel.onGivingLocationsAppear() {
    // Only the campuses policy is given here; the other groups use refreshGivingParameters' own
    // defaults.
    refreshGivingParameters(campusesPolicy = RefreshPolicy.ReturnCacheElseLoad)
}

/**
 * Unlike onSetupIntentPaymentLauncherTap, this requires a non-null list and unwraps the result
 * with orThrowError.
 */
suspend fun CommonViewModel.getSetupIntentClientSecret(selectedImageUrls: List<String>) =
    GivingApiClient().getSetupIntentClientSecret(selectedImageUrls).orThrowError
