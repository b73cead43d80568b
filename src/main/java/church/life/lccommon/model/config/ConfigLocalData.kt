/*
 * A serializable map of string keys to nullable values, empty by default.
 */
package church.life.lccommon.model.config

import kotlinx.serialization.Serializable

@Serializable
data class ConfigLocalData(
  val data:Map<String, String?> = emptyMap()
)
