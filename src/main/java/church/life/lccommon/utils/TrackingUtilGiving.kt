/*
 * Reports giving-flow events such as the keyboard, start, ready, gift, scheduled-gift changes,
 * errors and breadcrumbs, by turning giving model values into TrackingParameter maps passed to
 * trackEvent or trackButtonAction. The keyboard pair shares a timer: trackGivingKeyboardPresented
 * starts measuring under a key, and trackGivingKeyboardDismissed ends it under the same key to
 * report a duration. trackGivingGave also attaches recent UTM campaign data from fetchUtmData,
 * linking a gift to the deep link that preceded it. trackFinancialConnectionsEvent skips
 * trackEvent and calls trackHandler directly with string keys.
 */
package church.life.lccommon.utils

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.extensions.toPaymentMethodsString
import church.life.lccommon.model.tracking.GivingBreadcrumb
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingParameter.*
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.model.GivingScheduledGift
import kotlinx.datetime.LocalDate

@Deprecated("Use trackGivingKeyboardPresented(amount) instead")
fun TrackingUtil.trackGivingKeyboardPresented() {
    // Forwards a null amount, so the presented event carries AMOUNT as null.
    trackGivingKeyboardPresented(null)
}

/**
 * Giving Lifecycle
 * Track Giving Keyboard Presented
 */
fun TrackingUtil.trackGivingKeyboardPresented(amount: String?) {
    // The key must match the one in trackGivingKeyboardDismissed exactly, or the dismissal gets no
    // duration.
    beginMeasuring("giving keyboard")
    trackButtonAction(
        component = TrackingComponent.KEYBOARD,
        action = TrackingAction.PRESENTED,
        screen = null,
        label = null,
        parameters = mapOf(
            CONTEXT to "Giving",
            AMOUNT to amount
        )
    )
}

/**
 * Track Giving Keyboard Dismissed
 */
fun TrackingUtil.trackGivingKeyboardDismissed(amount: String?) {
    val duration = endMeasuring("giving keyboard")
    // A null duration suppresses the dismissed event entirely, so it is reported only when
    // endMeasuring yields a value; a 1.5 second session is sent as DURATION 1500.
    if (duration != null) {
        trackButtonAction(
            component = TrackingComponent.KEYBOARD,
            action = TrackingAction.DISMISSED,
            screen = null,
            label = null,
            parameters = mapOf(
                CONTEXT to "Giving",
                AMOUNT to amount,
                DURATION to duration.inWholeMilliseconds
            )
        )
    }
}

/**
 * Giving Lifecycle
 * Track Giving Started
 */
fun TrackingUtil.trackGivingStarted(
    context: String?,
    amount: String?,
    fund: GivingFund?,
    frequency: GivingFrequency?,
    campus: GivingCampus?,
    paymentMethod: GivingPaymentMethod?,
    paymentMethods: List<GivingPaymentMethod>
) {
    trackEvent(
        event = TrackingEvent.GIVING_STARTED,
        parameters = mapOf(
            CONTEXT to context,
            AMOUNT to amount,
            FUND to fund?.name,
            FREQUENCY to (frequency?.name ?: "One Time"),
            CAMPUS to campus?.code,
            PAYMENT_METHOD to paymentMethod?.paymentMethodType,
            PAYMENT_METHODS to paymentMethods.toPaymentMethodsString(),
            PAYMENT_METHOD_ID to paymentMethod?.id
        )
    )
}

fun TrackingUtil.trackGivingGave(
    transactionId: Int?,
    amount: String?,
    campus: String?,
    currency: String?,
    fund: String?,
    frequency: String?,
    suggested: Boolean,
    scheduled: Boolean,
    paymentMethod: GivingPaymentMethod?,
    paymentMethods: List<GivingPaymentMethod>,
    startDate: LocalDate?,
    startDateOffset: Int?
) {
    trackEvent(
        event = TrackingEvent.GIVING_GAVE,
        parameters = mapOf(
            TRANSACTION_ID to transactionId.toString(),
            AMOUNT to amount,
            CAMPUS to campus,
            CURRENCY to currency,
            FUND to fund,
            FREQUENCY to frequency,
            SUGGESTED to suggested,
            SCHEDULED to scheduled,
            PAYMENT_METHOD to paymentMethod?.paymentMethodType,
            PAYMENT_METHODS to paymentMethods.toPaymentMethodsString(),
            PAYMENT_METHOD_ID to paymentMethod?.id,
            PAYMENT_METHOD_DETAIL to paymentMethod?.name,
            START_DATE to startDate.toString(),
            START_DATE_OFFSET to startDateOffset
        ),
        options = TrackingUtil.fetchUtmData()?.let { utmData ->
            mapOf(
                CAMPAIGN to mapOf(
                    CAMPAIGN to utmData.campaign,
                    TERM to utmData.term,
                    SOURCE to utmData.source,
                    MEDIUM to utmData.medium,
                    CONTENT to utmData.content,
                    NAME to utmData.name
                ).mapKeys { it.key.value }
            )
        }
    )
    // One call can send up to three events: GIVING_GAVE always, plus these two depending on the
    // flags, each repeating the same parameters but without the UTM options.
    if (suggested) {
        trackEvent(
            event = TrackingEvent.SUGGESTED_AMOUNTS_GIVEN,
            parameters = mapOf(
                TRANSACTION_ID to transactionId.toString(),
                AMOUNT to amount,
                CAMPUS to campus,
                CURRENCY to currency,
                FUND to fund,
                FREQUENCY to frequency,
                SUGGESTED to suggested,
                SCHEDULED to scheduled,
                PAYMENT_METHOD to paymentMethod?.paymentMethodType,
                PAYMENT_METHODS to paymentMethods.toPaymentMethodsString(),
                PAYMENT_METHOD_ID to paymentMethod?.id,
                PAYMENT_METHOD_DETAIL to paymentMethod?.name,
                START_DATE to startDate.toString(),
                START_DATE_OFFSET to startDateOffset
            )
        )
    }
    if (scheduled) {
        trackEvent(
            event = TrackingEvent.GIVING_SCHEDULED,
            parameters = mapOf(
                TRANSACTION_ID to transactionId.toString(),
                AMOUNT to amount,
                CAMPUS to campus,
                CURRENCY to currency,
                FUND to fund,
                FREQUENCY to frequency,
                SUGGESTED to suggested,
                SCHEDULED to scheduled,
                PAYMENT_METHOD to paymentMethod?.paymentMethodType,
                PAYMENT_METHODS to paymentMethods.toPaymentMethodsString(),
                PAYMENT_METHOD_ID to paymentMethod?.id,
                PAYMENT_METHOD_DETAIL to paymentMethod?.name,
                START_DATE to startDate.toString(),
                START_DATE_OFFSET to startDateOffset
            )
        )
    }
}

/**
 * Takes preformatted strings instead of model objects, so callers decide how each field is
 * rendered.
 */
fun TrackingUtil.trackGivingScheduledUpdated(
    scheduledGiftId: String,
    amount: String?,
    campus: String?,
    fund: String?,
    frequency: String?,
    paymentMethod: String?,
    paymentMethods: String?,
    paymentMethodId: String?,
    startDate: String?,
    startDateOffset: Int?
) {
    trackEvent(
        event = TrackingEvent.GIVING_SCHEDULED_UPDATED,
        parameters = mapOf(
            ID to scheduledGiftId,
            AMOUNT to amount,
            CAMPUS to campus,
            FUND to fund,
            FREQUENCY to frequency,
            PAYMENT_METHOD to paymentMethod,
            PAYMENT_METHODS to paymentMethods,
            PAYMENT_METHOD_ID to paymentMethodId,
            START_DATE to startDate,
            START_DATE_OFFSET to startDateOffset
        )
    )
}

fun TrackingUtil.trackGivingScheduledDeleted(scheduledGiftId: String) {
    trackEvent(
        event = TrackingEvent.GIVING_SCHEDULED_DELETED,
        parameters = mapOf(ID to scheduledGiftId)
    )
}

fun TrackingUtil.trackGivingReady(
    amount: String?,
    campus: String?,
    fund: String?,
    frequency: String?,
    paymentMethod: GivingPaymentMethod?,
    paymentMethods: List<GivingPaymentMethod>,
    startDate: LocalDate?,
    startDateOffset: Int?
) {
    trackEvent(
        event = TrackingEvent.GIVING_READY,
        parameters = mapOf(
            AMOUNT to amount,
            CAMPUS to campus,
            FUND to fund,
            FREQUENCY to (frequency ?: "One Time"),
            PAYMENT_METHOD to paymentMethod?.paymentMethodType,
            PAYMENT_METHODS to paymentMethods.toPaymentMethodsString(),
            PAYMENT_METHOD_ID to paymentMethod?.id,
            START_DATE to startDate.toString(),
            START_DATE_OFFSET to startDateOffset
        )
    )
}

fun TrackingUtil.trackGivingValueUpdated(
    label: String,
    value: Any?,
    parameters: Map<TrackingParameter, Any?> = mapOf()
) {
    // Map plus keeps the right-hand entry on duplicate keys, so a LABEL or VALUE passed in
    // parameters replaces the label and value arguments.
    trackEvent(
        event = TrackingEvent.GIVING_VALUE_UPDATED,
        parameters = mapOf(
            LABEL to label,
            VALUE to value
        ) + parameters
    )
}

/**
 * Lets Java callers omit screen; SCREEN then holds null, otherwise the screen's value string.
 */
@JvmOverloads
fun TrackingUtil.trackGivingError(
    errorMessage: String?,
    screen: TrackingScreen? = null
) {
    trackEvent(
        event = TrackingEvent.GIVING_ERROR,
        parameters = mapOf(
            ERROR to errorMessage,
            SCREEN to screen?.value
        )
    )
}

fun TrackingUtil.trackHistoryChartToggled(showAmount: Boolean) {
    TrackingUtil.trackButtonAction(
        component = TrackingComponent.TOGGLE,
        action = TrackingAction.TAPPED,
        screen = TrackingScreen.GIVING_MENU,
        label = "Giving History",
        parameters = mapOf(VALUE to if (showAmount) "Amount" else "Count")
    )
}

fun TrackingUtil.trackManageGivingStarted(
    scheduledGift: GivingScheduledGift,
    paymentMethods: List<GivingPaymentMethod>?
) {
    // Matches by comparing string ids; if paymentMethods is null or nothing matches, the payment
    // method type and id are null, and PAYMENT_METHODS is null only when the list itself is null.
    val paymentMethod = paymentMethods?.firstOrNull { pm ->
        pm.id == scheduledGift.paymentMethodId.toString()
    }
    trackEvent(
        event = TrackingEvent.GIVING_MANAGE_STARTED,
        parameters = mapOf(
            ID to scheduledGift.id,
            AMOUNT to scheduledGift.amount,
            CAMPUS to scheduledGift.campus,
            FUND to scheduledGift.fund,
            FREQUENCY to scheduledGift.frequency,
            PAYMENT_METHOD to paymentMethod?.paymentMethodType,
            PAYMENT_METHODS to paymentMethods?.toPaymentMethodsString(),
            PAYMENT_METHOD_ID to paymentMethod?.id,
            START_DATE to scheduledGift.nextPaymentDate.toString()
        )
    )
}

fun TrackingUtil.trackFinancialConnectionsEvent(
    event: String,
    parameters: Map<String, Any?> = mapOf()
) {
    val trackingParameters = parameters.filterNotNull().mapValues { it.value }
    // The event name and keys are raw strings passed straight to trackHandler with null as the
    // third argument; when trackHandler is null nothing is sent.
    trackHandler?.invoke(event, trackingParameters, null)
}

/**
 * The page of the older giving screens that was shown (ported from lc_common).
 */
fun TrackingUtil.trackGivingBreadcrumb(breadcrumb: GivingBreadcrumb) {
    // Sends a single BREADCRUMB parameter holding the breadcrumb's value.
    trackEvent(TrackingEvent.GIVING_BREADCRUMB, mapOf(
        TrackingParameter.BREADCRUMB to breadcrumb.value,
    ))
}
