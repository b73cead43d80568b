/*
 * Builds the profile's milestones page from cards that each host one child fragment. The fixed
 * cards are filled once per view, some only when MilestonesBadgeUtil or the SHOW_DIGITAL_INVITES
 * argument allows them. show hides empty cards and removes whatever a card held before. The
 * get-started card instead follows numberOfWeeksThisYear of the activity-scoped
 * MilestonesViewModel: a CardSlotObserver shares the cardFragment holder, and the card is refilled
 * only when the class held there changes.
 */
package church.life.app.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import church.life.app.R
import church.life.app.databinding.FragmentProfileActivitiesBinding
import church.life.app.ui.BaseFragment
import church.life.app.ui.milestones.MilestonesBadgesFragment
import church.life.app.ui.milestones.MilestonesDigitalInviteFragment
import church.life.app.ui.milestones.MilestonesEasterBadgesFragment
import church.life.app.ui.milestones.MilestonesStatisticsFragment
import church.life.app.ui.milestones.MilestonesViewModel
import church.life.app.util.MilestonesBadgeUtil
import church.life.lccommon.model.milestones.StreakTypeGuid
import kotlin.jvm.internal.Ref

/**
 * The profile's milestones page: attendance and serving counts, the badges (or the Easter badges),
 * the digital invites and the card that the streaks call for (see [CardSlotObserver]). Each card
 * hosts its own fragment, and a card without one is hidden.
 */
class ProfileActivitiesFragment : BaseFragment() {

    /**
     * Holder shared with CardSlotObserver. Its element is what the get-started card shows, and
     * null leaves the card hidden.
     */
    private val cardFragment = Ref.ObjectRef<Fragment?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_activities, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentProfileActivitiesBinding.bind(view)
        show(binding.attendanceStatisticsFragment, MilestonesStatisticsFragment.newInstance(StreakTypeGuid.ATTENDANCE))
        show(binding.servingStatisticsFragment, MilestonesStatisticsFragment.newInstance(StreakTypeGuid.SERVING))
        show(binding.badgesFragment, MilestonesBadgesFragment.newInstance().takeIf { MilestonesBadgeUtil.badgesIsAvailable })
        show(binding.badgesPlaceholderFragment, MilestonesEasterBadgesFragment.newInstance().takeIf { MilestonesBadgeUtil.easterIsAvailable })
        // requireArguments throws when the fragment was built without arguments, so the fragment
        // must come from newInstance.
        show(binding.digitalInvitesFragment, MilestonesDigitalInviteFragment().takeIf { requireArguments().getBoolean(SHOW_DIGITAL_INVITES) })
        // Starts hidden and clears any fragment restored into it, so only the streaks observer
        // decides what it holds.
        show(binding.getStartedFragment, null)
        // Reset with every new view, so the first streaks update compares against nothing shown.
        cardFragment.element = null
        val cardSlotObserver = CardSlotObserver(cardFragment)
        ViewModelProvider(requireActivity())[MilestonesViewModel::class.java]
            .numberOfWeeksThisYear.observe(viewLifecycleOwner) { streaks ->
                val shown = cardFragment.element
                cardSlotObserver.onChanged(streaks)
                // Classes are compared, not instances. An update that yields another fragment of
                // the same class keeps the one shown. For example, null followed by a fragment
                // fills the card, while the same class again changes nothing.
                if (shown?.javaClass != cardFragment.element?.javaClass) {
                    show(binding.getStartedFragment, cardFragment.element)
                }
            }
    }

    /** Puts [fragment] in [card] in place of what it held, or hides the card when there is none. */
    private fun show(card: CardView, fragment: Fragment?) {
        card.visibility = if (fragment == null) View.GONE else View.VISIBLE
        // Remove and add share one transaction, so the card never holds two fragments.
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.findFragmentById(card.id)?.let { transaction.remove(it) }
        fragment?.let { transaction.add(card.id, it) }
        transaction.commit()
    }

    companion object {
        private const val SHOW_DIGITAL_INVITES = "show_digital_invites"

        @JvmStatic
        fun newInstance(showDigitalInvites: Boolean) = ProfileActivitiesFragment().apply {
            arguments = Bundle().apply { putBoolean(SHOW_DIGITAL_INVITES, showDigitalInvites) }
        }
    }
}
