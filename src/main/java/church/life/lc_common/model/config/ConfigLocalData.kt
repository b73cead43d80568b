/*
 * Serializable map of string keys to nullable strings, empty by default.
 */
package church.life.lc_common.model.config

import kotlinx.serialization.Serializable

@Serializable
data class ConfigLocalData(
    val data: Map<String, String?> = emptyMap(),
)
