/*
 * Shows the locating animation and its two texts while the milestones check-in fetches and
 * locates. It observes the activity-scoped MilestonesViewModel through a
 * TrackingLocationStateObserver that is given this fragment. updateFrame and updateText each
 * redraw from the state they are passed alone and keep no state of their own.
 */
package church.life.app.ui.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import church.life.app.R
import church.life.app.databinding.FragmentMilestonesTrackingLocationBinding
import church.life.app.ui.BaseFragment
import com.airbnb.lottie.LottieDrawable

/**
 * The locating animation and its text while attendance is fetched and the campus located (see
 * [TrackingLocationStateObserver]).
 */
class MilestonesTrackingLocationFragment : BaseFragment() {

    /**
     * Binds the current view anew on every access instead of holding a binding, so nothing
     * outlives the view. Reading it before onCreateView returns or after the view is destroyed
     * throws from requireView.
     */
    private val binding get() = FragmentMilestonesTrackingLocationBinding.bind(requireView())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_milestones_tracking_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.milestonesTrackingIconImageView.setAnimation(R.raw.milestones_tracking_location_animation)
        ViewModelProvider(requireActivity())[MilestonesViewModel::class.java]
            .state.observe(viewLifecycleOwner, TrackingLocationStateObserver(this))
    }

    /** Located plays the second half of the animation once, otherwise the first half loops. */
    fun updateFrame(state: MilestonesViewModel.State) {
        val animation = binding.milestonesTrackingIconImageView
        if (state is MilestonesViewModel.State.Located) {
            animation.setMinAndMaxFrame(90, 180)
            animation.repeatCount = 0
        } else {
            animation.setMinAndMaxFrame(0, 89)
            animation.repeatCount = LottieDrawable.INFINITE
        }
        // Called on every update after the range and repeat count are set, so the new settings
        // take effect.
        animation.playAnimation()
    }

    /** Fetching checks the attendance, then the location is checked; located names the campus. */
    fun updateText(state: MilestonesViewModel.State) {
        binding.titleTextView.setText(
            if (state is MilestonesViewModel.State.Fetching) R.string.check_in_checking_attendance
            else R.string.check_in_checking_location
        )
        // Any missing link (another state, no group, no campus) leaves the subtitle empty rather
        // than showing an earlier campus.
        binding.subtitleTextView.text = (state as? MilestonesViewModel.State.Located)?.group?.campus?.name ?: ""
    }
}
