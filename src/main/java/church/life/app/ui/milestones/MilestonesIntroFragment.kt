/*
 * Sets up the milestones intro layout: an animation from a raw resource, title and subtitle
 * strings, and two buttons that call the activity's MilestonesViewModel.
 */
package church.life.app.ui.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import church.life.app.R
import church.life.app.databinding.FragmentMilestonesIntroBinding
import church.life.app.ui.BaseFragment

/**
 * The milestones onboarding step: continue enrolls (after a log-in), skip goes straight to the
 * result. Both go through the host activity's view model.
 */
class MilestonesIntroFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_milestones_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares one MilestonesViewModel with the
        // activity and its other fragments.
        val viewModel = ViewModelProvider(requireActivity())[MilestonesViewModel::class.java]
        val binding = FragmentMilestonesIntroBinding.bind(view)
        binding.milestonesIconImageView.setAnimation(R.raw.milestones_intro_animation)
        binding.titleTextView.setText(R.string.milestones_intro_title)
        binding.subTitleTextView.setText(R.string.milestones_intro_subtitle)
        // requireActivity is evaluated at click time and throws IllegalStateException if the
        // fragment is no longer attached.
        binding.continueBtn.setOnClickListener { viewModel.checkLogIn(requireActivity()) }
        binding.skipBtn.setOnClickListener { viewModel.skipOnboarding(requireActivity()) }
    }
}
