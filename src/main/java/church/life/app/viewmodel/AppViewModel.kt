/*
 * Holds the single shared CommonViewModel and routes the giving flow to the right payment path.
 * give reads the current payment method from the state. Google Pay is handled here, while new
 * PayPal or Venmo methods open the Braintree payment screen. Any other method goes straight to the
 * model's give event, and with no payment method nothing happens. The remaining members are thin
 * hooks for scheduling, resetting giving, refreshing app state and updating check-in info.
 */
package church.life.app.viewmodel

import android.app.Activity
import church.life.app.giving.model.ExternalPaymentMethodType
import church.life.app.intents.Intents
import church.life.app.util.AccountUtil
import church.life.app.util.CheckInUtil
import church.life.app.util.PaymentsUtil
import church.life.lccommon.model.TokenizationMethod
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.appstate.getGivingLocation
import church.life.lccommon.viewmodel.appstate.paymentMethod
import church.life.lccommon.viewmodel.events.convertOneTimeToRecurring
import church.life.lccommon.viewmodel.events.give
import church.life.lccommon.viewmodel.events.giveWithPaymentToken
import church.life.lccommon.viewmodel.events.onAppResume
import church.life.lccommon.viewmodel.events.resetGiving
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object AppViewModel {

    /**
     * One instance shared app-wide; other utilities, such as the location-services watcher, post
     * events to it.
     */
    val model = CommonViewModel()

    @JvmStatic
    fun updateGooglePayAvailability(activity: Activity) {
        PaymentsUtil.fetchGooglePayStatuses(activity)
    }

    private suspend fun proceedGivingWithGooglePay(activity: Activity): Unit = coroutineScope {
        val giving = model.stateFlow.value.giving

        val appState = model.stateFlow.value
        // Returns without starting a payment when no amount is set.
        val amount = giving.amount ?: return@coroutineScope
        val givingLocation = appState.getGivingLocation()
        // Label for the payment: with a location named Downtown it reads "Example Org Downtown",
        // and with no location it is just "Example Org".
        val description = listOfNotNull("Example Org", givingLocation?.name).joinToString(" ")

        val tokenizationMethod = TokenizationMethod.GOOGLEPAY.value
        val isLoggedIn = appState.account.isLoggedIn

        // The callback may deliver a token with payer details, an exception, or both. A token is
        // turned into a gift, while an exception shows an error message and logs a warning.
        PaymentsUtil.doGooglePay(activity, amount, description, isLoggedIn) { paymentToken, last4, name, email, phoneNumber, address, exception ->
            paymentToken?.let {
                // Runs in a new main-dispatcher coroutine that is not a child of this
                // coroutineScope, so the function can return before the gift is submitted.
                MainScope().launch {
                    model.giveWithPaymentToken(
                        paymentToken,
                        last4,
                        tokenizationMethod,
                        name,
                        email,
                        phoneNumber,
                        address
                    )
                }
            }
            exception?.let {
                MessageUtil.postError(
                    "Something Went Wrong",
                    "Something went wrong as we were processing your gift. Please try to give later today or contact Giving Support.",
                )
                LogInstrumentation.w("loadPaymentData failed", "Error code: ${it.localizedMessage ?: ""}")
            }
        }
    }

    private fun proceedGivingWithPayPal(activity: Activity) {
        val intent =
            Intents.toBraintreePaymentLauncher(activity, ExternalPaymentMethodType.EXTERNAL_PAYPAL, true)
        Intents.startActivity(activity, intent)
    }

    private fun proceedGivingWithVenmo(activity: Activity) {
        // Both external wallets use the same Braintree launcher and differ only in the payment
        // type.
        val intent =
            Intents.toBraintreePaymentLauncher(activity, ExternalPaymentMethodType.EXTERNAL_VENMO, true)
        Intents.startActivity(activity, intent)
    }

    fun createSchedule() {
        model.convertOneTimeToRecurring()
    }

    suspend fun give(activity: Activity) {
        val appState = model.stateFlow.value
        val paymentMethod = appState.paymentMethod
        paymentMethod?.let {
            when {
                it.isGooglePay -> proceedGivingWithGooglePay(activity)
                it.isNewPayPal -> proceedGivingWithPayPal(activity)
                it.isNewVenmo -> proceedGivingWithVenmo(activity)
                else -> model.give()
            }
        }
    }

    fun returnToGiving() {
        model.resetGiving()
    }

    /**
     * Reloads the app state as on resume; with checkAuth the sign-in is renewed first (and the
     * profile fetched again). The callback runs once the state is loaded.
     */
    suspend fun refreshAppState(callback: () -> Unit = {}, checkAuth: Boolean = false) {
        // Renewal is called before the resume event, so the reload runs after it.
        if (checkAuth) AccountUtil.renewAuthIfNeededAndRetrieveProfile()
        model.onAppResume()
        callback()
    }

    /**
     * Refreshes the check-in name and barcode from the signed-in user.
     */
    fun updateUserInfo() = CheckInUtil.updateNameAndBarcodeFromUser()
}
