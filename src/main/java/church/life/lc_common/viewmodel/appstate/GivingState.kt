/*
 * Holds one snapshot of a giving flow: config flags, loading flags, option lists, the user's
 * current picks and past history, plus values derived from them. The validity checks test each
 * pick against its option list by name, and the can* flags combine those checks to enable actions.
 * Button titles choose their wording from the amount, the frequency and whether the start date
 * lies after today. The date values read the system clock and time zone on every access, so they
 * can change between reads of the same instance.
 */
package church.life.lc_common.viewmodel.appstate

import church.life.lc_common.extensions.next1stOr15th
import church.life.lc_common.extensions.toCurrencyString
import church.life.lc_common.model.giving.GivingParameters
import church.life.lc_common.network.giving.model.GivingCampus
import church.life.lc_common.network.giving.model.GivingDonation
import church.life.lc_common.network.giving.model.GivingFrequency
import church.life.lc_common.network.giving.model.GivingFund
import church.life.lc_common.network.giving.model.GivingHistory
import church.life.lc_common.network.giving.model.GivingPaymentMethod
import church.life.lc_common.network.giving.model.GivingStatus
import church.life.lc_common.utils.canUseApplePay
import church.life.lc_common.utils.canUseGooglePay

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

data class GivingState(
    // Config
    val status: GivingStatus? = null,
    val parameters: GivingParameters? = null,
    val isScheduling: Boolean = false,
    val isProcessing: Boolean = false,
    // Async
    val donation: GivingDonation? = null,
    val isLoadingFunds: Boolean = false,
    val isLoadingFrequencies: Boolean = false,
    val isLoadingCampuses: Boolean = false,
    val isLoadingPaymentMethods: Boolean = false,
    // Options
    val funds: List<GivingFund> = emptyList(),
    val frequencies: List<GivingFrequency> = emptyList(),
    val campuses: List<GivingCampus> = emptyList(),
    val paymentMethods: List<GivingPaymentMethod> = emptyList(),
    // Selection
    val amount: String? = null,
    var isSuggestedAmount: Boolean = false,
    val selectedFund: GivingFund? = null,
    val selectedFrequency: GivingFrequency? = null,
    val selectedCampus: GivingCampus? = null,
    val selectedPaymentMethod: GivingPaymentMethod? = null,
    val selectedDate: LocalDate? = null,
    // History
    var history: Map<Int, List<GivingHistory>> = emptyMap()
) {
    // Constants
    val currency = "USD"
    val currencySymbol = "$"

    // Computed Properties
    val amountString: String?
        get() = amount?.let { amount.toCurrencyString(currency) }

    /**
     * True as soon as any donation is stored, whatever the other fields hold.
     */
    val hasResult: Boolean
        get() = donation != null

    /**
     * Wallet options come first, Apple Pay then Google Pay, each only when the platform check
     * allows it, followed by the fetched methods in their list order; the list is rebuilt on every
     * call.
     */
    fun combinedPaymentMethods(scheduleFrequency: Boolean): List<GivingPaymentMethod> {
        val methods = mutableListOf<GivingPaymentMethod>()
        if (canUseApplePay()) {
            methods.add(GivingPaymentMethod.applePay)
        }
        if (canUseGooglePay()) {
            methods.add(GivingPaymentMethod.googlePay)
        }
        methods.addAll(paymentMethods)
        return methods
    }

    val canGiveNow: Boolean
        get() {
            // Needs a positive amount, a fund and a campus found in their lists by name, and any
            // non-null payment method.
            val isValusBase = hasValidAmount && hasValidFund && hasValidCampus && hasValidPaymentMethod

            return isValusBase
        }

    val canScheduleGift: Boolean
        get() {
            val isValusBase = hasValidAmount && hasValidFund && hasValidCampus && hasValidPaymentMethod

            return isValusBase
        }

    val canScheduleNow: Boolean
        get() {
            // Adds a frequency check to the base rules, so a missing or unlisted frequency blocks
            // scheduling.
            val isValusBase = hasValidAmount && hasValidFund && hasValidCampus && hasValidPaymentMethod && hasValidFrequency

            return isValusBase
        }

    /**
     * Only the amount and fund matter here; campus and payment method are not checked.
     */
    val canSignIn: Boolean
        get() = hasValidAmount && hasValidFund

    val giveAndScheduleButtonTitle: String
        get() = amountString?.let { amount -> if (hasValidAmount) "Give $amount Now & Schedule" else null } ?: "Give Now & Schedule"

    val giveButtonTitle: String
        get() = amountString?.let { amount -> if (hasValidAmount) "Give $amount Now" else null } ?: "Give Now"

    val giveOrScheduleButtonTitle: String
        get() = if (!isStartDateFuture && selectedFrequency?.isRecurring() == true) {
            giveAndScheduleButtonTitle
        } else if (isStartDateFuture) {
            scheduleButtonTitle
        } else {
            giveButtonTitle
        }

    val hasValidAmount: Boolean
        get() = amount?.let { if (amount.toDoubleOrNull() ?: 0.0 > 0 ) true else false } ?: false

    val hasValidCampus: Boolean
        get() = selectedCampus?.let { campus -> campuses.any { it.name == campus.name } } ?: false

    val hasValidFrequency: Boolean
        get() = selectedFrequency?.let { freq -> frequencies.any { it.name == freq.name } } ?: false

    val hasValidFund: Boolean
        get() = selectedFund?.let { fund -> funds.any { it.name == fund.name } } ?: false

    val hasValidPaymentMethod: Boolean
        get() = selectedPaymentMethod != null

    val scheduleButtonTitle: String
        get() = amountString?.let { amount -> if (hasValidAmount) "Schedule $amount Gift" else null } ?: "Schedule Gift"

    val startDate: LocalDate
        get() {
            val today = TimeZone.currentSystemDefault().let {
                Clock.System.now().toLocalDateTime(it).date
            }
            // Without a chosen date the start is today in the system time zone.
            val date = selectedDate ?: today
            return if (selectedFrequency?.isTwiceMonthly() == true) {
                // Only a twice-monthly frequency passes the date through next1stOr15th; other
                // frequencies keep the date unchanged.
                date.next1stOr15th()
            } else {
                date
            }
        }

    // Current instant moved forward by the number of days until the start date
    val startDateInSeconds: Long
        get() {
            val now = Clock.System.now()
            val timeZone = TimeZone.currentSystemDefault()
            val today = timeZone.let {
                Clock.System.now().toLocalDateTime(it).date
            }
            // For a start date three days after today this adds three calendar days in the local
            // zone, keeping the current time of day. A past selectedDate gives a negative count
            // and moves the instant back.
            return now.plus(today.daysUntil(startDate), DateTimeUnit.DAY, timeZone).epochSeconds
        }

    val willOnlySchedule: Boolean
        get() = parameters?.frequency != null

    val isLoadingPrivateParameters: Boolean
        get() = isLoadingCampuses || isLoadingPaymentMethods

    val isLoadingPublicParameters: Boolean
        get() = isLoadingFunds || isLoadingFrequencies

    val isRecurring: Boolean
        get() = selectedFrequency?.isRecurring() == true

    val isStartDateFuture: Boolean
        get() {
            val today = TimeZone.currentSystemDefault().let {
                Clock.System.now().toLocalDateTime(it).date
            }
            // The comparison is strict, so a start date of today is not in the future.
            return startDate > today
        }
}
