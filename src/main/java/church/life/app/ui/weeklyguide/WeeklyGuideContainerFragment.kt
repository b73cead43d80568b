/*
 * Shows one of three child screens in a container and swaps between them as shared app state
 * changes: a location error screen, a location picker when no location is set, or the guide
 * itself. Two coroutines started in onViewCreated watch the state flow and call refresh. Refresh
 * replaces the child only when its class changes, then rebuilds the options menu. The share item
 * is added only for the guide and passes taps to it, and both jobs are cancelled when the view is
 * destroyed.
 */
package church.life.app.ui.weeklyguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import church.life.app.R
import church.life.app.databinding.FragmentWeeklyGuideContainerBinding
import church.life.app.locations.ui.LocationsErrorFragment
import church.life.app.ui.BaseFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.appstate.myLocation
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class WeeklyGuideContainerFragment : BaseFragment() {
    private var _binding: FragmentWeeklyGuideContainerBinding? = null
    private val binding get() = checkNotNull(_binding)

    private var currentFragment: Fragment? = null

    private fun getNextFragment(): Fragment =
        when {
            // An error wins over a missing location, so with hasError true and myLocation null the
            // error screen is picked.
            AppViewModel.model.stateFlow.value.location.hasError -> LocationsErrorFragment()
            AppViewModel.model.stateFlow.value.myLocation == null -> GuideLocationFragment()
            else -> GuideFragment()
        }

    // region observers
    private var myLocationJob: Job? = null
    private fun observe() = observeMyLocation().also { observeHasError() }

    // TODO: this should observe the myLocation id.  It doesn't need to refresh this screen
    //  when the myLocation updates (i.e. last updated at)
    private fun observeMyLocation() = myLocationJob?.takeIf { it.isActive } ?: MainScope().launch {
        AppViewModel.model.stateFlow.map { it.myLocation }.distinctUntilChanged().collect { refresh() }
    }.let { myLocationJob = it }

    private var hasErrorJob: Job? = null
    private fun observeHasError() = hasErrorJob?.takeIf { it.isActive } ?: MainScope().launch {
        AppViewModel.model.stateFlow
            .map { it.location.hasError }
            .distinctUntilChanged()
            .collect { refresh() }
    }.let {
        hasErrorJob = it
    }
    // endregion

    internal fun refresh() {
        // Skip when the fragment is not attached to its host.
        if (!isAdded) return
        val next = getNextFragment()
        // Comparing classes keeps the existing child when the same screen type is picked again, so
        // it is not recreated on every emission.
        if (currentFragment == null || next::class != currentFragment!!::class) {
            currentFragment = next
            // State loss is allowed because refresh can run from a flow emission after the host
            // has saved its state.
            childFragmentManager.beginTransaction()
                .replace(R.id.contents, currentFragment!!, currentFragment!!::class.java.simpleName)
                .commitAllowingStateLoss()
            // Invalidation re-runs onCreateOptionsMenu so the share item appears or disappears
            // with the new child.
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Deciding from state rather than currentFragment keeps the menu correct even before the
        // first refresh has placed a child.
        if (getNextFragment() is GuideFragment) {
            menu.clear()
            inflater.inflate(R.menu.weeklyguide, menu)
            menu.findItem(R.id.action_share).setTitle(R.string.share)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentWeeklyGuideContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        // The jobs run in MainScope, not a view lifecycle scope, so they must be cancelled here to
        // stop refreshes after the view is gone.
        myLocationJob?.cancel()
        hasErrorJob?.cancel()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_share) {
            (currentFragment as? GuideFragment)?.onShareClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isAdded && isVisibleToUser) {
            (currentFragment as? GuideFragment)?.updateWeeklyGuide()
        }
    }
}
