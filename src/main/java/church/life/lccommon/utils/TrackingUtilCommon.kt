/*
 * Extension functions on TrackingUtil turn app events into calls to trackEvent with a
 * TrackingEvent and a map of TrackingParameter values. The events covered are button actions,
 * screen views, selectors, push notifications, check-in, locations, media and errors. Short
 * overloads pass an empty map and forward to the fullest overload, and the deprecated label-only
 * button taps lead into the screen-based path. Extra parameters are joined with map plus, so a
 * caller's entry replaces a built-in entry with the same key. Selector events share timing state
 * in TrackingUtil, so trackSelectorPresented must run before trackSelectorDismissed for the same
 * label.
 */
package church.life.lccommon.utils

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.milestones.AttendanceState
import church.life.lccommon.model.nextsteps.NextStep
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.lc.model.LcConnection
import io.ktor.client.request.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The message goes under MESSAGE. A MESSAGE key in parameters replaces it, because the right-hand
 * map wins in plus.
 */
suspend fun TrackingUtil.trackAutoCheckInLogging(message: String?, parameters: Map<TrackingParameter, Any?> = emptyMap()) {
    val params = mapOf(
        TrackingParameter.MESSAGE to message
    ) + parameters

    // trackEvent runs on the main dispatcher, and the caller suspends until it returns, whatever
    // thread the caller started on.
    withContext(Dispatchers.Main) {
        this@trackAutoCheckInLogging.trackEvent(TrackingEvent.AUTO_CHECK_IN_LOGGING, params)
    }
}

fun TrackingUtil.trackButtonTap(screen: TrackingScreen?, label: String?) {
    this.trackButtonTap(screen, label, emptyMap())
}

fun TrackingUtil.trackButtonTap(screen: TrackingScreen?, label: String?, parameters: Map<TrackingParameter, Any?>) {
    this.trackButtonAction(TrackingComponent.BUTTON, TrackingAction.TAPPED, screen, label, parameters)
}

/**
 * Forwards with a null context. This resolves to the (String?, String?) overload because label is
 * typed String?.
 */
@Deprecated("Use trackButtonTap with a TrackingScreen instead.")
fun TrackingUtil.trackButtonTap(label: String?) {
    this.trackButtonTap(label, null)
}

@Deprecated("Use trackButtonTap with a TrackingScreen instead.")
fun TrackingUtil.trackButtonTap(label: String?, context: String?) {
    this.trackButtonTap(label, context, emptyMap())
}

@Deprecated("Use trackButtonTap with a TrackingScreen instead.")
fun TrackingUtil.trackButtonTap(label: String?, context: String?, parameters: Map<TrackingParameter, Any?>) {
    // The cast makes the call pick the TrackingScreen overload, since a bare null would also fit
    // this function's String? first parameter. The old context string travels as a CONTEXT entry,
    // while SCREEN is sent as null.
    this.trackButtonTap(null as TrackingScreen?, label, mapOf(TrackingParameter.CONTEXT to context) + parameters)
}

fun TrackingUtil.trackButtonAction(
    component: TrackingComponent,
    action: TrackingAction,
    screen: TrackingScreen?,
    label: String?
) {
    this.trackButtonAction(component, action, screen, label, emptyMap())
}

fun TrackingUtil.trackButtonAction(
    component: TrackingComponent,
    action: TrackingAction,
    screen: TrackingScreen?,
    label: String?,
    parameters: Map<TrackingParameter, Any?>
) {
    // Default entries come first so that parameters can override them. For example, a LABEL entry
    // of "Retry" in parameters replaces the label argument. A null screen gives a null SCREEN
    // value.
    val params = mapOf(
        TrackingParameter.SCREEN to screen?.value,
        TrackingParameter.LABEL to label,
        TrackingParameter.COMPONENT to component.value,
        TrackingParameter.ACTION to action.value
    ) + parameters

    this.trackEvent(TrackingEvent.BUTTON_ACTION, params)
}

/**
 * A screen view under a screen name of the older screens, which have no TrackingScreen.
 */
fun TrackingUtil.trackScreenView(screenName: String, screenClass: String) {
    // SCREEN_NAME is the raw string, and this overload takes no extra parameters.
    this.trackEvent(TrackingEvent.SCREEN_VIEW, mapOf(
        TrackingParameter.SCREEN_NAME to screenName,
        TrackingParameter.SCREEN_CLASS to screenClass
    ))
}

fun TrackingUtil.trackScreenView(screen: TrackingScreen?, screenClass: String) {
    this.trackScreenView(screen, screenClass, emptyMap())
}

/**
 * Sends the same event as the string overload, but the name comes from screen.value and may be
 * null. The String overload cannot take null, so a null literal resolves to this one.
 */
fun TrackingUtil.trackScreenView(screen: TrackingScreen?, screenClass: String, parameters: Map<TrackingParameter, Any?>) {
    this.trackEvent(TrackingEvent.SCREEN_VIEW, mapOf(
        TrackingParameter.SCREEN_NAME to screen?.value,
        TrackingParameter.SCREEN_CLASS to screenClass
    ) + parameters)
}

fun TrackingUtil.trackSelectorPresented(label: String, value: String?) {
    this.trackSelectorPresented(label, value, emptyMap())
}

fun TrackingUtil.trackSelectorPresented(label: String, value: String?, parameters: Map<TrackingParameter, Any?>) {
    // Starts a timer under the key "Selector + " plus the label, for example "Selector + Campus".
    // trackSelectorDismissed must build the identical key to find it.
    this.beginMeasuring("Selector + $label")

    this.trackEvent(TrackingEvent.SELECTOR_PRESENTED, mapOf(
        TrackingParameter.LABEL to label,
        TrackingParameter.VALUE to value
    ) + parameters)
}

fun TrackingUtil.trackSelectorDismissed(label: String, value: String?) {
    this.trackSelectorDismissed(label, value, emptyMap())
}

fun TrackingUtil.trackSelectorDismissed(label: String, value: String?, parameters: Map<TrackingParameter, Any?>) {
    // Nothing is tracked unless a measurement was started by trackSelectorPresented.
    val elapsed = this.endMeasuring("Selector + $label") ?: return

    // DURATION is whatever endMeasuring returned for the matching key.
    this.trackEvent(TrackingEvent.SELECTOR_DISMISSED, mapOf(
        TrackingParameter.LABEL to label,
        TrackingParameter.VALUE to value,
        TrackingParameter.DURATION to elapsed
    ) + parameters)
}

/**
 * Sends only label, screen and value, with no overload for extra parameters.
 */
fun TrackingUtil.trackLifeGroupsValueUpdated(label: String, screen: TrackingScreen?, value: Any?) {
    this.trackEvent(TrackingEvent.VALUE_UPDATED, mapOf(
        TrackingParameter.LABEL to label,
        TrackingParameter.SCREEN to screen?.value,
        TrackingParameter.VALUE to value
    ))
}

fun TrackingUtil.trackPushNotificationReceived(name: String?, content: String?, url: String?) {
    // CAMPAIGN holds a nested map keyed by the parameters' string values rather than by
    // TrackingParameter. Medium and source are fixed to "Push" and "Braze".
    this.trackEvent(TrackingEvent.PUSH_NOTIFICATION_RECEIVED, mapOf(
        TrackingParameter.CAMPAIGN to mapOf(
            TrackingParameter.MEDIUM.value to "Push",
            TrackingParameter.SOURCE.value to "Braze",
            TrackingParameter.NAME.value to name,
            TrackingParameter.CONTENT.value to content
        ),
        TrackingParameter.URL to url
    ))
}

fun TrackingUtil.trackPushNotificationTapped(title: String, content: String, url: String?) {
    // Uses the same campaign shape as the received event, plus a fixed ACTION of "Open". The title
    // fills NAME.
    this.trackEvent(TrackingEvent.PUSH_NOTIFICATION_TAPPED, mapOf(
        TrackingParameter.ACTION to "Open",
        TrackingParameter.CAMPAIGN to mapOf(
            TrackingParameter.MEDIUM.value to "Push",
            TrackingParameter.SOURCE.value to "Braze",
            TrackingParameter.NAME.value to title,
            TrackingParameter.CONTENT.value to content
        ),
        TrackingParameter.URL to url
    ))
}

fun TrackingUtil.trackError(error: ApiError, context: String) {
    // context names where the ApiError happened, and title and message are copied from the error.
    this.trackEvent(TrackingEvent.ERROR, mapOf(
        TrackingParameter.CONTEXT to context,
        TrackingParameter.TITLE to error.title,
        TrackingParameter.MESSAGE to error.message
    ))
}

fun TrackingUtil.trackPreferredCampusUpdated(location: SharedLocation?) {
    // A null location sends both VALUE (its guid) and CAMPUS as null.
    this.trackEvent(TrackingEvent.PREFERRED_CAMPUS_UPDATED, mapOf(
        TrackingParameter.VALUE to location?.guid,
        TrackingParameter.CAMPUS to location?.campusCode
    ))
}

fun TrackingUtil.trackViewLocation(location: SharedLocation, preferred: Boolean) {
    this.trackEvent(TrackingEvent.VIEW_LOCATION, mapOf(
        TrackingParameter.CAMPUS to location.campusCode,
        TrackingParameter.PREFERRED to preferred
    ))
}

fun TrackingUtil.trackMediaPlayed(screen: TrackingScreen, collection: MediaCollection?, mediaItem: MediaItem?, mediaType: String, streamUrl: String?, timeInSeconds: Int) {
    // INTERVAL carries timeInSeconds. The series id, episode id and title go null when collection
    // or mediaItem is null.
    this.trackEvent(TrackingEvent.MEDIA_PLAYED, mapOf(
        TrackingParameter.TYPE to mediaType,
        TrackingParameter.SERIES_ID to collection?.id,
        TrackingParameter.EPISODE_ID to mediaItem?.id,
        TrackingParameter.RESOURCE_NAME to mediaItem?.title,
        TrackingParameter.URL to streamUrl,
        TrackingParameter.INTERVAL to timeInSeconds,
        TrackingParameter.SCREEN to screen.value
    ))
}

fun TrackingUtil.trackNextStepsItemTap(screen: TrackingScreen?, nextStep: NextStep) {
    this.trackEvent(TrackingEvent.NEXT_STEPS_ITEM_TAPPED, mapOf(
        TrackingParameter.SCREEN to screen?.value,
        TrackingParameter.LABEL to nextStep.label
    ))
}

/**
 * A next step (connection) tapped on a location's screen.
 */
fun TrackingUtil.trackTapNextStepsItem(connection: LcConnection, location: SharedLocation?, context: String?) {
    // Shares the NEXT_STEPS_ITEM_TAPPED event with trackNextStepsItemTap, but sends CAMPUS and
    // CONTEXT instead of SCREEN.
    this.trackEvent(TrackingEvent.NEXT_STEPS_ITEM_TAPPED, mapOf(
        TrackingParameter.LABEL to connection.label,
        TrackingParameter.CAMPUS to location?.campusCode,
        TrackingParameter.CONTEXT to context
    ))
}

fun TrackingUtil.trackCheckInFlowUpdated(state: AttendanceState, location: SharedLocation?) {
    // toGroup() and toError() may return null, leaving LOCATION, TITLE and ERROR null. The current
    // campus code is uppercased here, while trackShareLocation lowercases it.
    this.trackEvent(TrackingEvent.CHECK_IN_FLOW_UPDATED, mapOf(
        TrackingParameter.STATE to state.toString(),
        TrackingParameter.LOCATION to state.toGroup()?.campus?.shortCode,
        TrackingParameter.TITLE to state.toError()?.title,
        TrackingParameter.ERROR to state.toError()?.message,
        TrackingParameter.CURRENT_LOCATION to location?.campusCode?.uppercase()
    ))
}

fun TrackingUtil.trackCheckedIn(campus: String?, type: String) {
    this.trackEvent(TrackingEvent.CHECKED_IN, mapOf(
        TrackingParameter.TYPE to type,
        TrackingParameter.CAMPUS to campus
    ))
}

fun TrackingUtil.trackShareLocation(location: SharedLocation?, type: String?) {
    // The campus code is lowercased here, so values differ in case from those sent by
    // trackCheckInFlowUpdated.
    this.trackEvent(TrackingEvent.SHARE_LOCATION, mapOf(
        TrackingParameter.CAMPUS to location?.campusCode?.lowercase(),
        TrackingParameter.CAMPUS_ID to location?.id,
        TrackingParameter.TYPE to type
    ))
}

fun TrackingUtil.trackNetworkRequestError(request: HttpRequest, error: ApiError?) {
    // URL is the request's URL as a string and METHOD the HTTP method name, such as "GET". TITLE
    // and MESSAGE are null when error is null.
    this.trackEvent(TrackingEvent.NETWORK_REQUEST_ERROR, mapOf(
        TrackingParameter.URL to request.url.toString(),
        TrackingParameter.METHOD to request.method.value,
        TrackingParameter.TITLE to error?.title,
        TrackingParameter.MESSAGE to error?.message
    ))
}
