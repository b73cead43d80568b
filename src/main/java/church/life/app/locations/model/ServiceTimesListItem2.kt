/*
 * A service-name row or a day-times row, told apart by type, with the unneeded field left null.
 * Each type has a fixed Int.
 */
package church.life.app.locations.model

import church.life.lccommon.model.locations.SharedLocation

data class ServiceTimesListItem2(
    val type: ItemType,
    val serviceName: String? = null,
    val serviceDay: SharedLocation.Event.EventTimes.Day? = null
) {
    enum class ItemType(val value: Int) {
        SERVICE(0),
        DAY_TIMES(1)
    }
}
