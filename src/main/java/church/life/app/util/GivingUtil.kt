/*
 * Gathers giving helpers that read the current AppState from AppViewModel and pass giving actions
 * on to it. Every read goes through the appState getter, which casts the model's state flow value
 * again on each access. As a result, history years, fund icons and payment-method icons follow the
 * latest state and config. Actions are either called straight on the model or launched on a
 * main-thread scope that the object shares. Launched actions return to the caller before their
 * suspended work finishes.
 */
package church.life.app.util

import church.life.app.R
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.WalletsUtil
import church.life.lccommon.viewmodel.appstate.AppState
import java.util.Calendar
import church.life.lccommon.network.giving.GivingApiClient
import church.life.lccommon.viewmodel.events.refreshPrivateParameters
import church.life.lccommon.viewmodel.events.selectGooglePay
import church.life.lccommon.viewmodel.events.selectNewPayPal
import church.life.lccommon.viewmodel.events.selectPaymentMethod
import church.life.remote.model.giving.GivingMethod
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object GivingUtil {
    /**
     * These are payment-method keys that iconImageForPaymentMethod maps to drawables; any other
     * string gets the default card icon.
     */
    const val METHOD_ACH = "method_ach"
    const val METHOD_ACH_SIGN_IN = "method_ach_-_sign_in"
    const val METHOD_AMERICAN_EXPRESS = "method_american_express"
    const val METHOD_APPLE_PAY = "method_apple_pay"
    const val METHOD_CARD = "method_card"
    const val METHOD_CASHAPP = "method_cashapp"
    const val METHOD_DISCOVER = "method_discover"
    const val METHOD_GOOGLE_PAY = "method_google_pay"
    const val METHOD_MASTERCARD = "method_mastercard"
    const val METHOD_PAYPAL = "method_paypal"
    const val METHOD_VENMO = "method_venmo"
    const val METHOD_VISA = "method_visa"

    /**
     * This is a plain cast, not a safe cast: if the state flow holds anything other than an
     * AppState, every member that reads this throws ClassCastException.
     */
    private val appState: AppState
        get() = AppViewModel.model.stateFlow.value as AppState

    private const val DEFAULT_GIVING_HISTORY_NUMBER_OF_YEARS = 7
    /**
     * The configured count wins; 7 is used only when the config has no integer for this key.
     */
    private val historyNumberOfYears: Int
        get() = appState.config.integer(ConfigKey.giving_history_number_of_years) ?: DEFAULT_GIVING_HISTORY_NUMBER_OF_YEARS

    val historyYears: List<Int>
        get() {
            // Years are built newest first: with current year Y and 7 configured years, the range
            // runs from Y down to Y - 6, giving seven entries. A configured 1 gives only Y, and 0
            // or less gives an empty list.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            return (currentYear downTo currentYear - (historyNumberOfYears - 1)).toList()
        }

    fun getFundIcon(fundName: String): String {
        // The first fund whose name matches exactly wins. No match, or a match with a null icon,
        // falls back to a fixed default image URL.
        return appState.giving.funds.firstOrNull() { it.name == fundName }?.icon
            ?: "https://interactive-assets.example/giving/funds/tithe.png"
    }

    /**
     * The order is fixed: bank first, then Venmo and Cash App only when enabled in config and
     * installed, then PayPal whenever installed, then the generic card, and Google Pay last only
     * when signed in and available. For example, signed out with only PayPal installed gives bank,
     * PayPal, card.
     */
    fun getAvailablePaymentMethodIcons(isSignedIn: Boolean = false): List<Int> {
        val availablePaymentMethodIcons = mutableListOf<Int>()
        availablePaymentMethodIcons.add(R.drawable.ic_ach_icon_bank)

        if (appState.config.bool(ConfigKey.venmo_available) && WalletsUtil.isVenmoAppInstalled()) {
            availablePaymentMethodIcons.add(R.drawable.ic_card_venmo)
        }

        if (appState.config.bool(ConfigKey.cashapp_available) && WalletsUtil.isCashAppInstalled()) {
            availablePaymentMethodIcons.add(R.drawable.ic_card_cashapp)
        }

        if (WalletsUtil.isPayPalAppInstalled()) {
            availablePaymentMethodIcons.add(R.drawable.ic_card_paypal)
        }

        availablePaymentMethodIcons.add(R.drawable.ic_card_default)

        if (isSignedIn) {
            if (SettingsUtil.isGooglePayAvailable) {
                availablePaymentMethodIcons.add(R.drawable.ic_card_googlepay)
            }
        }

        return availablePaymentMethodIcons
    }

    /**
     * Returns four fixed icons, skipping the config, install and sign-in checks.
     */
    fun getMockedPaymentMethodIcons(): List<Int> {
        val availablePaymentMethodIcons = mutableListOf<Int>()
        availablePaymentMethodIcons.add(R.drawable.ic_ach_icon_bank)
        availablePaymentMethodIcons.add(R.drawable.ic_card_paypal)
        availablePaymentMethodIcons.add(R.drawable.ic_card_venmo)
        availablePaymentMethodIcons.add(R.drawable.ic_card_default)

        return availablePaymentMethodIcons
    }

    fun iconImageForPaymentMethod(paymentMethodName: String): Int {
        // Names must match exactly. ACH and ACH sign-in share the bank icon, and any unlisted name
        // gets the default card icon.
        return when (paymentMethodName) {
            METHOD_ACH -> R.drawable.ic_ach_icon_bank
            METHOD_ACH_SIGN_IN -> R.drawable.ic_ach_icon_bank
            METHOD_AMERICAN_EXPRESS -> R.drawable.ic_card_amex
            METHOD_APPLE_PAY -> R.drawable.ic_card_applepay
            METHOD_CARD -> R.drawable.ic_card_default
            METHOD_CASHAPP -> R.drawable.ic_card_cashapp
            METHOD_DISCOVER -> R.drawable.ic_card_discover
            METHOD_GOOGLE_PAY -> R.drawable.ic_card_googlepay
            METHOD_MASTERCARD -> R.drawable.ic_card_mc
            METHOD_PAYPAL -> R.drawable.ic_card_paypal
            METHOD_VENMO -> R.drawable.ic_card_venmo
            METHOD_VISA -> R.drawable.ic_card_visa
            else -> R.drawable.ic_card_default
        }
    }

    fun userFriendlyPaymentMethodType(
        methodType: GivingPaymentMethod.UserFriendlyPaymentMethodType
    ): String {
        // There is no else branch, so adding a value to UserFriendlyPaymentMethodType stops this
        // from compiling until the new value gets a label.
        return when (methodType) {
            GivingPaymentMethod.UserFriendlyPaymentMethodType.CreditCard -> "Credit Card"
            GivingPaymentMethod.UserFriendlyPaymentMethodType.BankAccount -> "Bank Account"
            GivingPaymentMethod.UserFriendlyPaymentMethodType.PayPal -> "PayPal"
            GivingPaymentMethod.UserFriendlyPaymentMethodType.Venmo -> "Venmo"
            GivingPaymentMethod.UserFriendlyPaymentMethodType.Other -> "Payment Method"
        }
    }

    /**
     * MainScope runs its launches on the main dispatcher with a SupervisorJob, so one failed
     * refresh or preflight doesn't cancel later ones.
     */
    private val scope = MainScope()

    // The oldest giving screens' selections, in the giving state.
    @JvmStatic
    fun refreshPrivateParameters(force: Boolean) {
        // Returns at once; the refresh runs later on the main thread, with force passed through
        // unchanged.
        scope.launch { AppViewModel.model.refreshPrivateParameters(force) }
    }

    @JvmStatic
    fun selectNewPayPal() = AppViewModel.model.selectNewPayPal()

    @JvmStatic
    fun selectGooglePay() = AppViewModel.model.selectGooglePay()

    /**
     * Selects the saved payment method with the same id, when the giving state lists it.
     */
    @JvmStatic
    fun selectPaymentMethod(method: GivingMethod) {
        // Looks up the method by id and passes the state's own entry rather than the argument; if
        // no id matches, nothing is selected.
        appState.giving.paymentMethods.firstOrNull { it.id == method.id }?.let { AppViewModel.model.selectPaymentMethod(it) }
    }

    /**
     * Asks the giving service whether the signed-in user may give; onResult hears whether the check
     * passed.
     */
    @JvmStatic
    fun preflight(onResult: (Boolean) -> Unit) {
        // Creates a new client on each call. onResult is invoked on the main thread, and only a
        // successful response gives true.
        scope.launch { onResult(GivingApiClient().headPreflight().isSuccess) }
    }
}
