/*
 * Chooses which prompt card the profile shows from the map of streak ranks. The choice is written
 * into a shared Ref.ObjectRef, and the owner reads its element after each emission.
 */
package church.life.app.ui.profile

import androidx.fragment.app.Fragment

import church.life.lccommon.model.milestones.StreakTypeGuid
import church.life.app.networking.rock.MilestonesStreakType
import church.life.app.ui.milestones.MilestonesGetStartedFragment
import church.life.app.ui.milestones.MilestonesStartServingFragment
import church.life.app.util.MilestonesDataUtil
import church.life.app.util.MilestonesUtil

import androidx.lifecycle.Observer

import kotlin.jvm.internal.Ref

class CardSlotObserver(private val cardFragment: Ref.ObjectRef<Fragment?>) :
    Observer<Map<MilestonesStreakType, Int>> {
    override fun onChanged(streaks: Map<MilestonesStreakType, Int>) {
        // A streak type missing from the map counts as rank 0.
        val attendanceRank: Int = streaks.get(
            MilestonesDataUtil.streakType(
                StreakTypeGuid.ATTENDANCE)) ?: 0
        val servingRank: Int = streaks.get(
            MilestonesDataUtil.streakType(
                StreakTypeGuid.SERVING)) ?: 0
        // If the user has not enrolled, the get-started card wins whatever the ranks are. For an
        // enrolled user with attendance 3 and serving 0, the start-serving card is chosen. With
        // serving 2, or with an empty map, the result is null and no card is shown.
        cardFragment.element = when {
            !MilestonesUtil.hasEnrolled         -> MilestonesGetStartedFragment()
            (attendanceRank > 0) && (servingRank == 0) -> MilestonesStartServingFragment()
            else                                -> null
        }
    }
}
