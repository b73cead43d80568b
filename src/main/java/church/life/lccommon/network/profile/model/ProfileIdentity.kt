/*
 * Models a login identity decoded by kotlinx.serialization.
 */
package church.life.lccommon.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * isSocial keeps a camelCase key, unlike user_id.
 */
@Serializable
data class ProfileIdentity(
    val provider: String,
    @SerialName("user_id")
    val userId: String,
    val connection: String,
    @SerialName("isSocial")
    val isSocial: Boolean,
)
