/*
 * Hosts whichever giving form the current experiment selects. A bare container holds the child
 * form, and an observer on the app state flow passes each distinct experiment value to a collector
 * given this fragment. The scope is cancelled in onDestroy.
 */
package church.life.app.giving.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import church.life.app.R
import church.life.app.ui.BaseFragment
import church.life.app.viewmodel.AppViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * EXPERIMENT: the giving form of the giving experience experiment: the baseline form for
 * "baseline", the unified form for any other value.
 */
class EnhancedGivingFormFragment : BaseFragment() {

    private val scope = MainScope()

    // A bare container: the form layout of that name also holds the oldest form's rows.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.contents }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scope.launch {
            ExperimentFlow(AppViewModel.model.stateFlow)
                .distinctUntilChanged()
                .collect(ExperimentCollector(this@EnhancedGivingFormFragment))
        }
    }

    // The form shown stays, with what was typed into it, while the experiment names the same form.
    fun refresh(experiment: String) {
        // The match ignores case, so BASELINE picks the baseline form; an empty or unknown value
        // gives the unified form.
        val form = if (experiment.equals("baseline", ignoreCase = true)) EnhancedGivingFormBaselineFragment() else EnhancedGivingUniFormFragment()
        if (childFragmentManager.findFragmentById(R.id.contents)?.javaClass != form.javaClass) {
            // State loss is allowed, so a change arriving after the state is saved does not throw;
            // the swap may then be lost on restore.
            childFragmentManager.beginTransaction().replace(R.id.contents, form).commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
