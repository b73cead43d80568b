package church.life.app

import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.network.lc.LcApiClient

/**
 * Fetches the connections and picks the first one whose slug matches, then builds its URL for the
 * current account user. Returns null if the fetch fails or no slug matches.
 */
suspend fun connectionUrl(campusCode:String, referrer:String, slug:String): String? {
    val result = LcApiClient().getConnections()
    var response = result.getOrNull()
    var connection =  response?.connections?.firstOrNull { c -> c.slug == slug }
    return connection?.buildUrl(AppViewModel.model.stateFlow.value.account.user, campusCode, referrer)
    }
