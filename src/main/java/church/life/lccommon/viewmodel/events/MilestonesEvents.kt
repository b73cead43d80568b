package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackAutoCheckInLogging
import church.life.lccommon.utils.trackError
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.appstate.isAutoCheckInFeatureEnabled
import church.life.lccommon.viewmodel.reducers.beaconCheckInAttendance
import church.life.lccommon.viewmodel.reducers.beginFetchingMilestones
import church.life.lccommon.viewmodel.reducers.checkAttendance
import church.life.lccommon.viewmodel.reducers.clearMilestones
import church.life.lccommon.viewmodel.reducers.endFetchingMilestones
import church.life.lccommon.viewmodel.reducers.forceEnroll
import church.life.lccommon.viewmodel.reducers.loadAttendanceGroups
import church.life.lccommon.viewmodel.reducers.loadStreakTypes
import church.life.lccommon.viewmodel.reducers.loadStreaks
import church.life.lccommon.viewmodel.reducers.resetCheckingAttendance
import church.life.lccommon.viewmodel.reducers.setAutoCheckInEnabled
import church.life.lccommon.viewmodel.reducers.setBeaconMajorId
import church.life.lccommon.viewmodel.reducers.setMilestonesEnrolled

suspend fun CommonViewModel.beaconAttendanceCheckIn(autoCheckIn: Boolean = false) {
    // Returns at once while another check-in is running, so repeated beacon events don't start
    // overlapping check-ins.
    if (isCheckingUserIn()) {
        return
    }

    startCheckingUserIn()
    try {
        stateManager.loadStreakTypes(false)
        stateManager.loadAttendanceGroups(false)

        // Auto check-in only considers the auto attendance groups, while a manual beacon check-in
        // uses all attendance groups.
        val groups = if (autoCheckIn) {
            stateManager.rockRepository.getAutoAttendanceGroups(false)
        } else {
            stateManager.rockRepository.getAttendanceGroups(false)
        }

        stateManager.beaconCheckInAttendance(groups)
    } catch (error: Throwable) {
        TrackingUtil.trackAutoCheckInLogging(
            "Beacon Check-In Error",
            mapOf(
                TrackingParameter.ERROR to error,
                TrackingParameter.DESCRIPTION to error.message
            )
        )
    } finally {
        // Runs on success and failure alike. If the flag stayed set, every later check-in would
        // return early at the guard above.
        stopCheckingUserIn()
    }
}

fun CommonViewModel.isCheckingUserIn(): Boolean {
    return stateManager.state.milestones.isCheckingIn
}

suspend fun onCheckInAppear(model: CommonViewModel) {
    model.stateManager.beginFetchingMilestones()
    // The fetching state is cleared in finally even when a load throws, and the exception still
    // reaches the caller.
    try {
        model.stateManager.loadStreakTypes(false)
        model.stateManager.loadAttendanceGroups(false)
        model.stateManager.loadStreaks(false)
    } finally {
        model.stateManager.endFetchingMilestones()
    }
}

suspend fun CommonViewModel.onCheckingAttendance(
    autoCheckIn: Boolean,
    manual: Boolean = false
) {
    stateManager.resetCheckingAttendance()

    // Groups are reloaded only when the list is empty, or when auto check-in is enabled and the
    // auto list is empty. Otherwise the loaded groups are reused.
    if (stateManager.state.milestones.groups.isEmpty() ||
        (stateManager.state.isAutoCheckInFeatureEnabled && stateManager.state.milestones.autoGroups.isEmpty())
    ) {
        stateManager.loadAttendanceGroups(false)
    }

    stateManager.checkAttendance(
        autoCheckIn,
        manual
    )
}

suspend fun onForceEnroll(model: CommonViewModel) {
    // onMilestonesEnroll catches every error, so forceEnroll always runs afterwards.
    onMilestonesEnroll(model)
    model.stateManager.forceEnroll()
}

suspend fun onMilestonesAppear(model: CommonViewModel) {
    model.stateManager.beginFetchingMilestones()
    try {
        model.stateManager.loadStreakTypes(false)
        model.stateManager.loadStreaks(false)
    } finally {
        model.stateManager.endFetchingMilestones()
    }
}

suspend fun onMilestonesEnroll(model: CommonViewModel) {
    try {
        model.stateManager.setMilestonesEnrolled()
    } catch (error: ApiError) {
        error.message?.let {
            // An existing streak is handled by force-enrolling. The match depends on this exact
            // message text.
            if (it.contains("The streak already exists")) {
                model.stateManager.forceEnroll()
            }
        }
        TrackingUtil.trackError(error, "Milestones")
    } catch (error: Throwable) {
        // no-op
    }
}

suspend fun onMilestonesRefresh(model: CommonViewModel) {
    model.stateManager.beginFetchingMilestones()
    try {
        model.stateManager.loadStreakTypes(false)
        model.stateManager.loadStreaks(true)
    } finally {
        model.stateManager.endFetchingMilestones()
    }
}

fun CommonViewModel.onUnenroll() {
    stateManager.clearMilestones()
}

fun CommonViewModel.startCheckingUserIn() {
    stateManager.state = stateManager.state.copy(
        milestones = stateManager.state.milestones.copy(isCheckingIn = true)
    )
}

fun CommonViewModel.stopCheckingUserIn() {
    stateManager.state = stateManager.state.copy(
        milestones = stateManager.state.milestones.copy(isCheckingIn = false)
    )
}

fun CommonViewModel.updateAutoCheckInEnabled(enabled: Boolean) {
    stateManager.setAutoCheckInEnabled(enabled)
}

suspend fun updateCurrentBeaconMajorId(model: CommonViewModel, beaconMajorId: Int?) {
    model.stateManager.setBeaconMajorId(beaconMajorId)
}
