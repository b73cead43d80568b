/*
 * Maps a content key string to a targeted reload and then records a refresh tracking event. Only
 * logged-in users trigger reloads, but the event is tracked for any recognized key.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.content.ContentKey
import church.life.lccommon.model.network.RefreshPolicy
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.loadServingData

internal suspend fun CommonViewModel.refreshContent(value: String?) {
    // Matching is case-insensitive against each ContentKey value. A null or unrecognized string
    // returns before tracking.
    val key = ContentKey.values().firstOrNull { value != null && it.value.equals(value, true) } ?: return
    val isLoggedIn = stateFlow.value.account.isLoggedIn
    when (key) {
        ContentKey.ACHIEVEMENTS -> {
            if (isLoggedIn) {
                onAchievementsRefresh()
            }
        }

        // Each serving branch reloads exactly one section with ReloadIgnoringCache and passes no
        // policy for the others.
        ContentKey.DYNAMIC_TIMELINE -> {
            if (isLoggedIn) {
                stateManager.loadServingData(refreshServingTimelines = RefreshPolicy.ReloadIgnoringCache)
            }
        }

        ContentKey.SCHEDULING -> {
            if (isLoggedIn) {
                stateManager.loadServingData(refreshScheduling = RefreshPolicy.ReloadIgnoringCache)
            }
        }

        ContentKey.CONNECTIONS -> {
            if (isLoggedIn) {
                stateManager.loadServingData(refreshConnections = RefreshPolicy.ReloadIgnoringCache)
            }
        }

        else -> {}
    }

    // Track it
    TrackingUtil.trackEvent(TrackingEvent.CONTENT_REFRESHED, mapOf(TrackingParameter.ID to key))
}
