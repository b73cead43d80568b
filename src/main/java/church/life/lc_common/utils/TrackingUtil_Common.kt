/*
 * Adds helpers on TrackingUtil that build the parameter maps for button taps, campus changes,
 * screen views, selectors, next-steps items and location views, and each passes its map to
 * trackEvent. The selector helpers pair up through a measurement keyed "Selector + " plus the
 * label, so a selector must be presented before it is dismissed for a duration to be sent.
 */
package church.life.lc_common.utils

import church.life.lc_common.model.tracking.TrackingEvent
import church.life.lc_common.model.tracking.TrackingParameter
import church.life.lc_common.network.lc.model.LcConnection
import church.life.lc_common.network.lc.model.LcLocation

/**
 * The shorter overloads fill in a null context and an empty parameter map, then call the
 * three-argument form.
 */
fun TrackingUtil.trackButtonTap(label: String?) {
    trackButtonTap(label, null)
}

fun TrackingUtil.trackButtonTap(label: String?, context: String?) {
    trackButtonTap(label, context, mapOf())
}

fun TrackingUtil.trackButtonTap(
    label: String?,
    context: String?,
    parameters: Map<TrackingParameter, Any?>
) {
    // Entries from parameters are added after Label and Context, so a caller-supplied Label or
    // Context key replaces those values.
    trackEvent(TrackingEvent.Button_Tap, mapOf(
        TrackingParameter.Label to label,
        TrackingParameter.Context to context,
    ) + parameters)
}

/**
 * A null location sends both the GUID and the slug as null.
 */
fun TrackingUtil.trackPreferredCampusUpdated(location: LcLocation?) {
    trackEvent(
        TrackingEvent.Preferred_Campus_Updated, mapOf(
            TrackingParameter.Value to location?.guid,
            TrackingParameter.Campus to location?.slug,
        )
    )
}

fun TrackingUtil.trackScreenView(screenName: String, screenClass: String) {
    trackEvent(
        TrackingEvent.screen_view, mapOf(
            TrackingParameter.screen_name to screenName,
            TrackingParameter.screen_class to screenClass,
        )
    )
}

fun TrackingUtil.trackSelectorDismissed(label: String, value: String?) {
    // Without a matching trackSelectorPresented, endMeasuring returns null and no event is sent.
    // Example: presenting "Campus" and dismissing it three seconds later sends a Duration of about
    // three seconds.
    endMeasuring("Selector + $label")?.let {
        trackEvent(
            TrackingEvent.Selector_Dismissed, mapOf(
                TrackingParameter.Label to label,
                TrackingParameter.Value to value,
                TrackingParameter.Duration to it,
            )
        )
    }
}

fun TrackingUtil.trackSelectorPresented(label: String, value: String?) {
    // Presenting the same label again restarts its timer.
    beginMeasuring("Selector + $label")
    trackEvent(
        TrackingEvent.Selector_Presented, mapOf(
            TrackingParameter.Label to label,
            TrackingParameter.Value to value,
        )
    )
}

fun TrackingUtil.trackTapNextStepsItem(
    connection: LcConnection,
    location: LcLocation?,
    context: String?,
) {
    trackEvent(
        TrackingEvent.Tap_Next_Steps_Item, mapOf(
            TrackingParameter.Label to connection.label,
            TrackingParameter.Campus to location?.slug,
            TrackingParameter.Context to context,
        )
    )
}

fun TrackingUtil.trackViewLocation(location: LcLocation, preferred: Boolean) {
    trackEvent(
        TrackingEvent.View_Location, mapOf(
            TrackingParameter.Campus to location.slug,
            TrackingParameter.Preferred to preferred
        )
    )
}
