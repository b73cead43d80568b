/*
 * Passes each emitted milestones state to the location fragment, which updates its frame first and
 * then its text.
 */
package church.life.app.ui.milestones

import androidx.lifecycle.Observer

class TrackingLocationStateObserver(private val fragment: MilestonesTrackingLocationFragment) :
        Observer<MilestonesViewModel.State> {
    override fun onChanged(state: MilestonesViewModel.State) {
        fragment.updateFrame(state)
        fragment.updateText(state)
    }
}
