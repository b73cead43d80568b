package church.life.app.milestones

import church.life.lccommon.network.rock.model.RockAchievement

/** Wraps the item content type callback for [items]. */
class ItemContentTypeAt(
    private val contentType: (RockAchievement) -> Any?,
    private val items: List<RockAchievement>,
) : Function1<Int, Any?> {
    /**
     * An index outside items throws; a null content type passes through.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
