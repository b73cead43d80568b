/*
 * Defines badge lookups: the whole list, one by position, or one matched by slug, else null.
 */
package church.life.app.repository

import church.life.app.model.MilestonesEasterBadge

interface MilestonesEasterBadgeRepository {
    fun getBadges(): List<MilestonesEasterBadge>
    fun getBadge(index: Int): MilestonesEasterBadge
    fun getBadge(slug: String): MilestonesEasterBadge?
}
