/*
 * Builds a fixed three-entry list of milestone badges and serves lookups from it. Only the first
 * entry reads remote-config text and the achieved date, and only it carries a slug and a button.
 * The list is built once at construction, and reset() rebuilds it so those values are read again.
 */
package church.life.app.repository

import church.life.app.R
import church.life.app.model.MilestonesEasterBadge
import church.life.app.util.AccountUtil
import church.life.app.util.MilestonesBadgeUtil
import church.life.app.util.RemoteConfigUtil

class MilestonesLocalEasterBadgeRepository(): MilestonesEasterBadgeRepository {
    private var badges = badgeList()

    private fun badgeList(): List<MilestonesEasterBadge> {
        val arr = arrayOfNulls<MilestonesEasterBadge>(3)
        arr[0] = MilestonesEasterBadge(
            RemoteConfigUtil.getInstance()
                .easter2020BadgeTitle,
            R.drawable.badge_easter_2020,
            "easter_badge",
            MilestonesBadgeUtil.easterAchievedDate,
            RemoteConfigUtil.getInstance()
                .easter2020BadgeDescription,
            R.drawable.bg_easter_badge,
            "invite",
            RemoteConfigUtil.getInstance()
                .digitalInvitesButtonTitle

        )
        arr[1] = MilestonesEasterBadge("Attendance", R.drawable.attendance_placeholder)
        arr[2] = MilestonesEasterBadge("Digital Invites", R.drawable.digital_invite_placeholder)
        // All three slots are set above, so filterNotNull only converts Array<T?> to List<T> and
        // drops nothing.
        return arr.filterNotNull()
    }

    fun reset() {
        badges = badgeList()
    }

    // Logged-out users do not see the Easter badge
    override fun getBadges(): List<MilestonesEasterBadge> {
        // The 1 to 3 range hard-codes the three entries built in badgeList; adding or removing a
        // badge there needs this range changed.
        return if(AccountUtil.isLoggedIn) badges else badges.subList(1, 3)
    }

    override fun getBadge(index: Int): MilestonesEasterBadge {
        // The index is not checked, so out-of-range values throw, and it always refers to the full
        // list, even when getBadges returned the shorter one.
        return badges[index]
    }

    override fun getBadge(slug: String): MilestonesEasterBadge? {
        // Returns the first badge whose slug matches, or null when none does.
        return badges.find { it.slug == slug }
    }


}
