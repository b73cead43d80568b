/*
 * Pairs a section name with the list of campuses grouped under it.
 */
package church.life.lccommon.model.giving

import church.life.lccommon.network.giving.model.GivingCampus

data class GivingLocationSection(
    val name: String,
    val campuses: List<GivingCampus>
)
