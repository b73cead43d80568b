/*
 * Models a campus decoded by kotlinx.serialization, renaming snake_case JSON keys to camelCase
 * properties.
 */
package church.life.lccommon.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only legacyApiId accepts null.
 */
@Serializable
data class ProfileCampus(
    val id: Int,
    val guid: String,
    @SerialName("is_active")
    val isActive: Boolean,
    val name: String,
    @SerialName("short_code")
    val shortCode: String,
    @SerialName("legacy_api_id")
    val legacyApiId: Int?,
)
