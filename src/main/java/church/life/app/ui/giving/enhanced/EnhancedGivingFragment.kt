/*
 * Acts as a container that shows one child fragment per giving screen. Once the view exists, it
 * collects the shared app state, reduces it to the current giving screen, and replaces the child
 * in R.id.contents whenever that screen changes. Collection runs on a main-thread scope that is
 * cancelled in onDestroy.
 */
package church.life.app.ui.giving.enhanced

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import church.life.app.R
import church.life.app.databinding.FragmentEnhancedGivingBinding
import church.life.app.ui.BaseFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.appstate.GivingScreen
import church.life.lccommon.viewmodel.appstate.currentScreen

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class EnhancedGivingFragment : BaseFragment() {

    private var _binding: FragmentEnhancedGivingBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!
    private val scope = MainScope()

    // Shows the child fragment matching the current giving screen
    private fun observe() = scope.launch {
        AppViewModel.model.stateFlow
            .map { it.giving.currentScreen }
            .distinctUntilChanged()
            .collect {
                // The when covers every GivingScreen value, so each screen maps to exactly one new
                // fragment instance.
                val fragment = when (it) {
                    GivingScreen.INTRO -> EnhancedGivingIntroFragment()
                    GivingScreen.FORM -> EnhancedGivingFormFragment()
                    GivingScreen.SCHEDULE -> EnhancedGivingScheduleFragment()
                    GivingScreen.PROCESSING -> EnhancedGivingProcessingFragment()
                    GivingScreen.RESULT -> EnhancedGivingResultFragment()
                }
                val transaction = childFragmentManager.beginTransaction()
                // Tags the child with its class's simple name, for example
                // EnhancedGivingFormFragment, so it can be looked up by tag.
                transaction.replace(R.id.contents, fragment, fragment.javaClass.simpleName)
                // Allowing state loss lets a screen change that arrives after the state is saved
                // still commit instead of throwing.
                transaction.commitAllowingStateLoss()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEnhancedGivingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection starts only here, after the view and its contents container exist, because
        // the transactions target that container.
        observe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
