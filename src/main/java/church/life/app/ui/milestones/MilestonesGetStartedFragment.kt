/*
 * Inflates the get-started card layout and, once the view exists, binds its button to start the
 * milestones onboarding activity through Intents.
 */
package church.life.app.ui.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import church.life.app.R
import church.life.app.databinding.FragmentMilestonesCardGetStartedBinding
import church.life.app.intents.Intents
import church.life.app.ui.BaseFragment

/**
 * The profile's card for users not enrolled in milestones: its button opens the milestones
 * onboarding.
 */
class MilestonesGetStartedFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_milestones_card_get_started, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is created from the already inflated view just to reach the button, and it
        // is not kept.
        FragmentMilestonesCardGetStartedBinding.bind(view).getStartedButton.setOnClickListener {
            // context is read when the button is clicked, not when the listener is set.
            Intents.startActivity(context, Intents.toMilestonesOnboarding(context))
        }
    }
}
