/*
 * Serializable life group category holding display text, a code and a hex string.
 */
package church.life.lccommon.model.lifegroups

import kotlinx.serialization.Serializable

@Serializable
data class LifeGroupCategory(
    val displayText: String,
    val code: String,
    val hex: String,
)
