/*
 * Records analytics for the giving flow: each function builds a parameter map from its arguments
 * and passes it to trackEvent with a fixed giving event. The keyboard pair shares the measurement
 * key "giving keyboard", so trackGivingKeyboardPresented must run before
 * trackGivingKeyboardDismissed for a duration to be reported. Null arguments go into the maps as
 * null values.
 */
package church.life.lc_common.utils

import church.life.lc_common.model.tracking.GivingBreadcrumb
import church.life.lc_common.model.tracking.TrackingEvent
import church.life.lc_common.model.tracking.TrackingParameter
import church.life.lc_common.network.giving.model.GivingCampus
import church.life.lc_common.network.giving.model.GivingFrequency
import church.life.lc_common.network.giving.model.GivingFund
import church.life.lc_common.network.giving.model.GivingPaymentMethod
import church.life.lc_common.network.profile.model.ProfileUser

/**
 * Tracks giving breadcrumbs
 */
fun TrackingUtil.trackGivingBreadcrumb(breadcrumb: GivingBreadcrumb) {
    // Sends breadcrumb.value rather than the breadcrumb object.
    trackEvent(TrackingEvent.Giving_Breadcrumb, mapOf(
        TrackingParameter.Breadcrumb to breadcrumb.value,
    ))
}

/**
 * Tracks giving errors
 */
fun TrackingUtil.trackGivingError(error: String?) {
    trackEvent(TrackingEvent.Giving_Error, mapOf(
        TrackingParameter.Error to error,
    ))
}

/**
 * Tracks giving gave events.
 */
fun TrackingUtil.trackGivingGave(
    amount: String?,
    campus: String?,
    fund: String?,
    frequency: String?,
    suggested: Boolean,
    scheduled: Boolean,
) {
    // The same map goes with every event below, so all of them carry identical parameters.
    val params = mapOf(
        TrackingParameter.Amount to amount,
        TrackingParameter.Campus to campus,
        TrackingParameter.Fund to fund,
        TrackingParameter.Frequency to frequency,
        TrackingParameter.Suggested to suggested,
        TrackingParameter.Scheduled to scheduled,
    )
    trackEvent(TrackingEvent.Giving_Gave, params)
    // The extra events add to Giving_Gave rather than replacing it, so a suggested, scheduled gift
    // sends three events.
    if (suggested) trackEvent(TrackingEvent.Suggested_Amounts_Given, params)
    if (scheduled) trackEvent(TrackingEvent.Giving_Scheduled, params)
}

/**
 * Tracks giving keyboard dismissed events.
 */
fun TrackingUtil.trackGivingKeyboardDismissed(amount: String?, suggested: Boolean) {
    // The dismissal event is sent only when endMeasuring returns non-null for this key, which
    // depends on an earlier beginMeasuring with the same key. The duration is sent in its string
    // form.
    endMeasuring("giving keyboard")?.let {
        val duration = it
        trackEvent(TrackingEvent.Giving_Keyboard_Dismissed, mapOf(
            TrackingParameter.Amount to amount,
            TrackingParameter.Suggested to suggested,
            TrackingParameter.Duration to duration.toString(),
        ))
    }
}

/**
 * Tracks giving keyboard presented events.
 */
fun TrackingUtil.trackGivingKeyboardPresented() {
    // This key must match the one used in trackGivingKeyboardDismissed.
    beginMeasuring("giving keyboard")
    trackEvent(TrackingEvent.Giving_Keyboard_Presented)
}

/**
 * Tracks giving start events
 */
fun TrackingUtil.trackGivingStarted(
    context: String?,
    user: ProfileUser?,
    amount: String?,
    fund: GivingFund?,
    frequency: GivingFrequency?,
    campus: GivingCampus?,
    savedAccount: GivingPaymentMethod?,
    paymentMethods: List<GivingPaymentMethod>,
) {
    // Removes duplicates while keeping first-seen order, so the types A, B, A become "A,B". An
    // empty list gives an empty string.
    val availablePaymentMethods = paymentMethods
        .map(GivingPaymentMethod::paymentMethodType)
        .toSet().toList().joinToString(",")
    trackEvent(TrackingEvent.Giving_Started, mapOf(
        TrackingParameter.Context to context,
        TrackingParameter.User to "${user?.id}",
        TrackingParameter.Amount to amount,
        TrackingParameter.Fund to fund?.name,
        TrackingParameter.Frequency to frequency?.name,
        TrackingParameter.Campus to campus?.code,
        TrackingParameter.PaymentMethod to savedAccount?.paymentMethodType,
        TrackingParameter.PaymentMethods to availablePaymentMethods,
    ))
}

/**
 * Tracks updated values
 */
fun TrackingUtil.trackGivingValueUpdated(label: String, value: Any?) {
    // The value is passed through as Any? with no conversion.
    trackEvent(TrackingEvent.Giving_Value_Updated, mapOf(
        TrackingParameter.Label to label,
        TrackingParameter.Value to value,
    ))
}
