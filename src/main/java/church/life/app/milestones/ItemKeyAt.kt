package church.life.app.milestones

import church.life.lccommon.network.rock.model.RockAchievement

/** Wraps the item key callback for [items]. */
class ItemKeyAt(
    private val key: (RockAchievement) -> Any,
    private val items: List<RockAchievement>,
) : Function1<Int, Any> {
    /**
     * An index outside items throws; key must return a non-null value.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
