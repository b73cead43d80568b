/*
 * Serializable family record; address falls back to null when the JSON omits it.
 */
package church.life.lc_common.network.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileFamily(
    val id: Int,
    val name: String,
    val address: ProfileAddress? = null
)
