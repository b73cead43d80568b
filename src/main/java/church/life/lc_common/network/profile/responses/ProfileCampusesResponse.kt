/*
 * Serializable response holding the list of campuses returned for a profile.
 */
package church.life.lc_common.network.profile.responses

import church.life.lc_common.network.profile.model.ProfileCampus
import kotlinx.serialization.Serializable

@Serializable
data class ProfileCampusesResponse(val campuses: List<ProfileCampus>)
