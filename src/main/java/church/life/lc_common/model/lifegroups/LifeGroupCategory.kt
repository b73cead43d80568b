/*
 * Pairs a life group category's name with its code as an immutable value.
 */
package church.life.lc_common.model.lifegroups

data class LifeGroupCategory(
    val name: String,
    val code: String
)
