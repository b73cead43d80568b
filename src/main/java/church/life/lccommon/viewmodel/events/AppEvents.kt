/*
 * Lifecycle hooks that drive the state manager's loaders. Creation fetches geolocation and
 * locations and sets the serving onboarding flag to not dismissed. Resume refreshes the
 * permission, locations, the current day, milestone data and, when enabled, achievements. The
 * milestone loads sit between a begin/end pair, and that marker is ended on both the success and
 * the failure path.
 */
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
 * Called on creation, so each launch sets the serving onboarding dismissal back to false.
 */
internal suspend fun CommonViewModel.onAppCreate() {
    stateManager.updateGeoLocationInfo(forceRefresh = false)
    stateManager.loadLocations(forceRefresh = false)
    stateManager.setHasDismissedServingOnboarding(hasDismissed = false)
}

internal suspend fun CommonViewModel.onAppResume() {
    stateManager.updateLocationPermission(permissionStatus = null)
    stateManager.loadLocations(forceRefresh = false)
    stateManager.updateToday()
    stateManager.beginFetchingMilestones()
    // Streak types, attendance groups and streaks load in this order inside the bracket. On any
    // failure the marker is ended before the error is rethrown, so the fetching state is not left
    // open.
    try {
        stateManager.loadStreakTypes(forceRefresh = false)
        stateManager.loadAttendanceGroups(forceRefresh = false)
        stateManager.loadStreaks(forceRefresh = false)
    } catch (e: Throwable) {
        stateManager.endFetchingMilestones()
        throw e
    }
    stateManager.endFetchingMilestones()
    if (!stateManager.state.getInviteChallengesEnabled()) { // Achievements are only loaded when invite challenges are enabled
        return
    }
    stateManager.loadAchievements(forceRefresh = false)
}
