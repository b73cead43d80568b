/*
 * Decodes a person's full name and an avatar URL that may be null.
 */
package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RockPerson(
    @SerialName("FullName") val name: String,
    @SerialName("AvatarUrl") val avatarUrl: String?
)
