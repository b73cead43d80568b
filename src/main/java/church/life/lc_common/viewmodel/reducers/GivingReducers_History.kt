package church.life.lc_common.viewmodel.reducers

import church.life.lc_common.viewmodel.StateManager

/**
 * STATEMACHINE: GivingState
 *
 * Loads the giving history for a given year and stores the result
 * in the app state under the given year.
 *
 * If the request fails, an empty list will be stored as fallback.
 *
 * @param year The year for which giving history should be loaded
 */
suspend fun loadGivingHistory(manager: StateManager, year: Int) {
    val result = manager.givingRepository.getDonations(year).getOrNull()
    // A failed request and missing data both store an empty list, replacing any earlier list for
    // this year.
    val history = result?.data?.donations ?: emptyList()

    // Histories for other years are kept.
    manager.state = manager.state.copy(giving = manager.state.giving.copy(history = (manager.state.giving.history.filterKeys { it != year }) + mapOf(year to history)))
}
