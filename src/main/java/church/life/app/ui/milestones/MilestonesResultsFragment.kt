/*
 * Ends the milestones check-in by showing exactly one result card above two child fragments, the
 * attendance statistics and the additional options. It observes the activity-scoped
 * MilestonesViewModel and reacts only to Result states, mapping the locating result, or its
 * absence, to one card. The card buttons act on the same view model. Retrying and the Church
 * Online check-in start locating again, and the get-started buttons ask for location access or a
 * log-in.
 */
package church.life.app.ui.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import church.life.app.R
import church.life.app.databinding.FragmentMilestonesResultsBinding
import church.life.app.ui.BaseFragment
import church.life.app.util.MilestonesUtil
import church.life.lccommon.model.milestones.StreakTypeGuid
import kotlinx.coroutines.launch

/**
 * The end of the milestones check-in: one card tells the result (checked in, network error, not
 * located, not the weekend, no location access, onboarding skipped), above the attendance counts
 * and the additional options.
 */
class MilestonesResultsFragment : BaseFragment() {

    /**
     * Set in onViewCreated and read by the click handlers, so those only run once the view exists.
     */
    private lateinit var viewModel: MilestonesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_milestones_results, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[MilestonesViewModel::class.java]
        val binding = FragmentMilestonesResultsBinding.bind(view)
        // After recreation the fragment manager restores the child fragments itself, so adding
        // them only on a fresh start keeps them from being stacked twice.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.attendanceFragmentContainer, MilestonesStatisticsFragment.newInstance(StreakTypeGuid.ATTENDANCE))
                .replace(R.id.additionalOptionsFragmentContainer, MilestonesAdditionalOptionsFragment.newInstance())
                .commit()
        }
        binding.networkErrorFragment.notLocatedButton.setOnClickListener { viewModel.startLocating() }
        binding.notFoundFragment.notLocatedButton.setOnClickListener { viewModel.startLocating() }
        binding.notFoundFragment.churchOnlineCheckinButton.setOnClickListener { checkInToChurchOnline() }
        binding.notWeekendFragment.churchOnlineCheckinButton.setOnClickListener { checkInToChurchOnline() }
        binding.notAuthorizedFragment.getStartedButton.setOnClickListener { viewModel.enableLocationServices(requireActivity()) }
        binding.skippedOnboardingFragment.getStartedButton.setOnClickListener { viewModel.checkLogIn(requireActivity()) }
        // States other than Result are ignored, so the card shown last stays until the next Result
        // arrives.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            (state as? MilestonesViewModel.State.Result)?.let { showCard(binding, it.result) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Launched in the view's lifecycle scope, so the work is cancelled if the view is
        // destroyed before it finishes.
        viewLifecycleOwner.lifecycleScope.launch { onResumeAchievements() }
    }

    private fun checkInToChurchOnline() {
        // Set before startLocating, so the view model already sees it when locating begins.
        viewModel.willCheckInToChurchOnline = true
        viewModel.startLocating()
    }

    /**
     * Without a locating result the card says why nothing was located: onboarding was skipped, no
     * location access, or it is not the weekend.
     */
    private fun showCard(binding: FragmentMilestonesResultsBinding, result: MilestonesViewModel.LocatingResult?) {
        val card = when (result) {
            is MilestonesViewModel.LocatingResult.Found -> binding.checkedInCard
            is MilestonesViewModel.LocatingResult.NetworkError -> binding.networkErrorCard
            is MilestonesViewModel.LocatingResult.NotFound -> binding.notFoundCard
            // Checked in this order, so a skipped onboarding wins over missing access. For
            // example, no skip, not authorized and not Church Online gives the not-authorized
            // card, while the same with Church Online gives the not-weekend card.
            null -> when {
                MilestonesUtil.hasSkippedOnboarding -> binding.skippedOnboardingCard
                !viewModel.isAuthorized && !viewModel.isChurchOnline -> binding.notAuthorizedCard
                else -> binding.notWeekendCard
            }
        }
        val cards = mapOf(
            binding.checkedInCard to binding.checkedInFragment.root,
            binding.networkErrorCard to binding.networkErrorFragment.root,
            binding.notFoundCard to binding.notFoundFragment.root,
            binding.notWeekendCard to binding.notWeekendFragment.root,
            binding.notAuthorizedCard to binding.notAuthorizedFragment.root,
            binding.skippedOnboardingCard to binding.skippedOnboardingFragment.root,
        )
        // Every card is reset on each call, so exactly one card and its content are visible and a
        // card from an earlier Result never lingers.
        cards.forEach { (each, content) ->
            val visibility = if (each == card) View.VISIBLE else View.GONE
            each.visibility = visibility
            content.visibility = visibility
        }
    }
}
