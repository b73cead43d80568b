/*
 * A serializable group of config items under one category name.
 */
package church.life.lccommon.model.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ConfigCategory(
  @SerialName("category") val category:String,
  @SerialName("items") val items:List<ConfigItem>
)
