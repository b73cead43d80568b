/*
 * Shows the location permission step of the milestones check-in from one layout, with its
 * animation and texts set in code. It shares the host activity's MilestonesViewModel, so both
 * buttons act on the same state as the other check-in screens. Enabling location hands the
 * activity to the view model, and skipping starts locating at once.
 */
package church.life.app.ui.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import church.life.app.R
import church.life.app.databinding.FragmentMilestonesLocationPermissionsBinding
import church.life.app.ui.BaseFragment

/**
 * Asks for location access before locating; skipping locates without it (which gives the result
 * at once). The host activity hands the permission result to the view model.
 */
class MilestonesLocationPermissionsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_milestones_location_permissions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, not this fragment, so this is the same instance the other
        // milestones fragments and the host activity use.
        val viewModel = ViewModelProvider(requireActivity())[MilestonesViewModel::class.java]
        val binding = FragmentMilestonesLocationPermissionsBinding.bind(view)
        binding.milestonesIconImageView.setAnimation(R.raw.milestones_permissions_animation)
        binding.titleTextView.setText(R.string.milestones_location_permissions_title)
        binding.subTitleTextView.setText(R.string.milestones_location_permissions_subtitle)
        binding.enableBtn.setText(R.string.milestones_location_permissions_enable)
        binding.enableBtn.setOnClickListener { viewModel.enableLocationServices(requireActivity()) }
        binding.skipBtn.setOnClickListener { viewModel.startLocating() }
    }
}
