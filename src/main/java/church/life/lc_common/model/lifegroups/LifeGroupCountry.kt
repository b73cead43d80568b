/*
 * Pairs a life group country's name with its code as an immutable value.
 */
package church.life.lc_common.model.lifegroups

data class LifeGroupCountry(
    val name: String,
    val code: String
)
