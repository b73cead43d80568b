/*
 * Refreshes the date stored in the time part of state from LocalDate.today.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.extensions.today
import church.life.lccommon.viewmodel.StateManager
import kotlinx.datetime.LocalDate

fun StateManager.updateToday() {
    state = state.copy(
        time = state.time.copy(today = LocalDate.today)
    )
}
