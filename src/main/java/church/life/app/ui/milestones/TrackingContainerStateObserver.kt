/*
 * Passes each emitted milestones state to the container fragment, which rebuilds its lower
 * fragment from it.
 */
package church.life.app.ui.milestones

import androidx.lifecycle.Observer

class TrackingContainerStateObserver(private val fragment: MilestonesTrackingContainerFragment) :
        Observer<MilestonesViewModel.State> {
    override fun onChanged(state: MilestonesViewModel.State) {
        fragment.updateLowerFragment(state)
    }
}
