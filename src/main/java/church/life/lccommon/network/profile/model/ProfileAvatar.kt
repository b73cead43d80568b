package church.life.lccommon.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The reply to an avatar upload: the new image's address.
 */
@Serializable
data class ProfileAvatar(
    @SerialName("avatar_url") val avatarUrl: String?
)
