/*
 * Models a family; a missing address key decodes as null.
 */
package church.life.lccommon.network.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileFamily(
    val id: Int,
    val name: String,
    val address: ProfileAddress? = null,
)
