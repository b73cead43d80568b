package church.life.app.ui.milestones

import k.q.w_2

/**
 * Forwards every state change to the fragment's lower section.
 */
class TrackingContainerStateObserver(private val fragment: MilestonesTrackingContainerFragment) :
        w_2<MilestonesViewModel.State> {
    override fun onChanged(state: MilestonesViewModel.State) {
        fragment.updateLowerFragment(state)
    }
}
