/*
 * Extension functions on TrackingUtil turn sign-up and form-submission details into
 * TrackingParameter maps and pass each map, with its TrackingEvent, to trackEvent. Nullable
 * arguments are still put in the map, so a missing value goes out as a null entry rather than
 * being left out. Boolean flags report only whether a field was present, not its content. These
 * functions hold no state of their own, and the caller decides the order of the started, updated,
 * error and finished events.
 */
package church.life.lccommon.utils

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.network.profile.model.ProfileOpportunity
import church.life.lccommon.network.profile.model.ProfileUser

/**
 * Each has-flag is passed in as given rather than worked out here, and referrer may be null.
 */
fun TrackingUtil.trackSignUpStarted(
    referrer: String?,
    hasName: Boolean,
    hasPhone: Boolean,
    hasEmail: Boolean,
    hasBirthDate: Boolean,
    hasTeam: Boolean,
    hasLocation: Boolean,
): Unit =
    trackEvent(
        event = TrackingEvent.SIGN_UP_STARTED,
        parameters =
            mapOf(
                TrackingParameter.REFERRER to referrer,
                TrackingParameter.HAS_NAME to hasName,
                TrackingParameter.HAS_PHONE to hasPhone,
                TrackingParameter.HAS_EMAIL to hasEmail,
                TrackingParameter.HAS_BIRTH_DATE to hasBirthDate,
                TrackingParameter.HAS_TEAM to hasTeam,
                TrackingParameter.HAS_LOCATION to hasLocation,
            ),
    )

/**
 * Map plus lets right-hand entries win, so extra parameters override the label and value
 * arguments: passing mapOf(LABEL to "x") with label "name" sends LABEL as "x".
 */
fun TrackingUtil.trackSignUpValueUpdated(
    label: String,
    value: Any?,
    parameters: Map<TrackingParameter, Any?> = emptyMap(),
): Unit =
    trackEvent(
        event = TrackingEvent.SIGN_UP_VALUE_UPDATED,
        parameters =
            mapOf(
                TrackingParameter.LABEL to label,
                TrackingParameter.VALUE to value,
            ) + parameters,
    )

/**
 * A null error is still sent, as an ERROR entry whose value is null.
 */
fun TrackingUtil.trackSignUpError(error: String?): Unit =
    trackEvent(
        event = TrackingEvent.SIGN_UP_ERROR,
        parameters =
            mapOf(
                TrackingParameter.ERROR to error,
            ),
    )

/**
 * Besides the flags sent at start, this adds the team name and the location's campus code; hasTeam
 * and hasLocation are not checked against team and location, so they can disagree.
 */
fun TrackingUtil.trackSignUpFinished(
    referrer: String?,
    hasName: Boolean,
    hasPhone: Boolean,
    hasEmail: Boolean,
    hasBirthDate: Boolean,
    hasTeam: Boolean,
    hasLocation: Boolean,
    team: ProfileOpportunity?,
    location: SharedLocation?,
): Unit =
    trackEvent(
        event = TrackingEvent.SIGN_UP_FINISHED,
        parameters =
            mapOf(
                TrackingParameter.REFERRER to referrer,
                TrackingParameter.HAS_NAME to hasName,
                TrackingParameter.HAS_PHONE to hasPhone,
                TrackingParameter.HAS_EMAIL to hasEmail,
                TrackingParameter.HAS_BIRTH_DATE to hasBirthDate,
                TrackingParameter.HAS_TEAM to hasTeam,
                TrackingParameter.HAS_LOCATION to hasLocation,
                TrackingParameter.TEAM to team?.name,
                TrackingParameter.LOCATION to location?.campusCode,
            ),
    )

/**
 * FORM_NAME is fixed, and the chained safe calls send null for every user field when user is null,
 * and for PHONE_NUMBER when phoneNumber is null.
 */
fun TrackingUtil.trackFormSubmitted(
    user: ProfileUser?,
    opportunity: ProfileOpportunity?,
    location: SharedLocation?,
): Unit =
    trackEvent(
        event = TrackingEvent.FORM_SUBMITTED,
        parameters =
            mapOf(
                TrackingParameter.FORM_NAME to "Serving",
                TrackingParameter.EMAIL to user?.email,
                TrackingParameter.FIRST_NAME to user?.firstName,
                TrackingParameter.LAST_NAME to user?.lastName,
                TrackingParameter.PHONE_NUMBER to user?.phoneNumber?.number,
                TrackingParameter.CAMPUS to location?.name,
                TrackingParameter.TYPE to opportunity?.name,
            ),
    )
