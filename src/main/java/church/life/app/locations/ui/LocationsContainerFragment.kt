/*
 * Hosts one child screen inside R.id.contents and picks it from the shared app state. The
 * locations_version config decides between the plain list and the upgraded flow, which then shows
 * the error, campus picker or my-campus screen. Two collectors started in onViewCreated call
 * refresh when the error flag, the saved location or the version changes. refresh swaps the child
 * only when its class differs and then has the activity rebuild its menu. getTitle and updateMenu
 * read the same state, so they match the child being shown.
 */
package church.life.app.locations.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import church.life.app.R
import church.life.app.databinding.FragmentLocationsContainerBinding
import church.life.app.locations.model.LocationFragmentType
import church.life.app.ui.BaseFragment
import church.life.app.ui.locations.LocationsFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.viewmodel.appstate.myLocation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LocationsContainerFragment : BaseFragment() {
  private var _binding: FragmentLocationsContainerBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView.
   */
  private val binding get() = _binding!!
  private val scope = MainScope()
  /**
   * Set by refresh; null until the first refresh, so the first call always commits a child.
   */
  private var currentFragment: Fragment? = null

  /**
   * Builds a new instance on every call; refresh compares only its class with the current child
   * and discards it when they match.
   */
  private fun getNextFragment(): Fragment {
    return when (getState()) {
      LocationFragmentType.LOCATIONS -> LocationsFragment()
      LocationFragmentType.SELECT_CAMPUS -> SelectCampusFragment()
      LocationFragmentType.MY_CAMPUS -> MyCampusFragment()
      LocationFragmentType.ERROR -> LocationsErrorFragment()
      else -> error("no container screen for ${getState()}")
    }
  }

  /**
   * The error flag is checked before the saved location, so hasError shows the error screen even
   * when myLocation is set. For example, version 3 with no error and a null myLocation gives
   * SELECT_CAMPUS.
   */
  private fun getState(): LocationFragmentType {
    return if (isUpgradedExperience()) {
      val state = AppViewModel.model.stateFlow.value

      when {
        state.location.hasError -> LocationFragmentType.ERROR
        state.myLocation == null -> LocationFragmentType.SELECT_CAMPUS
        else -> LocationFragmentType.MY_CAMPUS
      }
    } else {
      LocationFragmentType.LOCATIONS
    }
  }

  private fun isUpgradedExperience(): Boolean {
    val version = AppViewModel.model.stateFlow.value.config.integer(ConfigKey.locations_version)
    // Any other value, such as 1, keeps the plain LOCATIONS screen.
    return version == 2 || version == 3
  }

  private fun observe() {
    observeMyLocation()
    observeHasError()
  }

  /**
   * The map narrows the state to one flag, so refresh runs only when that flag flips. The first
   * collected value also triggers a refresh.
   */
  private fun observeHasError() =
    scope.launch {
      AppViewModel.model.stateFlow
        .map { it.location.hasError }
        .distinctUntilChanged()
        .collect { refresh() }
    }

  private fun observeMyLocation() =
    scope.launch {
      AppViewModel.model.stateFlow
        .map { it.myLocation to it.config.integer(ConfigKey.locations_version) }
        .distinctUntilChanged()
        .collect { refresh() }
    }

  fun refresh() {
    // Collectors can emit while the fragment is detached, and childFragmentManager needs an
    // attached fragment.
    if (isAdded.not()) return
    val next = getNextFragment()

    if (currentFragment?.javaClass == next.javaClass) {
      // No change.
      return
    }

    val transaction = childFragmentManager.beginTransaction()
    currentFragment = next
    transaction.replace(R.id.contents, next, next.javaClass.simpleName)
    // Allows the swap even after state is saved, at the cost that the change may not survive a
    // restore.
    transaction.commitAllowingStateLoss()
    // The menu contents depend on the same state through updateMenu.
    activity?.invalidateOptionsMenu()
  }

  fun getTitle() =
    when (getState()) {
      LocationFragmentType.LOCATIONS -> getString(R.string.tab_locations)
      LocationFragmentType.MY_CAMPUS -> getString(R.string.locations_title_my_location)
      LocationFragmentType.SELECT_CAMPUS -> getString(R.string.locations_list_title)
      // The error screen reuses the my-location title.
      LocationFragmentType.ERROR -> getString(R.string.locations_title_my_location)
      else -> error("no container screen for ${getState()}")
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = FragmentLocationsContainerBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroy() {
    // Final cancel; after this the scope cannot launch again.
    scope.cancel()
    super.onDestroy()
  }

  override fun onDestroyView() {
    // Cancels only the children so the scope stays usable, letting the next onViewCreated relaunch
    // both observers.
    scope.coroutineContext.cancelChildren()
    _binding = null
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observe()
  }

  fun updateMenu(menu: Menu) {
    // SELECT_CAMPUS and ERROR add no menu items.
    when (getState()) {
      LocationFragmentType.MY_CAMPUS -> {
        activity?.menuInflater?.inflate(R.menu.enhanced_location, menu)

        val allLocations = SpannableString(getString(R.string.location_menu_all_locations))
        // Colours the whole "all locations" label with action_blue through a span over its full
        // length.
        allLocations.setSpan(
          ForegroundColorSpan(resources.getColor(R.color.action_blue)),
          0,
          allLocations.length,
          0,
        )
        menu.findItem(R.id.action_all_locations).title = allLocations
      }
      LocationFragmentType.LOCATIONS -> {
        activity?.menuInflater?.inflate(R.menu.main_misc, menu)
        menu.findItem(R.id.action_profile).setTitle(R.string.profile)
      }
      else -> Unit
    }
  }
}
