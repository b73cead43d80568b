/*
 * Serializable wrapper for the campuses array in the campus list reply.
 */
package church.life.lccommon.network.profile.responses

import church.life.lccommon.network.profile.model.ProfileCampus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ProfileCampusesResponse(
    @SerialName(value = "campuses") val campuses: List<ProfileCampus>
)
