/*
 * Groups config items under one category name for kotlinx.serialization.
 */
package church.life.lc_common.model.config

import kotlinx.serialization.Serializable

@Serializable
data class ConfigCategory(
    val category: String,
    val items: List<ConfigItem>,
)
