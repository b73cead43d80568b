/*
 * Extension reducers on StateManager that run milestone check-in and load streak and group data;
 * each one writes a new state holding a changed copy of milestones. A check-in first sets
 * isCheckingIn and clears the old result. It then finds a group, marks attendance through
 * handleAttendanceLocated, preloads streaks, and at the end clears isCheckingIn and sets
 * isNearCampus. The loaders do nothing unless the account is logged in and enrolled. The
 * file-level job links checkAttendance to resetCheckingAttendance, which can cancel its polling.
 * The enrollment and auto check-in flags are written to SettingsUtil as well as to state.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.rock.RockApiClient
import church.life.lccommon.network.rock.model.RockGroup
import church.life.lccommon.network.rock.model.RockStreakData
import church.life.lccommon.network.rock.model.RockStreakType
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackAutoCheckInLogging
import church.life.lccommon.utils.trackError
import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.isPrivacyPolicyApplicable
import church.life.lccommon.viewmodel.appstate.currentGroupByBeaconMajorId
import church.life.lccommon.viewmodel.appstate.currentGroupByGPS
import church.life.lccommon.viewmodel.appstate.isAutoCheckInFeatureEnabled
import church.life.lccommon.viewmodel.appstate.isBluetoothCheckInEnabled
import church.life.lccommon.viewmodel.appstate.getMyLocation
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Looks up the group once from the given groups, with no polling. handleAttendanceLocated catches
 * its own errors, so the ApiError branch here is reached from the streak preload. Whatever fails,
 * the finally block clears isCheckingIn and sets isNearCampus from whether a group was found.
 */
suspend fun StateManager.beaconCheckInAttendance(groups: List<RockGroup>): Unit = coroutineScope {
    state = state.copy(
        milestones = state.milestones.copy(
            isCheckingIn = true,
            isNearCampus = null,
            isChurchOnline = false,
            attendanceError = null
        )
    )
    // Declared outside the try so that the finally block can still read it after an exception.
    var group: RockGroup? = null
    try {
        group = state.currentGroupByBeaconMajorId(groups)
        group?.also {
            handleAttendanceLocated(it)
        } ?: run {
            logAutoCheckInError(
                "Group lookup error",
                "The API failed to get Auto Attendance Groups from Rock"
            )
        }

        // preloadStreaks returns null when logged out or not enrolled; the existing streak state
        // is then left as it is.
        preloadStreaks()?.also { (types, data) ->
            state = state.copy(
                milestones = state.milestones.copy(
                    streakTypes = types,
                    streakDatum = data
                )
            )
        }
    } catch (error: ApiError) {
        handleAttendanceError(error.title, error.message)
        logAutoCheckInError(
            error.title ?: "Beacon check-in error ApiError",
            error.message ?: "Probably Streaks"
        )
    } catch (error: Throwable) {
        // Non-API failures are only logged, so attendanceError stays null and the UI shows no
        // error for them.
        logAutoCheckInError("Beacon check-in non-API error", error.message ?: "No message provided")
    } finally {
        state = state.copy(
            milestones = state.milestones.copy(
                isCheckingIn = false,
                isNearCampus = group != null,
                isChurchOnline = false
            )
        )
    }
}

fun StateManager.beginFetchingMilestones() {
    state = state.copy(
        milestones = state.milestones.copy(isFetching = true)
    )
}

/**
 * Polls in a child coroutine until a group appears or time runs out, then applies the results once
 * the child ends.
 */
suspend fun StateManager.checkAttendance(isChurchOnline: Boolean, isAutoCheckIn: Boolean) =
    coroutineScope {
        state = state.copy(
            milestones = state.milestones.copy(
                isCheckingIn = true,
                isNearCampus = null,
                isChurchOnline = isChurchOnline,
                attendanceError = null
            )
        )

        // Both variables are written inside the launched job and read only after join.
        // isNearCampus starts false, so a timeout, a cancel or a failed streak preload all end as
        // false.
        var newTypesAndData: Pair<List<RockStreakType>, List<RockStreakData>>? = null
        var isNearCampus: Boolean? = false

        // Stored in the file-level job so that resetCheckingAttendance can cancel the poll.
        // Cancelling only ends this child, so join returns and the code below still runs.
        job = launch skipFlowLauncher@{
            var time: Long = 0L

            // Poll for a matching group every 100 ms, starting at 500 ms and giving up at 6000 ms
            while (time < 6000L) {
                // The first five ticks (0 to 400 ms) skip the lookup. Lookups then run at 500, 600
                // and so on up to 5900 ms, which is 55 attempts.
                if (time >= 500L) {
                    // The first matching branch wins. Bluetooth check-in falls back to GPS only
                    // when no beacon group matches.
                    val group = when {
                        isAutoCheckIn -> state.currentGroupByBeaconMajorId(useAutoGroups = true)
                        isChurchOnline -> state.milestones.churchOnlineGroup
                        state.isBluetoothCheckInEnabled -> {
                            state.currentGroupByBeaconMajorId(false)
                                ?: state.currentGroupByGPS
                        }
                        else -> state.currentGroupByGPS
                    }
                    if (group != null) {
                        handleAttendanceLocated(group)

                        try {
                            newTypesAndData = preloadStreaks()
                            // Church Online leaves isNearCampus null instead of true, because
                            // being near a campus does not apply to it.
                            isNearCampus = if (isChurchOnline) null else true
                            if (isAutoCheckIn)
                                TrackingUtil.trackAutoCheckInLogging(
                                    "Finished loading updated Streak Data (after Check-In) checkAttendance",
                                    mapOf(
                                        TrackingParameter.GROUP to group.name
                                    )
                                )
                        } catch (error: ApiError) {
                            handleAttendanceError(error.title, error.message)
                            if (isAutoCheckIn)
                                TrackingUtil.trackAutoCheckInLogging(
                                    "ERROR while loading updated Streak Data (after Check-In) checkAttendance",
                                    mapOf(
                                        TrackingParameter.ERROR to error.title,
                                        TrackingParameter.DESCRIPTION to error.message
                                    )
                                )
                        } catch (error: Throwable) {
                            if (isAutoCheckIn)
                                TrackingUtil.trackAutoCheckInLogging(
                                    "ERROR while loading updated Streak Data (after Check-In) checkAttendance",
                                    mapOf(
                                        TrackingParameter.ERROR to "non-API error",
                                        TrackingParameter.DESCRIPTION to error.message
                                    )
                                )
                        }
                        // Stops polling after the first group found, even if loading the streaks
                        // failed.
                        return@skipFlowLauncher
                    }
                }
                time += 100L
                delay(100L)
            }
        }
        job?.join()

        if (isAutoCheckIn)
            TrackingUtil.trackAutoCheckInLogging(
                "Finished Check-In (checkAttendance)",
                mapOf(
                    TrackingParameter.LIFECHURCHONLINE to isChurchOnline,
                    TrackingParameter.VALUE to isNearCampus
                )
            )

        // Streak state changes only if the preload ran and succeeded; a timeout keeps the old
        // streaks.
        newTypesAndData?.also { (types, data) ->
            state = state.copy(
                milestones = state.milestones.copy(
                    streakTypes = types,
                    streakDatum = data
                )
            )
        }

        state = state.copy(
            milestones = state.milestones.copy(
                isCheckingIn = false,
                isNearCampus = isNearCampus,
                isChurchOnline = false
            )
        )
    }

/**
 * Clears the enrolled flag in both the saved setting and the in-memory state, so the loaders'
 * guard returns early afterwards.
 */
fun StateManager.clearMilestones() {
    SettingsUtil.milestonesEnrolled = false
    state = state.copy(
        milestones = state.milestones.copy(hasEnrolled = false)
    )
}

fun StateManager.endFetchingMilestones() {
    state = state.copy(
        milestones = state.milestones.copy(isFetching = false)
    )
}

fun StateManager.forceEnroll() {
    SettingsUtil.milestonesEnrolled = true
    state = state.copy(
        milestones = state.milestones.copy(hasEnrolled = true)
    )
}

/**
 * Stores the error where the UI reads attendanceError and also reports it to tracking under
 * "Milestones".
 */
private fun StateManager.handleAttendanceError(title: String?, message: String?) {
    val error = ApiError(title, message)
    state = state.copy(
        milestones = state.milestones.copy(attendanceError = error)
    )
    TrackingUtil.trackError(error, "Milestones")
}

/**
 * Swallows every error, so callers go on to preload streaks even when marking fails. If
 * markAttendance throws, loadAchievements is skipped.
 */
private suspend fun StateManager.handleAttendanceLocated(group: RockGroup) = coroutineScope {
    try {
        markAttendance(group)
        loadAchievements(true)
        TrackingUtil.trackAutoCheckInLogging("Completed Check-In ${group.campus?.shortCode}")
    } catch (error: ApiError) {
        handleAttendanceError(error.title, error.message)
        TrackingUtil.trackAutoCheckInLogging(
            "ERROR in handleAttendanceLocated",
            mapOf(
                TrackingParameter.ERROR to error.title,
                TrackingParameter.DESCRIPTION to error.message
            )
        )
    } catch (error: Throwable) {
        TrackingUtil.trackAutoCheckInLogging(
            "ERROR in handleAttendanceLocated not API error",
            mapOf(
                TrackingParameter.ERROR to "Not API error",
                TrackingParameter.DESCRIPTION to error.message
            )
        )
    }
}

/**
 * @param forceRefresh Forces the repository client to fetch a fresh copy from the network
 */
suspend fun StateManager.loadAttendanceGroups(forceRefresh: Boolean) = coroutineScope {
    // Returns Unit without touching state when logged out or not enrolled, so stale groups stay.
    if (!state.account.isLoggedIn || !state.milestones.hasEnrolled) return@coroutineScope

    val attendanceGroups = rockRepository.getAttendanceGroups(forceRefresh)
    // Auto groups are fetched only when the feature is on; otherwise they are stored as an empty
    // list, which replaces any earlier ones.
    val autoAttendanceGroups = if (state.isAutoCheckInFeatureEnabled) {
        rockRepository.getAutoAttendanceGroups(forceRefresh)
    } else emptyList()

    state = state.copy(
        milestones = state.milestones.copy(
            groups = attendanceGroups,
            autoGroups = autoAttendanceGroups
        )
    )
}

suspend fun StateManager.loadStreakTypes(forceRefresh: Boolean) = coroutineScope {
    if (!state.account.isLoggedIn || !state.milestones.hasEnrolled) return@coroutineScope

    val newValue = rockRepository.getStreakTypes(forceRefresh)
    state = state.copy(
        milestones = state.milestones.copy(streakTypes = newValue)
    )
}

/**
 * @param forceRefresh Forces the repository client to fetch a fresh copy from the network
 */
suspend fun StateManager.loadStreaks(forceRefresh: Boolean) = coroutineScope {
    if (!state.account.isLoggedIn || !state.milestones.hasEnrolled) return@coroutineScope

    // Types always come from the repository without forcing a refresh; only the streak data
    // honours forceRefresh, and it is keyed by those types' ids.
    val types = rockRepository.getStreakTypes(false)
    val data = rockRepository.getStreakDatum(forceRefresh, types.map { it.id })

    TrackingUtil.trackAutoCheckInLogging(
        "Finished loading Streak Types",
        mapOf(
            TrackingParameter.AMOUNT to types.size
        )
    )
    TrackingUtil.trackAutoCheckInLogging(
        "Finished loading Streak Data",
        mapOf(
            TrackingParameter.AMOUNT to data.size
        )
    )

    state = state.copy(
        milestones = state.milestones.copy(
            streakTypes = types,
            streakDatum = data
        )
    )
}

/**
 * Sends every failure under the same "Auto Check-In Error" event and tells them apart by the ERROR
 * and DESCRIPTION parameters.
 */
private suspend fun logAutoCheckInError(errorParams: String, description: String) {
    TrackingUtil.trackAutoCheckInLogging(
        "Auto Check-In Error",
        mapOf(
            TrackingParameter.ERROR to errorParams,
            TrackingParameter.DESCRIPTION to description
        )
    )
}

/**
 * Throws ApiError before any request when the attendance streak type or the campus locationId is
 * missing. attendanceGroup is recorded only after the post succeeds, because an error result is
 * rethrown first.
 */
suspend fun StateManager.markAttendance(group: RockGroup) {
    val streakType = state.milestones.attendanceStreakType ?: throw ApiError(
        "Error",
        "Could not find the streak type ${StreakTypeGuid.ATTENDANCE.value}"
    )
    val locationId = group.campus?.locationId ?: throw ApiError("Error", "Empty Location ID")

    val result = RockApiClient().postMarkEngagement(streakType.id, group.id, locationId)
    result.errorOrNull()?.also { throw it }

    state = state.copy(
        milestones = state.milestones.copy(attendanceGroup = group)
    )
}

/**
 * Unlike loadStreaks, this always forces fresh streak data and returns it without writing state,
 * so each caller decides when to apply it.
 */
suspend fun StateManager.preloadStreaks(): Pair<List<RockStreakType>, List<RockStreakData>>? =
    coroutineScope {
        if (!state.account.isLoggedIn || !state.milestones.hasEnrolled) return@coroutineScope null

        val types = rockRepository.getStreakTypes(false)
        val data = rockRepository.getStreakDatum(true, types.map { it.id })

        return@coroutineScope Pair(types, data)
    }

fun StateManager.resetCheckingAttendance() {
    // Cancels any running attendance poll first, so it cannot set results again after they are
    // cleared here.
    job?.cancel()

    state = state.copy(
        milestones = state.milestones.copy(
            isNearCampus = null,
            attendanceGroup = null,
            attendanceError = null
        )
    )
}

/**
 * Writes the saved setting and the state together so they stay in step.
 */
fun StateManager.setAutoCheckInEnabled(isEnabled: Boolean) {
    SettingsUtil.isAutoCheckInEnabled = isEnabled
    state = state.copy(
        milestones = state.milestones.copy(isAutoCheckInEnabled = isEnabled)
    )
}

/**
 * Resolves the beacon group before and after changing the major id, so it can tell whether the
 * current location really changed.
 */
suspend fun StateManager.setBeaconMajorId(major: Int?) {
    val originalGroup = state.currentGroupByBeaconMajorId(false)
    state = state.copy(
        milestones = state.milestones.copy(currentBeaconMajorId = major)
    )

    val newGroup = state.currentGroupByBeaconMajorId(false)
    if (newGroup == null) return
    // When no group matches, or the privacy policy applies, the id is stored but nothing is
    // tracked and no campus is preferred.
    if (state.isPrivacyPolicyApplicable()) return
    // The beacon campus becomes the preferred campus only when there is no location fix; this
    // happens even if the group did not change.
    if (state.getMyLocation() == null) {
        setPreferredCampus(newGroup.campus?.guid)
    }

    if (newGroup != originalGroup) {
        TrackingUtil.trackEvent(
            TrackingEvent.CURRENT_LOCATION_UPDATED, mapOf(
                TrackingParameter.LOCATION to newGroup.campus?.shortCode?.lowercase(),
                TrackingParameter.METHOD to "Bluetooth"
            )
        )
    }
}

/**
 * Throws before any request if the attendance streak type is unknown. The enrolled flag is set
 * only on success, and any error result is rethrown afterwards.
 */
suspend fun StateManager.setMilestonesEnrolled() {
    val streakType = state.milestones.attendanceStreakType ?: throw ApiError(
        "Error",
        "Could not find the streak type ${StreakTypeGuid.ATTENDANCE.value}"
    )
    val result = RockApiClient().postEnroll(streakType.id)

    if (result.isSuccess) {
        SettingsUtil.milestonesEnrolled = true
        state = state.copy(
            milestones = state.milestones.copy(hasEnrolled = true)
        )
    }

    result.errorOrNull()?.also { throw it }
}

/**
 * One job is shared by all StateManager instances; each new checkAttendance call overwrites it, so
 * a reset cancels only the latest poll.
 */
private var job: Job? = null
