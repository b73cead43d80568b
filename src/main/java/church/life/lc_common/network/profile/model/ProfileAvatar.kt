/*
 * Serializable avatar response whose nullable success wrapper carries the avatar URL from the JSON
 * key avatar_url.
 */
package church.life.lc_common.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileAvatar(
    val success: ProfileAvatarSuccess?
) {
    @Serializable
    data class ProfileAvatarSuccess(
        @SerialName("avatar_url") val avatarUrl: String
    )
}
