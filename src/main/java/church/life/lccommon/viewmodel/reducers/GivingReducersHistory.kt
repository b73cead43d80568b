/*
 * Fetches donation history per year from the giving repository and merges it into the giving
 * state's history map, keyed by year with a pair of total and donation list. A caller first sets
 * the loading flag with beginLoadingGivingHistory, then runs one of the loadGivingHistory
 * overloads. Those overloads clear the flag and store the error whether or not the fetch
 * succeeded.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.network.common.ApiError
import church.life.lccommon.viewmodel.StateManager
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

internal fun StateManager.beginLoadingGivingHistory() {
    state = state.copy(
        giving = state.giving.copy(
            isLoadingGivingHistory = true
        )
    )
}

internal suspend fun loadGivingHistory(
    stateManager: StateManager,
    year: Int
) {
    val result = stateManager.givingRepository.getDonations(year)
    val yearData = result.getOrNull()
    // On failure the year is still stored, with a null total and an empty list, replacing any
    // earlier data for that year.
    val donations = yearData?.data?.donations ?: emptyList()
    val total = yearData?.data?.total
    stateManager.state = stateManager.state.copy(
        giving = stateManager.state.giving.copy(
            isLoadingGivingHistory = false,
            history = stateManager.state.giving.history
                .filterKeys { it != year } +
                    (year to
                            (total to donations)),
            errorLoadingGivingHistory = result.errorOrNull()
        )
    )
}

internal suspend fun loadGivingHistory(
    stateManager: StateManager,
    years: List<Int>
) {
    coroutineScope {
        // Years are fetched concurrently; the last error reported by any request is kept
        var error: ApiError? = null
        val results = years.map { year ->
            async {
                val result = stateManager.givingRepository.getDonations(year)
                val yearData = result.getOrNull()
                val donations = yearData?.data?.donations ?: emptyList()
                val total = yearData?.data?.total
                error = result.errorOrNull() ?: error

                year to (total to donations)
            }
        }.awaitAll()

        // Results are merged in the order of years, so if a year appears twice in the list, the
        // later entry wins.
        var history = stateManager.state.giving.history
        results.forEach { (year, data) ->
            history = history.filterKeys { it != year } + (year to data)
        }
        // errorLoadingGivingHistory ends up null only when every request succeeded.
        stateManager.mutableStateFlow.update { stateManager.state.copy(
            giving = stateManager.state.giving.copy(
                isLoadingGivingHistory = false,
                history = history,
                errorLoadingGivingHistory = error
            )
        ) }
    }
}
