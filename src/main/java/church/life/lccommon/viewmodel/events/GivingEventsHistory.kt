package church.life.lccommon.viewmodel.events

import church.life.lccommon.extensions.lastYears
import church.life.lccommon.extensions.today
import church.life.lccommon.network.giving.GivingApiClient
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.beginLoadingGivingHistory
import church.life.lccommon.viewmodel.reducers.loadGivingHistory
import kotlinx.datetime.LocalDate

// Load & display recent giving history
suspend fun CommonViewModel.loadGivingHistory(years: Int) {
    // The date range is computed before the loading state is entered.
    val historyDates = LocalDate.today.lastYears(years)
    stateManager.beginLoadingGivingHistory()
    loadGivingHistory(stateManager, historyDates)
}

// When the giving history screen appears, ensure giving funds and frequencies are loaded
suspend fun CommonViewModel.onGivingHistoryScreenAppear(years: Int) {
    // Funds and frequencies are awaited in turn before the history request starts.
    refreshGivingFunds(false)
    refreshGivingFrequencies(false)

    // start loading from the backend and wait for the response
    stateManager.beginLoadingGivingHistory()
    loadGivingHistory(stateManager, years)
}

// tap to Download a giving history statement
suspend fun CommonViewModel.onGivingStatementDownloadTap(statementId: Int): String? {
    // Builds a new client per call. Returns null if the request fails or the response carries no
    // url.
    return GivingApiClient().getHistoryDownload(statementId)
        .getOrNull()?.data?.url
}
