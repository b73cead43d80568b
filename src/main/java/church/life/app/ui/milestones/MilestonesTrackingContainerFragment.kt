/*
 * Swaps the lower part of the milestones check-in screen as the activity-scoped
 * MilestonesViewModel changes state. A TrackingContainerStateObserver receives every state
 * together with this fragment. updateLowerFragment maps a state to a fragment class and adds that
 * fragment only when none with the class's tag is present.
 */
package church.life.app.ui.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import church.life.app.R
import church.life.app.ui.BaseFragment

/**
 * Holds the fetching, locating and result steps of the milestones check-in: its lower part follows
 * the view model's state (see [TrackingContainerStateObserver]).
 */
class MilestonesTrackingContainerFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_milestones_tracking_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view lifecycle, so states stop arriving once the view is destroyed and
        // the latest value arrives again when the view is recreated.
        ViewModelProvider(requireActivity())[MilestonesViewModel::class.java]
            .state.observe(viewLifecycleOwner, TrackingContainerStateObserver(this))
    }

    /**
     * Fetching, locating and located show the locating animation, a result shows the results. A
     * fragment of the class already shown stays, so its animation runs on.
     */
    fun updateLowerFragment(state: MilestonesViewModel.State) {
        // A new instance is built on every call even when it is discarded below. Other states
        // return early and leave the current fragment in place.
        val fragment: Fragment = when (state) {
            is MilestonesViewModel.State.Fetching,
            is MilestonesViewModel.State.Locating,
            is MilestonesViewModel.State.Located -> MilestonesTrackingLocationFragment()
            is MilestonesViewModel.State.Result -> MilestonesResultsFragment()
            else -> return
        }
        // The class's simple name is the tag, so Fetching, then Locating, then Located keep one
        // MilestonesTrackingLocationFragment, and a Result replaces it with
        // MilestonesResultsFragment.
        if (childFragmentManager.findFragmentByTag(fragment.javaClass.simpleName) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.trackingFragmentContainer, fragment, fragment.javaClass.simpleName)
                .commit()
        }
    }
}
