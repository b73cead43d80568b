/*
 * Joins a location record with an optional giving campus, and named sections group such entries
 * into lists.
 */
package church.life.lc_common.model.locations

import church.life.lc_common.network.giving.model.GivingCampus
import church.life.lc_common.network.lc.model.LcLocation

data class Location(
    val lcLocation: LcLocation,
    val givingCampus: GivingCampus?
) {
    /**
     * Recomputed on each read; true only when a giving campus is attached.
     */
    val validForGiving get() = (givingCampus != null)

    data class Section(
        val name: String,
        val locations: List<Location>
    )
}
