package church.life.lccommon.viewmodel.events

import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.appstate.getInviteChallengesEnabled
import church.life.lccommon.viewmodel.reducers.beginFetchingMilestones
import church.life.lccommon.viewmodel.reducers.endFetchingMilestones
import church.life.lccommon.viewmodel.reducers.loadAchievements
import church.life.lccommon.viewmodel.reducers.loadAttendanceGroups
import church.life.lccommon.viewmodel.reducers.loadLocations
import church.life.lccommon.viewmodel.reducers.loadStreakTypes
import church.life.lccommon.viewmodel.reducers.loadStreaks
import church.life.lccommon.viewmodel.reducers.setHasDismissedServingOnboarding
import church.life.lccommon.viewmodel.reducers.updateGeoLocationInfo
import church.life.lccommon.viewmodel.reducers.updateLocationPermission
import church.life.lccommon.viewmodel.reducers.updateToday

fun CommonViewModel.clearCache() {
    stateManager.clearAll(true)
}

/**
 * On create, location permission is treated as not granted and serving onboarding dismissal is
 * reset to false before locations load.
 */
internal suspend fun CommonViewModel.onAppCreate() {
    updateGeoLocationInfo(stateManager, grantedLocationPermission = false)
    loadLocations(stateManager, forceReload = false)
    setHasDismissedServingOnboarding(stateManager, value = false)
}

internal suspend fun CommonViewModel.onAppResume() {
    updateLocationPermission(stateManager, granted = null)
    loadLocations(stateManager, forceReload = false)
    updateToday(stateManager)
    beginFetchingMilestones(stateManager)
    // The three loads sit between begin and end fetching milestones. If any load throws, the catch
    // still ends fetching before rethrowing, so the fetching state is never left open.
    try {
        loadStreakTypes(stateManager, forceReload = false)
        loadAttendanceGroups(stateManager, forceReload = false)
        loadStreaks(stateManager, forceReload = false)
    } catch (e: Throwable) {
        endFetchingMilestones(stateManager)
        throw e
    }
    endFetchingMilestones(stateManager)
    if (!getInviteChallengesEnabled(stateManager.state)) { // Achievements are only loaded when invite challenges are enabled
        return
    }
    loadAchievements(stateManager, forceReload = false)
}
