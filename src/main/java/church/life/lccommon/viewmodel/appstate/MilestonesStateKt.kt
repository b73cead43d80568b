/*
 * Derives check-in and attendance decisions from AppState as read-only extensions. It matches the
 * user to an attendance group by beacon major id, by GPS proximity or by saved location. It
 * combines config flags with milestone flags into gating booleans, and folds all of these into one
 * AttendanceState. Nothing is stored, so each getter recomputes from the current state on every
 * read. Several getters build on each other, so changing willCheckAttendance or
 * isAutoCheckInFeatureEnabled alters several results at once.
 */
@file:JvmName("MilestonesStateKt")

package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.extensions.distance
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.milestones.AttendanceState
import church.life.lccommon.model.milestones.AttendanceState.Error
import church.life.lccommon.model.milestones.AttendanceState.Fetching
import church.life.lccommon.model.milestones.AttendanceState.Initial
import church.life.lccommon.model.milestones.AttendanceState.InitialChurchOnline
import church.life.lccommon.model.milestones.AttendanceState.Located
import church.life.lccommon.model.milestones.AttendanceState.Locating
import church.life.lccommon.model.milestones.AttendanceState.NoCampusServices
import church.life.lccommon.model.milestones.AttendanceState.NoNetwork
import church.life.lccommon.model.milestones.AttendanceState.NoSystemLocationServices
import church.life.lccommon.model.milestones.AttendanceState.NotAllowed
import church.life.lccommon.model.milestones.AttendanceState.NotAtCampus
import church.life.lccommon.model.milestones.AttendanceState.NotEnrolled
import church.life.lccommon.model.milestones.AttendanceState.Success
import church.life.lccommon.model.network.NetworkConnectionState
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.rock.model.RockGroup
import church.life.lccommon.model.locationservices.SystemLocationServicesState

/**
 * Looks up the group whose campusId equals the current beacon major id converted with toInt,
 * searching autoGroups or groups according to the flag. Returns null when no beacon major id is
 * known or no group matches, and takes the first match when several share a campusId.
 */
fun AppState.currentGroupByBeaconMajorId(useAutoGroups: Boolean): RockGroup? =
        milestones.currentBeaconMajorId?.let { major ->
            if (useAutoGroups)
                milestones.autoGroups.firstOrNull { it.campusId == major.toInt() }
            else
                milestones.groups.firstOrNull { it.campusId == major.toInt() }
        }

/**
 * Does the same beacon match as above against a list the caller supplies, so any subset of groups
 * can be searched.
 */
fun AppState.currentGroupByBeaconMajorId(groups: List<RockGroup>): RockGroup? = milestones.currentBeaconMajorId?.let { major -> groups.firstOrNull { it.campusId == major.toInt() } }

/**
 * Takes the first group, in list order, whose campus coordinate lies less than 500 from the user
 * by distance. A group lacking a campus, location or coordinate falls back to Double.MAX_VALUE and
 * so never matches. Null when the user coordinate is unknown.
 */
val AppState.currentGroupByGPS: RockGroup?
    get() = location.userLocationCoordinate?.let { userLocation ->
        milestones.groups.firstOrNull { (it.campus?.location?.locationCoordinate?.distance(userLocation) ?: Double.MAX_VALUE) < 500 }
    }

val AppState.allowOnlyOneAutoCheckInPerDay: Boolean
    get() = config.bool(ConfigKey.allow_only_one_auto_check_in_per_day)

/**
 * Needs both the milestone-level setting and canUseAutoCheckInFeature, so a disabled feature
 * overrides an enabled setting.
 */
val AppState.isAutoCheckInEnabled: Boolean
    get() = milestones.isAutoCheckInEnabled && canUseAutoCheckInFeature

/**
 * Auto check-in also requires the bluetooth flag, so turning bluetooth_check_in_enabled off
 * disables both features.
 */
val AppState.isAutoCheckInFeatureEnabled: Boolean
    get() = config.bool(ConfigKey.auto_check_in_enabled) && isBluetoothCheckInEnabled

val AppState.isBluetoothCheckInEnabled: Boolean
    get() = config.bool(ConfigKey.bluetooth_check_in_enabled)

/**
 * True until attendance is recorded this week, and always true when config allows multiple
 * attendance.
 */
val AppState.willCheckAttendance: Boolean
    get() = !milestones.hasAttendedThisWeek || config.bool(ConfigKey.allow_multiple_attendance)

/**
 * Every listed condition must hold. A missing myLocation counts as not church online, and only an
 * Unavailable connection blocks, so Unknown still allows the check.
 */
val AppState.shouldAppCheckAttendanceAutomatically: Boolean
    get() = listOf(
        milestones.hasEnrolled,
        myLocation?.isChurchOnline != true,
        willCheckAttendance,
        isWeekend,
        location.isAuthorized,
        account.isLoggedIn,
        milestones.groups.isNotEmpty(),
        network.connectionState != NetworkConnectionState.Unavailable
    ).all { it == true }

/**
 * A looser gate than the one above, because location authorization, loaded groups and network
 * state are not checked here.
 */
val AppState.shouldAutoCheckIn: Boolean
    get() = listOf(
        milestones.hasEnrolled,
        myLocation?.isChurchOnline != true,
        willCheckAttendance,
        isWeekend,
        account.isLoggedIn
    ).all { it == true }

/**
 * Gates the background service on the config-level feature, the milestone-level setting,
 * enrollment and not being church online.
 */
val AppState.shouldRunBackgroundServiceForAutoCheckIn: Boolean
    get() = listOf(
        isAutoCheckInFeatureEnabled,
        isAutoCheckInEnabled,
        myLocation?.isChurchOnline != true,
        milestones.hasEnrolled
    ).all { it == true }

/**
 * Matches the saved location to a group by guid, ignoring case. Null when no location is saved or
 * nothing matches.
 */
val AppState.myLocationGroup: RockGroup?
    get() = myLocation?.guid?.let { guid ->
        milestones.groups.firstOrNull { it.guid.compareTo(guid, ignoreCase = true) == 0 }
    }

/**
 * The same as [currentAttendanceState], for callers that ask for it as a function.
 */
@JvmName("currentAttendanceStateOf")
fun AppState.getCurrentAttendanceState(): AttendanceState = currentAttendanceState

/**
 * Branches are tried top to bottom and the first true one wins, so their order sets priority. For
 * example, an enrolled user with no attendance group who still needs to check attendance, is
 * neither checking in nor fetching, and has no network gets NoNetwork even on a weekday, before
 * NoCampusServices is ever considered.
 */
val AppState.currentAttendanceState: AttendanceState
    get() {
        val isOnlineGroup = myLocation?.isChurchOnline == true
        return when {
            !milestones.hasEnrolled -> NotEnrolled
            // An attendance group means attendance is recorded. While checking in this reports
            // Located with that group, and afterwards Success.
            milestones.attendanceGroup != null -> {
                if (milestones.isCheckingIn) {
                    Located(milestones.attendanceGroup)
                } else {
                    Success
                }
            }
            // Having attended this week while multiple attendance is disallowed counts as Success
            // without any further checks.
            !willCheckAttendance -> Success
            // Church-online check-ins skip the location lookup, so they show Fetching instead of
            // Locating.
            milestones.isCheckingIn -> if (isOnlineGroup || milestones.isChurchOnline) Fetching else Locating
            milestones.isFetching -> Fetching
            network.connectionState == NetworkConnectionState.Unavailable -> NoNetwork
            milestones.attendanceError != null -> Error(milestones.attendanceError)
            // Empty group lists are reported only after network and API errors have been ruled
            // out.
            milestones.groups.isEmpty() -> Error(
                ApiError(
                    title = "No Groups were loaded",
                    message = "No Attendance Groups were loaded"
                )
            )
            // Auto groups are required only when the auto check-in feature is on.
            isAutoCheckInFeatureEnabled && milestones.autoGroups.isEmpty() -> Error(
                ApiError(
                    title = "No Auto Groups were loaded",
                    message = "No Auto Attendance Groups were loaded"
                )
            )
            isOnlineGroup -> InitialChurchOnline
            !isWeekend -> NoCampusServices
            !location.isAuthorized -> NotAllowed
            systemLocationServices.connectionState == SystemLocationServicesState.Unavailable -> NoSystemLocationServices
            // Only an explicit false reports NotAtCampus, so a null proximity falls through to
            // Initial.
            milestones.isNearCampus == false -> NotAtCampus
            else -> Initial
        }
    }
