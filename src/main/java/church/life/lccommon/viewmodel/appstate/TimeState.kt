/*
 * Holds app state's current date; the default is evaluated per construction.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.extensions.today
import kotlinx.datetime.LocalDate

data class TimeState(
    val today: LocalDate = LocalDate.today,
)
