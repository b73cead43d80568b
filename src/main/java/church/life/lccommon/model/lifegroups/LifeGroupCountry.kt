/*
 * Serializable life group country record pairing a name with a code.
 */
package church.life.lccommon.model.lifegroups

import kotlinx.serialization.Serializable

@Serializable
data class LifeGroupCountry(
    val name: String,
    val code: String,
)
