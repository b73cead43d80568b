/*
 * Pairs a shared location with an optional giving campus; Section groups locations under a name.
 */
package church.life.lccommon.model.locations

import church.life.lccommon.network.giving.model.GivingCampus

data class Location(
    val lcLocation: SharedLocation,
    val givingCampus: GivingCampus?,
) {
    /**
     * True exactly when givingCampus is non-null.
     */
    val validForGiving: Boolean
        get() = givingCampus != null

    data class Section(val name: String, val locations: List<Location>)
}
