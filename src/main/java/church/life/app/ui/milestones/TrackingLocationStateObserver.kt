package church.life.app.ui.milestones

import k.q.w_2

class TrackingLocationStateObserver(private val fragment: MilestonesTrackingLocationFragment) :
        w_2<MilestonesViewModel.State> {
    /**
     * On each state change the frame is updated before the text.
     */
    override fun onChanged(state: MilestonesViewModel.State) {
        fragment.updateFrame(state)
        fragment.updateText(state)
    }
}
