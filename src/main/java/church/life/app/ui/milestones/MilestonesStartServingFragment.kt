/*
 * Shows the profile's start-serving card from one layout. Its only behavior is the button, which
 * builds the serving intent from the fragment's context and starts it through the app's Intents
 * helper.
 */
package church.life.app.ui.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import church.life.app.R
import church.life.app.databinding.FragmentMilestonesStartServingBinding
import church.life.app.intents.Intents
import church.life.app.ui.BaseFragment

/**
 * The profile's card for users who attend but do not serve yet: its button opens serving.
 */
class MilestonesStartServingFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_milestones_start_serving, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentMilestonesStartServingBinding.bind(view).startServingButton.setOnClickListener {
            Intents.startActivity(context, Intents.toServing(context))
        }
    }
}
