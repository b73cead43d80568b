/*
 * Routes the giving feature by hosting one child fragment in the contents container and swapping
 * it whenever the app state's current giving screen changes. onCreateView applies the giving theme
 * and inflates the layout. onViewCreated then starts a coroutine on a main-thread scope that maps
 * each state to its screen, drops repeats, and swaps in the matching form, schedule, processing or
 * result fragment. onResume sends the screen-appear event through the same scope, and onDestroy
 * cancels that scope, which stops the observer along with any event launch still running.
 */
package church.life.app.giving.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import church.life.app.R
import church.life.app.databinding.FragmentEnhancedGivingBinding
import church.life.app.ui.BaseFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.giving.GivingScreen
import church.life.lccommon.viewmodel.appstate.getCurrentScreen
import church.life.lccommon.viewmodel.events.onGivingScreenAppear

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Enhanced Giving Fragment
 *
 * Fragment router for the giving feature
 */
class EnhancedGivingFragment : BaseFragment() {

    private var _binding: FragmentEnhancedGivingBinding? = null
    /**
     * Throws if read before onCreateView has set the binding.
     */
    private val binding get() = _binding!!
    /**
     * Main-dispatcher scope, so collection and the child transactions below run on the UI thread;
     * it lives until onDestroy.
     */
    private val scope = MainScope()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Apply GivingTheme
        context?.theme?.applyStyle(R.style.GivingTheme, true)
        // The parent is not attached here because the fragment manager adds the returned root
        // itself.
        _binding = FragmentEnhancedGivingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Trigger giving screen appearance event
        scope.launch { AppViewModel.model.onGivingScreenAppear() }
    }

    /**
     * distinctUntilChanged means state updates that keep the screen at FORM do not rebuild the
     * form fragment.
     */
    private fun observe() = scope.launch {
        AppViewModel.model.stateFlow
            .map { it.getCurrentScreen() }
            .distinctUntilChanged()
            .collect { screen ->
                val newFragment = when (screen) {
                    // The when is an expression, so it must cover every GivingScreen value or
                    // compilation fails.
                    GivingScreen.FORM -> EnhancedGivingFormFragment()
                    GivingScreen.SCHEDULE -> EnhancedGivingScheduleFragment()
                    GivingScreen.PROCESSING -> EnhancedGivingProcessingFragment()
                    GivingScreen.RESULT -> EnhancedGivingResultFragment()
                }
                childFragmentManager.beginTransaction().apply {
                    // The tag is the class's simple name, so the current child can be found by
                    // tag.
                    replace(R.id.contents, newFragment, newFragment::class.java.simpleName)
                    // This lets a screen change arriving after state is saved still commit, at the
                    // cost of the swap possibly not being restored.
                    commitAllowingStateLoss()
                }
                // The menu is rebuilt so options match the newly shown child.
                activity?.invalidateOptionsMenu()
            }
    }
}
