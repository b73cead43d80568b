/*
 * Holds one serialized config entry and derives a typed key and a pipe-split value list from its
 * raw strings.
 */
package church.life.lc_common.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigItem(
    val key: String,
    private val value: String,
    val title: String? = null,
    @SerialName("description") val descriptionText: String? = null,
) {
    val configKey: ConfigKey?
        get() {
            // A key matching no ConfigKey name makes valueOf throw, so configKey is null.
            return try {
                ConfigKey.valueOf(key)
            } catch (ex: Throwable) {
                null
            }
        }
    /**
     * For example, "a|b" yields [a, b].
     */
    val values get() = value.split("|")
}
