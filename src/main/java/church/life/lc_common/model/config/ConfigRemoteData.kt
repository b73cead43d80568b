/*
 * Serializable remote configuration as a string-to-string map, empty when the field is absent.
 */
package church.life.lc_common.model.config

import kotlinx.serialization.Serializable

@Serializable
data class ConfigRemoteData(val data: Map<String, String> = mapOf())
