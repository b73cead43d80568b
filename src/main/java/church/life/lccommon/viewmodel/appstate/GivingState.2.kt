package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.extensions.distance
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.giving.GiveButton
import church.life.lccommon.model.giving.GivingLocationSection
import church.life.lccommon.model.giving.GivingScreen
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.lc.model.usaStateNames

fun AppState.combinedGivingLocationSections(): List<GivingLocationSection> {
    // All sections must be non-blank.
    val nonBlankSections = listOf(suggestedGivingLocationsSection).plus(givingLocationSections).filter { it.campuses.isNotEmpty() }
    return nonBlankSections
}

fun AppState.combinedPaymentMethods(includeWalletPayments: Boolean): List<GivingPaymentMethod> {
    return combinedPaymentMethods(includeWalletPayments, false)
}

fun AppState.editPaymentMethodEnabledForType(paymentMethodType: String): Boolean {
    return config.enabledForCode(ConfigKey.pm_detail_edit_button, paymentMethodType)
}

val AppState.canGiveLoggedOut: Boolean
    get() {
        val isApplePay = paymentMethod?.isApplePay == true
        val isGooglePay = config.bool(ConfigKey.google_pay_accounts_enabled) && paymentMethod?.isGooglePay == true && giving.isGooglePaySetup
        val isPayPal = paymentMethod?.isPayPal == true && isPayPalEnabled
        val isVenmo = paymentMethod?.isVenmo == true && isVenmoEnabled
        // Logged-in users never count as giving logged out, whatever the payment method.
        return canUseGuestGiving && !account.isLoggedIn && (isApplePay || isGooglePay || isPayPal || isVenmo)
    }

fun AppState.getCurrentGivingLocation(): GivingCampus? {
    val userLocationCoordinate = location.userLocationCoordinate ?: return null
    val campus = currentGivingState.campuses.firstOrNull {
        val latitude = it.location.latitude
        val longitude = it.location.longitude

        val campusLocationCoordinate = if (latitude != null && longitude != null) {
            Pair(latitude.toDouble(), longitude.toDouble())
        } else {
            null
        }
        val distance = userLocationCoordinate.distance(campusLocationCoordinate)
        // The first campus in list order whose distance is under 500 wins, not the nearest one. A
        // null distance never matches.
        distance != null && distance < 500
    }
    return campus
}

val AppState.currentGivingState: GivingState
    get() = editingGiving ?: giving

val AppState.currentScreen: GivingScreen
    get() = if (giving.hasResult) {
        GivingScreen.RESULT
    } else if (giving.isProcessing) {
        GivingScreen.PROCESSING
    } else {
        GivingScreen.FORM
    }

fun AppState.getGivingLocation(): GivingCampus? {
    // Priority order: the selected campus (looked up in giving.campuses, not in the editing
    // state), then the parameters campus code, then myLocation's campus code, then a nearby
    // campus. Code matches ignore case.
    currentGivingState.selectedCampus?.let { selected ->
        giving.campuses.firstOrNull { selected == it }?.let {
            return it
        }
    }

    var campus = giving.parameters?.campus?.let { campus ->
        giving.campuses.firstOrNull { it.code.compareTo(campus, ignoreCase = true) == 0 }
    }

    if (campus == null) {
        campus = myLocation?.let { location ->
            giving.campuses.firstOrNull { it.code.compareTo(location.campusCode, ignoreCase = true) == 0 }
        }
        if (campus == null) {
            val currentLocation = getCurrentGivingLocation() ?: return null
            return giving.campuses.firstOrNull { it.code.compareTo(currentLocation.code, ignoreCase = true) == 0 }
        }
    }
    return campus
}

private val AppState.givingLocationSections: List<GivingLocationSection>
    get() {
        val globalSections = currentGivingState.globalGivingLocationSections.toMutableList()
        // A known user coordinate gives one distance-sorted section. Without one, campuses are
        // grouped by state. Church Online campuses are excluded either way.
        val localSections = if (location.userLocationCoordinate != null) {
            givingSectionsByDistance
        } else {
            givingSectionsByStates
        }
        globalSections.addAll(localSections)
        return globalSections
    }

val AppState.givingLocationsSections: List<GivingLocationSection>
    get() = combinedGivingLocationSections()

private val AppState.givingSectionsByDistance: List<GivingLocationSection>
    get() {
        val campuses = currentGivingState.campuses
            .filter { it.isChurchOnline.not() }
        val sortedCampuses = campuses.sortedBy {
            val campusLocationCoordinate = it.location.latitude?.let { latitude ->
                val longitude = it.location.longitude
                if (longitude != null) {
                    Pair(latitude.toDouble(), longitude.toDouble())
                } else {
                    null
                }
            }
            // Campuses without a usable distance get Double.MAX_VALUE, so they sort last. sortedBy
            // is stable, so ties keep the original campus order.
            val distance = location.userLocationCoordinate?.distance(campusLocationCoordinate) ?: Double.MAX_VALUE
            distance
        }
        return listOf(
            GivingLocationSection(
                "All Locations (Sorted By Distance)",
                sortedCampuses
            )
        )
    }

private val AppState.givingSectionsByStates: List<GivingLocationSection>
    get() {
        val campusesByState = mutableMapOf<String?, MutableList<GivingCampus>>().apply {
            currentGivingState.campuses
                .filter { it.isChurchOnline.not() }
                .forEach {
                    this.getOrPut(it.location.state) { mutableListOf() }.add(it)
                }
        }

        val sortedByState = campusesByState
            .toList()
            .sortedBy { it.first }

        // Sections are ordered by state abbreviation, not by full state name. Campuses with a null
        // state, or a state missing from usaStateNames, appear in no section.
        return sortedByState.mapNotNull { (state, campuses) ->
            state?.let { abbreviation ->
                usaStateNames[abbreviation]?.let { stateName ->
                    GivingLocationSection(stateName, campuses)
                }
            }
        }
    }

val AppState.givingTrackingContext: String
    get() {
        return if (account.isLoggedIn.not()) {
            "Guest Giving"
        } else if (giving.isRecurring) {
            "Recurring Giving"
        } else {
            "One Time Giving"
        }
    }

val AppState.hasValidCampus: Boolean
    get() = getGivingLocation()?.let { location ->
        giving.campuses.map { it.name }.contains(location.name)
    } ?: false

val AppState.hasValidPaymentMethod: Boolean
    get() = paymentMethod != null

val AppState.paymentMethod: GivingPaymentMethod?
    get() {
        // With no selection, the default applies. Wallet and new PayPal/Venmo selections are
        // accepted without being in the saved list. A saved selection must still be in
        // paymentMethods, or the default is used instead.
        val selectedPaymentMethod = currentGivingState.selectedPaymentMethod ?: return getDefaultPaymentMethod()

        val isValidPayPal = selectedPaymentMethod.isNewPayPal && isPayPalEnabled && currentGivingState.isPayPalAppInstalled == true
        val isValidVenmo = selectedPaymentMethod.isNewVenmo && isVenmoEnabled && currentGivingState.isVenmoAppInstalled == true
        val isValidApplePay = selectedPaymentMethod.isApplePay
        val isValidGooglePay = selectedPaymentMethod.isGooglePay

        if (isValidApplePay || isValidGooglePay || isValidPayPal || isValidVenmo) {
            return selectedPaymentMethod
        }

        if (currentGivingState.paymentMethods.map { it.id }.contains(selectedPaymentMethod.id)) {
            return selectedPaymentMethod
        }

        return getDefaultPaymentMethod()
    }

val AppState.shouldShowComprehensiveGivingFeatures: Boolean
    get() = config.bool(ConfigKey.simulate_rock_giving_outage).not()

val AppState.shouldShowOutageDialog: Boolean
    get() = shouldShowComprehensiveGivingFeatures.not() && giving.paymentMethods.isEmpty()

val AppState.showGivingHistoryVisualisation: Boolean
    get() {
        return config.bool(ConfigKey.show_giving_menu_history_visualization)
    }

/**
 * Branch order is the order of the steps. The first unmet requirement decides the button.
 * canGiveLoggedOut comes before the login check, so a guest with a usable wallet method skips
 * login.
 */
fun AppState.giveButton(requireValidFrequency: Boolean = false): GiveButton = when {
    giving.hasValidAmount.not() -> GiveButton("To Give, Enter Amount", GiveButton.Action.SHOW_KEYBOARD)
    giving.hasValidFund.not() -> GiveButton("Next: Select Fund", GiveButton.Action.SELECT_FUND)
    requireValidFrequency && giving.hasValidFrequency.not() -> GiveButton("Next: Select Frequency", GiveButton.Action.SELECT_FREQUENCY)
    hasValidCampus.not() -> GiveButton("Next: Select Location", GiveButton.Action.SELECT_LOCATION)
    canGiveLoggedOut -> {
        GiveButton(giving.giveOrScheduleButtonTitle, GiveButton.Action.GIVE)
    }
    account.isLoggedIn.not() -> GiveButton("Next: Log In", GiveButton.Action.LOG_IN)
    hasValidPaymentMethod.not() -> GiveButton("Next: Add Payment Method", GiveButton.Action.ADD_PAYMENT_METHOD)
    else -> GiveButton(giving.giveOrScheduleButtonTitle, GiveButton.Action.GIVE)
}

fun AppState.guestGivingEnabledForPaymentMethod(guestGivingPaymentMethod: String): Boolean =
    config.enabledForCode(ConfigKey.guest_giving_payment_methods, guestGivingPaymentMethod)

val AppState.isNicknameEnabled: Boolean
    get() {
        return config.bool(ConfigKey.pm_nickname)
    }

val AppState.isPayPalEnabled: Boolean
    get() = config.bool(ConfigKey.use_paypal_braintree_gateway) &&
            guestGivingEnabledForPaymentMethod("paypal")

val AppState.isVenmoEnabled: Boolean
    get() = config.bool(ConfigKey.use_paypal_braintree_gateway) &&
            config.bool(ConfigKey.venmo_available) &&
            guestGivingEnabledForPaymentMethod("venmo")

private val AppState.suggestedGivingLocationsSection: GivingLocationSection
    get() {
        val myLocation = myLocation?.takeIf { it.isChurchOnline.not() }
        // This matches only when campusCode equals the lowercased campus code. A Church Online
        // myLocation gives no suggestion.
        val suggestedMainCampus = currentGivingState.campuses.find { campus -> myLocation?.campusCode == campus.code.lowercase() }
        return GivingLocationSection(
            "Suggested",
            // Removes the duplicate when both suggestions are the same campus
            listOfNotNull(suggestedMainCampus, getCurrentGivingLocation()).toSet().toMutableList()
        )
    }

fun AppState.combinedPaymentMethods(includeWalletPayments: Boolean, showSelectedGooglePay: Boolean): List<GivingPaymentMethod> {
    val paymentMethods = mutableListOf<GivingPaymentMethod>()

    // Wallet and guest entries come before saved methods. While a giving outage is simulated, only
    // saved methods are listed.
    if (includeWalletPayments && shouldShowComprehensiveGivingFeatures) {
        if (currentGivingState.canUseApplePay) {
            paymentMethods += GivingPaymentMethod.applePay
        }

        // showSelectedGooglePay keeps Google Pay listed while it is the current selection, even if
        // it isn't set up.
        if (currentGivingState.isGooglePaySetup || (showSelectedGooglePay && paymentMethod?.isGooglePay == true)) {
            paymentMethods += GivingPaymentMethod.googlePay
        }

        if (account.isLoggedIn.not()) {
            if (isPayPalEnabled && currentGivingState.isPayPalAppInstalled) {
                paymentMethods += GivingPaymentMethod.newPayPal
            }

            if (isVenmoEnabled && currentGivingState.isVenmoAppInstalled) {
                paymentMethods += GivingPaymentMethod.newVenmo
            }
        }
    }

    paymentMethods += currentGivingState.paymentMethods

    return paymentMethods
}

/**
 * Fallback order: the flagged default, then the first saved method, Apple Pay, Google Pay, then
 * guest PayPal, then Venmo. It returns null if none applies.
 */
private fun AppState.getDefaultPaymentMethod(): GivingPaymentMethod? {

    val defaultValue = currentGivingState.paymentMethods.firstOrNull { it.isDefault }

    if (defaultValue != null) {
        return defaultValue
    }

    if (currentGivingState.paymentMethods.isNotEmpty()) {
        return currentGivingState.paymentMethods.first()
    }

    if (currentGivingState.canUseApplePay && shouldShowComprehensiveGivingFeatures) {
        return GivingPaymentMethod.applePay
    }

    if (currentGivingState.isGooglePaySetup && shouldShowComprehensiveGivingFeatures) {
        return GivingPaymentMethod.googlePay
    }

    if (account.isLoggedIn.not()) {
        if (isPayPalEnabled && currentGivingState.isPayPalAppInstalled) {
            return GivingPaymentMethod.newPayPal
        }

        if (isVenmoEnabled && currentGivingState.isVenmoAppInstalled) {
            return GivingPaymentMethod.newVenmo
        }
    }

    return null
}
