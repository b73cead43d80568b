/*
 * A serializable key/value config entry whose raw value holds pipe-separated items and whose key
 * may match a ConfigKey constant.
 */
package church.life.lccommon.model.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ConfigItem(
  @SerialName("key") val key:String,
  @SerialName("value") private val value:String,
  @SerialName("title") val title:String? = null,
  @SerialName("description") val descriptionText:String? = null,
){
  /**
   * valueOf throws on an unmatched name, and runCatching turns that into null.
   */
  val configKey:ConfigKey? get() = runCatching { ConfigKey.valueOf(key) }.getOrNull()
  /**
   * A value without "|" yields a one-element list.
   */
  fun getValues():List<String> = value.split("|")
}
