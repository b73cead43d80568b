/*
 * Serializable record of one user property: a type string, a key, and a value that may be null.
 */
package church.life.lc_common.network.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileUserProperty(
    val type: String,
    val key: String,
    val value: String?,
)
