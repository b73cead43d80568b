/*
 * Pairs one category with its achievements; it has no serialization annotations.
 */
package church.life.lccommon.network.rock.model

data class RockCategoryWithAchievements(
    val category: RockCategory,
    val achievements: List<RockAchievement>
)
