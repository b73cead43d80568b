/*
 * Holds the giving form's state and works out what the giving screens show: the fund in effect,
 * the start date, button titles, validity flags, and past gifts grouped by year and month.
 * GivingState is an immutable data class apart from two var fields, so most changes are made by
 * copying it. Its derived values are recomputed on every read, and several of them read the system
 * clock and time zone. The AppState extensions below choose between the editing copy and the main
 * state through currentGivingState. They combine that state with config flags, account login, the
 * saved location and the user's coordinate to choose the campus, the payment method, the location
 * sections and the next action for the give button. Several of them read giving directly instead
 * of currentGivingState, so which state is consulted differs from member to member.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.extensions.lastYears
import church.life.lccommon.extensions.mergedWith
import church.life.lccommon.extensions.next1stOr15th
import church.life.lccommon.extensions.nextDayOfWeek
import church.life.lccommon.extensions.toCurrencyString
import church.life.lccommon.extensions.today
import church.life.lccommon.model.giving.GiftMonthAmount
import church.life.lccommon.model.giving.GivingLocationSection
import church.life.lccommon.model.giving.GivingParameters
import church.life.lccommon.model.objectstore.ObjectStoreKey
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.giving.model.FrequencyType
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.network.giving.model.GivingDonation
import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.network.giving.model.GivingHistory
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.model.GivingScheduledGift
import church.life.lccommon.network.giving.model.GivingStatus
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.utils.CurrencyUtil
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.canSetUpApplePay
import church.life.lccommon.utils.canUseApplePay
import java.time.DayOfWeek
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.round
import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import church.life.lccommon.extensions.distance
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.giving.GiveButton
import church.life.lccommon.model.giving.GivingScreen
import church.life.lccommon.network.lc.model.usaStateNames

/**
 * The constructor is internal. When a constructor call omits the lists, they come from
 * ObjectStore.fetchList, and omitted wallet flags come from canSetUpApplePay, canUseApplePay and
 * SettingsUtil. copy() passes the current values along, so it does not fetch again.
 * isSuggestedAmount and history are var, so they can change without making a copy.
 */
data class GivingState internal constructor(
    val status: GivingStatus? = null,
    val parameters: GivingParameters? = null,
    val amount: String? = null,
    val email: String? = null,
    val currency: String = "USD",
    internal val selectedFund: GivingFund? = null, // Selecting fund is preferred over populating from `parameters`
    val selectedFrequency: GivingFrequency? = null,
    val selectedDayOfWeek: DayOfWeek? = null,
    internal val selectedCampus: GivingCampus? = null,
    internal val selectedPaymentMethod: GivingPaymentMethod? = null,
    val selectedDate: LocalDate? = null,
    val funds: List<GivingFund> = ObjectStore.fetchList<GivingFund>(ObjectStoreKey.FUNDS.value),
    val frequencies: List<GivingFrequency> = ObjectStore.fetchList<GivingFrequency>(ObjectStoreKey.FREQUENCIES.value),
    val campuses: List<GivingCampus> = ObjectStore.fetchList<GivingCampus>(ObjectStoreKey.CAMPUSES.value),
    val paymentMethods: List<GivingPaymentMethod> = ObjectStore.fetchList<GivingPaymentMethod>(ObjectStoreKey.PAYMENT_METHODS.value),
    val isLoadingFunds: Boolean = false,
    val isLoadingFrequencies: Boolean = false,
    val isLoadingCampuses: Boolean = false,
    val isLoadingPaymentMethods: Boolean = false,
    val isAddingPaymentMethod: Boolean = false,
    val isLoadingGivingParameters: Boolean? = null,
    val isProcessing: Boolean = false,
    val isScheduling: Boolean = false,
    val isIntroDismissed: Boolean = false,
    val donation: GivingDonation? = null,
    val canSetUpApplePay: Boolean = canSetUpApplePay(),
    val canUseApplePay: Boolean = canUseApplePay(),
    internal val isGooglePayAvailable: Boolean = SettingsUtil.isGooglePayAvailable,
    internal val isGooglePaySetup: Boolean = SettingsUtil.isGooglePaySetup,
    val isPayPalAppInstalled: Boolean = false,
    val isVenmoAppInstalled: Boolean = false,
    var isSuggestedAmount: Boolean = false,
    val isLoadingGivingHistory: Boolean = false,
    var history: Map<Int, Pair<String?, List<GivingHistory>>> = mapOf(),
    val isLoadingScheduledGifts: Boolean = false,
    val scheduledGifts: List<GivingScheduledGift> = listOf(),
    val editScheduledGiftState: EditScheduledGiftState? = null,
    val errorLoadingGivingHistory: ApiError? = null,
    val errorLoadingScheduledGifts: ApiError? = null,
    val errorLoadingPaymentMethods: ApiError? = null,
    val braintreeNonce: String? = null
) {
    // Currency
    val currencySymbol: String = "$"

    // Text
    val amountString: String?
        get() = amount?.toCurrencyString(currency)

    // Booleans
    val hasValidFund: Boolean
        get() = this.fund != null

    // A gift that is not recurring needs no frequency. A recurring gift is valid only when the
    // selected frequency is present in the loaded frequencies list, compared with equals.
    val hasValidFrequency: Boolean
        get() = if (!isRecurring) true else if (selectedFrequency == null) false else frequencies.contains(
            selectedFrequency
        )

    // Delegates to hasValidAmount(amount) below, so the same bounds apply to the form amount and
    // to any string a caller checks.
    val hasValidAmount: Boolean
        get() = hasValidAmount(amount)

    // Sign-in needs only a valid amount and a valid fund; campus, payment method and frequency are
    // not checked here.
    val canSignIn: Boolean
        get() = hasValidAmount && hasValidFund

    // True only when Google Pay is reported as available but not yet set up.
    val shouldShowSetupGooglePay: Boolean
        get() {
            return isGooglePayAvailable && !isGooglePaySetup
        }

    // Resolves the fund in four steps. First, the selected fund if an equal one is in funds. Next,
    // the fund whose name equals parameters.fund or whose code matches it ignoring case. Then the
    // first fund marked preferred, and finally the first fund. It returns null only when funds is
    // empty. Example: with no selection, parameters fund "abc" and a fund with code "ABC", that
    // fund wins over a preferred one.
    val fund: GivingFund?
        get() {
            // A selected fund takes priority when it is among the loaded funds
            selectedFund?.let { selected ->
                funds.firstOrNull { fund -> fund == selected }?.let { return it }
            }

            var validFund = parameters?.fund?.let { fundCode ->
                funds.firstOrNull { fund -> fund.name == fundCode || fund.code.compareTo(fundCode, true) == 0 }
            }

            if (validFund == null) {
                validFund = (funds.firstOrNull { it.isPreferred } ?: funds.firstOrNull())
            }

            return validFund
        }

    // Picks the label from the start date and recurrence. A one-time gift starting today gives
    // now, and a one-time gift with a future date is scheduled. A recurring gift starting today
    // gives now and becomes recurring. A recurring gift with a future date falls to the else
    // branch. Example: a valid amount with a recurring frequency whose start date lands after
    // today yields the "Make … Gift Recurring" title.
    val giveOrScheduleButtonTitle: String
        get() {
            val isMonthly = selectedFrequency?.isRecurring ?: false
            val isGiveNow = !isStartDateFuture && !isMonthly
            val isSchedule = isStartDateFuture && !isMonthly
            val isMakeRecurring = !isStartDateFuture && isMonthly
            // When amount is null or outside the allowed range, the prompt to enter an amount
            // replaces every action title.
            return amountString
                ?.let {
                    if (hasValidAmount) {
                        when {
                            isGiveNow -> "Give $it Now"
                            isSchedule -> "Schedule $it Gift"
                            isMakeRecurring -> "Give $it Now & Make Recurring"
                            else -> "Make $it Gift Recurring"
                        }
                    } else {
                        "To Give, Enter Amount"
                    }
                } ?: "To Give, Enter Amount"
        }

    // Only church-online campuses go into the single Global section. When there are none, the list
    // is empty, so no empty section is offered.
    val globalGivingLocationSections: List<GivingLocationSection>
        get() {
            val onlineLocations = campuses.filter { it.isChurchOnline }
            if (onlineLocations.isEmpty()) return listOf()
            return listOf(GivingLocationSection("Global", onlineLocations))
        }

    private val isWeeklyFrequencySelected: Boolean
        get() = selectedFrequency?.frequencyType == FrequencyType.WEEKLY

    private val isTwoWeeksFrequencySelected: Boolean
        get() = selectedFrequency?.frequencyType == FrequencyType.EVERY_TWO_WEEKS

    // Starts from today in the system time zone, or from selectedDate when it is set. A
    // twice-monthly frequency then passes the date through next1stOr15th. Otherwise, a weekly or
    // every-two-weeks frequency with a chosen weekday moves the date one day ahead and then
    // through nextDayOfWeek. Twice-monthly wins when both could apply. With no frequency, or no
    // weekday for a weekly frequency, the base date is returned unchanged.
    val startDate: LocalDate
        get() {
            var scheduleDate = Clock.System.todayIn(TimeZone.currentSystemDefault())

            selectedDate?.let {
                scheduleDate = it
            }

            if (selectedFrequency?.isTwiceMonthly == true) {
                scheduleDate = scheduleDate.next1stOr15th()
            } else if (selectedDayOfWeek != null && (isWeeklyFrequencySelected || isTwoWeeksFrequencySelected)) {
                // The !! holds because the branch condition already checked selectedDayOfWeek for
                // null. The one-day step is applied before nextDayOfWeek.
                scheduleDate = scheduleDate.plus(DatePeriod(days = 1)).nextDayOfWeek(selectedDayOfWeek!!)
            }

            return scheduleDate
        }

    // Whole days from today to startDate. The value is negative when selectedDate is in the past
    // and no frequency moves it forward.
    val startDateInDays: Int
        get() {
            val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
            return today.daysUntil(startDate)
        }

    // Adds the day count to the current instant in the system time zone, so the result keeps the
    // current time of day instead of midnight of the start date.
    val startDateInSeconds: Long
        get() {
            val now = Clock.System.now()
            val tz = TimeZone.currentSystemDefault()

            return now.plus(startDateInDays, DateTimeUnit.DAY, tz).epochSeconds
        }

    val isRecurring: Boolean
        get() = selectedFrequency?.isRecurring ?: false

    // Uses strictly after today, so a start date of today counts as giving now.
    val isStartDateFuture: Boolean
        get() {
            val today = Clock.System.todayIn(TimeZone.currentSystemDefault())
            return startDate > today
        }

    // A donation result makes currentScreen show the result screen ahead of every other state.
    val hasResult: Boolean
        get() {
            return donation != null
        }

    // True when any gift under any key has an amount that parses to a negative number; amounts
    // that fail to parse are ignored.
    val historyHasRefund: Boolean
        get() {
            return history.isNotEmpty() && history.any {
                it.value.second.any {
                    it.amount.toDoubleOrNull()?.let {
                        it < 0.0
                    } ?: false
                }
            }
        }

    // Maps each history key to a total per month, using each gift's month field. When
    // historyHasRefund is true, every month total under every key becomes 0.0, not only those
    // holding the refund. Unparseable amounts are skipped in the sum. The lazy delegate evaluates
    // historyHasRefund at most once per read, and only if some key has gifts.
    val historyMonthlyAmounts: Map<Int, Map<Int, Double>>
        get() {
            val hasRefund by lazy { historyHasRefund }

            return history.mapValues {
                it.value.second.groupBy {
                    it.month
                }.mapValues {
                    if (hasRefund) 0.0 else it.value.mapNotNull { it.amount.toDoubleOrNull() }.sum()
                }
            }
        }

    // Counts gifts per calendar month of each gift's date. The result has keys only for months
    // that have gifts.
    val historyMonthlyCounts: Map<Int, Map<Int, Int>>
        get() {
            val hasRefund by lazy { historyHasRefund }

            return history.mapValues {
                it.value.second.map {
                    it.date
                }
                    .groupingBy {
                        it.month
                    }.eachCount()
                    .mapKeys {
                        // Month.number converts January through December to 1 through 12.
                        it.key.number
                    }
                    // When any refund exists, each month counts at most one gift
                    .mapValues { if (hasRefund) min(1, it.value) else it.value }
            }
        }

    // Keeps only the history years that are in lastYears(2). Each kept year gets zero placeholders
    // for months 1 to 12, or 1 to the current month for the current year, combined with the real
    // totals through mergedWith. Each month becomes a GiftMonthAmount with the raw total, a short
    // currency label, the year, the month and a flag marking the current month. Years missing from
    // history produce no entries, and the result is flattened year by year.
    fun getLastHistoryMonthlyAmounts(currentDate: LocalDate): List<GiftMonthAmount> {
        val years = currentDate.lastYears(2)

        val yearsOfData = historyMonthlyAmounts.filterKeys { years.contains(it) }

        val currentYear = currentDate.year
        val currentMonthNumber = currentDate.monthNumber

        // Example: for a current date in March, the current year gets placeholders for months 1, 2
        // and 3 only, while an earlier year gets all twelve.
        val yearMonthlyTotals = yearsOfData.keys.associateWith {
            (1..if (it == currentYear) currentMonthNumber else 12).associateWith { 0.0 }
        }.mergedWith(yearsOfData).mapValues { yearData ->
            val year = yearData.key

            yearData.value.mapValues {
                val month = it.key
                GiftMonthAmount(
                    it.value,
                    it.value.formatCurrencyThreeDigits(),
                    year,
                    month,
                    year == currentYear && month == currentMonthNumber
                )
            }
        }

        return yearMonthlyTotals.values.flatMap { it.values.toList() }
    }

    // Reads LocalDate.today on each access, so the window moves when the month or year changes.
    val lastHistoryMonthlyAmounts: List<GiftMonthAmount>
        get() = getLastHistoryMonthlyAmounts(LocalDate.today)

    // Uses the same year filtering and zero filling as the amounts version, but returns the
    // per-year maps of counts without wrapping them.
    fun getLastHistoryMonthlyCounts(currentDate: LocalDate = LocalDate.today): Map<Int, Map<Int, Int>> {
        val years = currentDate.lastYears(2)

        val yearsOfData = historyMonthlyCounts.filterKeys { years.contains(it) }

        val currentYear = currentDate.year
        val currentMonthNumber = currentDate.monthNumber

        val yearMonthlyTotals = yearsOfData.keys.associateWith {
            (1..if (it == currentYear) currentMonthNumber else 12).associateWith { 0 }
        }.mergedWith(yearsOfData)

        return yearMonthlyTotals
    }

    val lastHistoryMonthlyCounts: Map<Int, Map<Int, Int>>
        get() = getLastHistoryMonthlyCounts(LocalDate.today)

    // Shortens an amount to a dollar label, using the suffix B, M or k at a billion, a million and
    // a thousand, with a leading minus for negatives. formatNumber shapes the digits. Example:
    // 1234.0 becomes 1.234, which formatNumber rounds to 1.23, giving "$1.23k"; -15000.0 becomes
    // 15.0, shown as "-$15k".
    private fun Double.formatCurrencyThreeDigits(): String {
        val absolute = abs(this)

        return when {
            absolute >= 1_000_000_000 -> {
                val value = absolute / 1_000_000_000.0
                "${if (this < 0) "-" else ""}$${formatNumber(value)}B"
            }

            absolute >= 1_000_000 -> {
                val value = absolute / 1_000_000.0
                "${if (this < 0) "-" else ""}$${formatNumber(value)}M"
            }

            absolute >= 1_000 -> {
                val value = absolute / 1_000.0
                "${if (this < 0) "-" else ""}$${formatNumber(value)}k"
            }

            else -> "${if (this < 0) "-" else ""}$${formatNumber(absolute)}"
        }
    }

    // Keeps fewer decimals as the number grows: whole numbers from 100, one decimal from 10, and
    // two decimals below 10. A zero fractional part is dropped. Only non-negative values reach it
    // from formatCurrencyThreeDigits. Example: 12.34 becomes "12.3", while 9.999 rounds to 10.0
    // and prints "10".
    private fun formatNumber(number: Double): String {
        return when {
            number >= 100 -> {
                // Hundreds and above: whole number
                round(number).toInt().toString()
            }

            number >= 10 -> {
                // Tens: one decimal place
                val rounded = round(number * 10) / 10.0
                // Comparing the rounded value with its integer part detects a zero fraction, so
                // 45.0 prints as "45", not "45.0".
                val whole = rounded.toInt()
                // check if the remaining decimal point is 0, if so, remove it
                if (rounded == whole.toDouble()) whole.toString() else {
                    var text = rounded.toString()
                    if (text.endsWith(".0")) {
                        text = text.dropLast(2)
                    }
                    text
                }
            }

            else -> {
                // Below ten: two decimal places
                val rounded = round(number * 100) / 100.0
                val whole = rounded.toInt()
                // check if the remaining decimal point is 0, if so, remove it
                if (rounded == whole.toDouble()) whole.toString() else {
                    var text = rounded.toString()
                    if (text.endsWith(".0")) {
                        text = text.dropLast(2)
                    }
                    text
                }
            }
        }
    }

    // Searches the gift lists under every key and returns the first gift with that id, or null.
    fun historyWithId(id: Int): GivingHistory? {
        return history.values.flatMap {
            it.second
        }.firstOrNull { it.id == id }
    }

    // Sorts the gifts under that key newest first and groups them by monthName. groupBy keeps the
    // order in which each month is first seen, so sections run from the newest month. Gifts from
    // different years with the same monthName share one section. An unknown key gives an empty
    // title and no sections.
    fun historyWithSections(id: Int): Pair<String, List<HistorySection>> {
        val historySections = history[id]?.second?.sortedByDescending { it.date }?.groupBy {
            it.monthName
        }?.map { HistorySection(it.key, it.value) } ?: listOf()

        return (history[id]?.first ?: "") to historySections
    }

    // Returns the first scheduled gift with that id, or null when none matches.
    fun scheduledGiftWithId(id: String): GivingScheduledGift? {
        return scheduledGifts.firstOrNull() { it.id == id }
    }

    fun paymentMethod(id: String): GivingPaymentMethod? {
        return paymentMethods.firstOrNull() { it.id == id }
    }

    // Matches by converting each gift's paymentMethodId to a string and comparing it with the
    // method's string id.
    fun upcomingGiftsForPaymentMethod(paymentMethod: GivingPaymentMethod): List<GivingScheduledGift> {
        return scheduledGifts.filter {
            it.paymentMethodId.toString() == paymentMethod.id
        }
    }

    // Parses the string and accepts the value only when it lies between the CurrencyUtil.USD
    // minimum and maximum, both inclusive. Null or unparseable input yields false through the ==
    // true comparison.
    fun hasValidAmount(amount: String?) = amount?.toDoubleOrNull()?.let {
        val currencyUtil = CurrencyUtil.USD
        val minimumAmount = currencyUtil.minimumAmount
        val maximumAmount = currencyUtil.maximumAmount
        minimumAmount <= it && it <= maximumAmount
    } == true

    // One month group for the history list; items is var, so a caller can replace the list in
    // place.
    data class HistorySection(val monthName: String, var items: List<GivingHistory>)
}

/**
 * Puts the Suggested section first, followed by the global and local sections, and drops any
 * section that has no campuses.
 */
fun AppState.combinedGivingLocationSections(): List<GivingLocationSection> {
    // All sections must be non-blank.
    val nonBlankSections = listOf(suggestedGivingLocationsSection).plus(givingLocationSections).filter { it.campuses.isNotEmpty() }
    return nonBlankSections
}

/**
 * Short form that never adds the selected-Google-Pay entry, so Google Pay appears only when it is
 * set up.
 */
fun AppState.combinedPaymentMethods(includeWalletPayments: Boolean): List<GivingPaymentMethod> {
    return combinedPaymentMethods(includeWalletPayments, false)
}

/**
 * Config decides, per payment method type code, whether the edit button is enabled.
 */
fun AppState.editPaymentMethodEnabledForType(paymentMethodType: String): Boolean {
    return config.enabledForCode(ConfigKey.pm_detail_edit_button, paymentMethodType)
}

/**
 * Guest giving needs the canUseGuestGiving flag, a logged-out account and a qualifying resolved
 * payment method. Qualifying methods are Apple Pay; Google Pay with its config flag on and Google
 * Pay set up; and PayPal or Venmo with that option enabled. Any other method never qualifies here.
 */
val AppState.canGiveLoggedOut: Boolean
    get() {
        val isApplePay = paymentMethod?.isApplePay == true
        val isGooglePay = config.bool(ConfigKey.google_pay_accounts_enabled) && paymentMethod?.isGooglePay == true && giving.isGooglePaySetup
        val isPayPal = paymentMethod?.isPayPal == true && isPayPalEnabled
        val isVenmo = paymentMethod?.isVenmo == true && isVenmoEnabled
        return canUseGuestGiving && !account.isLoggedIn && (isApplePay || isGooglePay || isPayPal || isVenmo)
    }

/**
 * Returns null when there is no user coordinate. Otherwise it returns the first campus in list
 * order whose distance is under 500, which is not necessarily the nearest. Campuses without both
 * coordinates pass null to distance, and a null distance excludes them.
 */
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
        distance != null && distance < 500
    }
    return campus
}

/**
 * When an editing copy is present, it overrides the main giving state for every reader of this
 * property.
 */
val AppState.currentGivingState: GivingState
    get() = editingGiving ?: giving

/**
 * The same as [currentGivingState], for callers that ask for it as a function.
 */
@JvmName("currentGivingStateOf")
fun AppState.getCurrentGivingState(): GivingState = currentGivingState

/**
 * Checks in a fixed order: a result hides processing, and processing hides scheduling. It reads
 * giving, not the editing copy.
 */
val AppState.currentScreen: GivingScreen
    get() = if (giving.hasResult) {
        GivingScreen.RESULT
    } else if (giving.isProcessing) {
        GivingScreen.PROCESSING
    } else if (giving.isScheduling) {
        GivingScreen.SCHEDULE
    } else {
        GivingScreen.FORM
    }

/**
 * The same as [currentScreen], for callers that ask for it as a function.
 */
@JvmName("currentScreenOf")
fun AppState.getCurrentScreen(): GivingScreen = currentScreen

/**
 * The same as [getGivingLocation], for callers that read it as a property.
 */
val AppState.givingLocation: GivingCampus?
    @JvmName("givingLocationOf") get() = getGivingLocation()

/**
 * Resolves the campus in order. First, a selection from currentGivingState if an equal campus is
 * in giving.campuses. Next, the campus whose code matches parameters.campus ignoring case. Then
 * the one matching myLocation's campusCode, and finally the nearby campus from
 * getCurrentGivingLocation, matched again by code. The lookups search giving.campuses even though
 * the selection comes from currentGivingState.
 */
fun AppState.getGivingLocation(): GivingCampus? {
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
            // Without a user coordinate or a campus within range, the whole lookup returns null.
            val currentLocation = getCurrentGivingLocation() ?: return null
            return giving.campuses.firstOrNull { it.code.compareTo(currentLocation.code, ignoreCase = true) == 0 }
        }
    }
    return campus
}

/**
 * Global sections come first. Local sections are sorted by distance when the user's coordinate is
 * known, and grouped by state otherwise.
 */
private val AppState.givingLocationSections: List<GivingLocationSection>
    get() {
        val globalSections = currentGivingState.globalGivingLocationSections.toMutableList()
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

/**
 * Leaves out online campuses and sorts the rest by distance from the user. Campuses without
 * coordinates, or with a null distance, get Double.MAX_VALUE and sort last. Among those, list
 * order is kept because sortedBy is stable.
 */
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

/**
 * Groups in-person campuses by state abbreviation, sorts the groups by that abbreviation and names
 * each section from usaStateNames. Campuses with no state, or with an abbreviation missing from
 * usaStateNames, appear in no section.
 */
private val AppState.givingSectionsByStates: List<GivingLocationSection>
    get() {
        val campusesByState = mutableMapOf<String?, MutableList<GivingCampus>>().apply {
            currentGivingState.campuses
                .filter { it.isChurchOnline.not() }
                .forEach {
                    // getOrPut creates each state's list on first sight, so campuses keep their
                    // original order within a state.
                    this.getOrPut(it.location.state) { mutableListOf() }.add(it)
                }
        }

        val sortedByState = campusesByState
            .toList()
            .sortedBy { it.first }

        return sortedByState.mapNotNull { (state, campuses) ->
            state?.let { abbreviation ->
                usaStateNames[abbreviation]?.let { stateName ->
                    GivingLocationSection(stateName, campuses)
                }
            }
        }
    }

/**
 * Guest status is checked before recurrence, so a logged-out recurring gift is reported as guest
 * giving.
 */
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

/**
 * True when the resolved campus's name matches a name in giving.campuses; false when no campus
 * resolves.
 */
val AppState.hasValidCampus: Boolean
    get() = getGivingLocation()?.let { location ->
        giving.campuses.map { it.name }.contains(location.name)
    } ?: false

val AppState.hasValidPaymentMethod: Boolean
    get() = paymentMethod != null

/**
 * Requires a valid amount, fund, campus and payment method; only canScheduleNow adds the frequency
 * check.
 */
val AppState.canGiveNow: Boolean
    get() = giving.hasValidAmount && giving.hasValidFund && hasValidCampus && hasValidPaymentMethod

val AppState.canScheduleGift: Boolean
    get() = canGiveNow

val AppState.canScheduleNow: Boolean
    get() = canScheduleGift && giving.hasValidFrequency

/**
 * The same as [paymentMethod], for callers that ask for it as a function.
 */
@JvmName("paymentMethodOf")
fun AppState.getPaymentMethod(): GivingPaymentMethod? = paymentMethod

/**
 * Without a selection, it falls back to getDefaultPaymentMethod. A selected Apple Pay or Google
 * Pay method is always kept. A new PayPal or Venmo entry is kept when that option is enabled and
 * its app is installed. Any other selection is kept only when its id is among the loaded payment
 * methods. Otherwise the default is used, so a removed saved method falls back on its own.
 */
val AppState.paymentMethod: GivingPaymentMethod?
    get() {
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

/**
 * True unless the simulated outage flag is on. While it is on, Apple Pay and Google Pay are left
 * out of lists and defaults.
 */
val AppState.shouldShowComprehensiveGivingFeatures: Boolean
    get() = config.bool(ConfigKey.simulate_rock_giving_outage).not()

/**
 * The dialog shows only during the simulated outage, and only when the main state has no saved
 * payment methods.
 */
val AppState.shouldShowOutageDialog: Boolean
    get() = shouldShowComprehensiveGivingFeatures.not() && giving.paymentMethods.isEmpty()

val AppState.showGivingHistoryVisualisation: Boolean
    get() {
        return config.bool(ConfigKey.show_giving_menu_history_visualization)
    }

/**
 * Returns the first unmet step in order: amount, fund, frequency (only when requireValidFrequency
 * is set), then location, guest giving, login and payment method. A guest who can give logged out
 * gets the give title before the login check. Example: with a valid amount and fund but no
 * resolved campus, the button asks for a location even when the user is logged out.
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

/**
 * PayPal needs the braintree gateway flag and guest giving enabled for the "paypal" code.
 */
val AppState.isPayPalEnabled: Boolean
    get() = config.bool(ConfigKey.use_paypal_braintree_gateway) &&
            guestGivingEnabledForPaymentMethod("paypal")

/**
 * Venmo needs the venmo_available flag as well as the gateway flag and its guest giving code.
 */
val AppState.isVenmoEnabled: Boolean
    get() = config.bool(ConfigKey.use_paypal_braintree_gateway) &&
            config.bool(ConfigKey.venmo_available) &&
            guestGivingEnabledForPaymentMethod("venmo")

/**
 * Builds the Suggested section from the saved location's campus, unless that location is church
 * online, and from the nearby campus. Each campus code is lowercased before it is compared with
 * the saved campusCode.
 */
private val AppState.suggestedGivingLocationsSection: GivingLocationSection
    get() {
        val myLocation = myLocation?.takeIf { it.isChurchOnline.not() }
        val suggestedMainCampus = currentGivingState.campuses.find { campus -> myLocation?.campusCode == campus.code.lowercase() }
        return GivingLocationSection(
            "Suggested",
            // Removes the duplicate when both suggestions are the same campus
            listOfNotNull(suggestedMainCampus, getCurrentGivingLocation()).toSet().toMutableList()
        )
    }

/**
 * Builds the list in a fixed order: Apple Pay, Google Pay, then PayPal and Venmo for guests, and
 * finally the saved methods. Wallet entries are added only when requested and outside the
 * simulated outage. Google Pay also appears, even when it is not set up, if showSelectedGooglePay
 * is true and the resolved method is Google Pay.
 */
fun AppState.combinedPaymentMethods(includeWalletPayments: Boolean, showSelectedGooglePay: Boolean): List<GivingPaymentMethod> {
    val paymentMethods = mutableListOf<GivingPaymentMethod>()

    if (includeWalletPayments && shouldShowComprehensiveGivingFeatures) {
        if (currentGivingState.canUseApplePay) {
            paymentMethods += GivingPaymentMethod.applePay
        }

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

    // Saved methods always follow the wallet entries, whatever the flags.
    paymentMethods += currentGivingState.paymentMethods

    return paymentMethods
}

/**
 * Fallback order: the saved method marked default, then the first saved method, then Apple Pay,
 * then Google Pay, and for guests PayPal and then Venmo. It returns null when none applies. Only
 * Apple Pay and Google Pay are blocked by the simulated outage.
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
