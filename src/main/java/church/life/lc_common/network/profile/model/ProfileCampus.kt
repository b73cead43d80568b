/*
 * Serializable campus record for a profile, mapping snake_case JSON keys to camelCase properties;
 * only legacyApiId accepts null.
 */
package church.life.lc_common.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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
    val legacyApiId: Int?
)
