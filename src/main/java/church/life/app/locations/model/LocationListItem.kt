/*
 * A mixed list row: a header row fills header, a location row fills location, and the other field
 * stays null. Each type carries a fixed Int.
 */
package church.life.app.locations.model

import church.life.lccommon.model.locations.SharedLocation

data class LocationListItem(
    val type: ItemType,
    val header: String? = null,
    val location: SharedLocation? = null
) {
    enum class ItemType(val value: Int) {
        LOCATION_HEADER(0),
        LOCATION_ITEM(1)
    }
}
