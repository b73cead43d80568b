/*
 * Serializable map of remote config keys to nullable string values, empty by default.
 */
package church.life.lccommon.model.config

import kotlinx.serialization.Serializable

@Serializable
data class ConfigRemoteData(
    val data: Map<String, String?> = emptyMap(),
)
