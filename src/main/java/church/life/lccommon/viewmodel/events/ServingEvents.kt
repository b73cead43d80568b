/*
 * Serving screen events that load serving data into shared state and record that onboarding was
 * dismissed. On the start-serving screen, properties, serving data, teams and achievements load in
 * that order, each with its cache-first or non-forced option. After that a tracking event reports
 * a request count read from stateFlow, so the count reflects whatever those loads left in state.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.model.network.RefreshPolicy
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.loadAchievements
import church.life.lccommon.viewmodel.reducers.loadServingData
import church.life.lccommon.viewmodel.reducers.loadServingTeams
import church.life.lccommon.viewmodel.reducers.setHasDismissedServingOnboarding
import church.life.lccommon.viewmodel.reducers.updateServingProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns whatever loadServingTeams returns, with the ReturnCacheElseLoad policy.
 */
suspend fun CommonViewModel.onServingTeamAppear() =
    stateManager.loadServingTeams(RefreshPolicy.ReturnCacheElseLoad)

suspend fun CommonViewModel.onStartServingAppear() {
    stateManager.updateServingProperties(refresh = false)
    stateManager.loadServingData(
        refreshServingTimelines = RefreshPolicy.ReturnCacheElseLoad,
        refreshScheduling = RefreshPolicy.ReturnCacheElseLoad,
        refreshConnections = RefreshPolicy.ReturnCacheElseLoad,
        refreshBackgroundCheck = RefreshPolicy.ReturnCacheElseLoad,
    )
    stateManager.loadServingTeams(refreshServingTeams = RefreshPolicy.ReturnCacheElseLoad)
    stateManager.loadAchievements(forceRefresh = false)
    // Tracking runs on the Main dispatcher. The count is scheduling requests plus connection
    // requests, so 2 scheduling and 3 connection requests give 5.
    withContext(Dispatchers.Main) {
        val state = stateManager.state
        TrackingUtil.trackEvent(
            TrackingEvent.SERVING_DATA_LOADED,
            mapOf(
                TrackingParameter.COUNT to (stateFlow.value.serving.schedulingRequests.size + stateFlow.value.serving.connectionRequests.size)
            )
        )
        state
    }
}

fun CommonViewModel.onTapStartServing() {
    // Only stores the dismissal flag; nothing is loaded here.
    stateManager.setHasDismissedServingOnboarding(true)
}
