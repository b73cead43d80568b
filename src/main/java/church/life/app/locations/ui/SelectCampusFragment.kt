/*
 * Shows the campus locations held in the shared app state as a list and lets the user pick one as
 * their preferred campus. onViewCreated starts a coroutine that collects the state flow's location
 * sections, skips repeats, turns them into list items and rebuilds the RecyclerView each time. A
 * tap on a row goes to handleLocationClick, which stores the preferred campus, reports the result
 * to the adapter's callback and may finish the hosting activity. The collection job is tied to the
 * view and is cancelled in onDestroyView, when the binding is cleared. The coroutine scope lives
 * until onDestroy.
 */
package church.life.app.locations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import church.life.app.R
import church.life.app.databinding.FragmentSelectCampusBinding
import church.life.app.extensions.setCircleShadowBackground
import church.life.app.locations.extensions.toListOfItems
import church.life.app.locations.model.LocationListItem
import church.life.app.ui.BaseFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.events.onLocationsAppear
import church.life.lccommon.viewmodel.events.updatePreferredCampus
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SelectCampusFragment : BaseFragment() {
    /**
     * Lives for the whole fragment and is cancelled only in onDestroy, so coroutines launched here
     * for clicks and the appear event can outlast the view.
     */
    private val scope = MainScope()
    /**
     * Holds the state collection so it can be stopped together with the view; each onViewCreated
     * starts a new one.
     */
    private var locationsJob: Job? = null
    private var _binding: FragmentSelectCampusBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSelectCampusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shadow.post {
            // The fragment may be detached, or its view gone, before the posted block runs.
            if (!isAdded || _binding == null) return@post
            // The radius is half the measured width, which is why this runs inside post, after
            // layout has sized the view; a width of 121 gives 60 by integer division.
            val radius = binding.shadow.width.div(2)
            context?.let {
                // Masks off the alpha byte and formats the remaining RGB as six lowercase hex
                // digits, such as "#1a2b3c".
                val shadowColor = String.format("#%06x", ContextCompat.getColor(it, R.color.color_preferred_campus_shadow) and 0xffffff)
                binding.shadow.setCircleShadowBackground(shadowColor, radius)
            }
        }
        locationsJob = observeLocations()
    }
    
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Stops collection before the binding is cleared, so the collector never reaches a null
        // binding.
        locationsJob?.cancel()
        locationsJob = null
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        TrackingUtil.trackScreenView("Set My Location", javaClass.simpleName)
        // Runs on every resume, not only on the first display.
        scope.launch { AppViewModel.model.onLocationsAppear() }
    }

    /**
     * distinctUntilChanged passes a value only when the sections differ from the last ones, so
     * unrelated state updates don't rebuild the list.
     */
    private fun observeLocations() = scope.launch {
        AppViewModel.model.stateFlow
            .map { it.location.sections }
            .distinctUntilChanged()
            .collect { sections ->
                updateLocationsList(sections.toListOfItems(context))
            }
    }

    /**
     * Takes a list of locations adapted to use [LocationListItem] objects for grouping and displays them in recyclerview
     */
    fun updateLocationsList(locations: List<LocationListItem>) {
        // Returns without touching the list while the fragment has no context.
        val context = this.context ?: return
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

        ContextCompat.getDrawable(context, R.drawable.location_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }

        // A new layout manager and adapter are set on every call, so the whole list is rebuilt
        // rather than updated in place.
        binding.listView.layoutManager = LinearLayoutManager(context)

        binding.listView.adapter = HomeLocationsListAdapter(locations) { location, completion ->
            handleLocationClick(location, completion)
        }
        // This method runs on every emission, so the check keeps exactly one divider.
        if (binding.listView.itemDecorationCount == 0) {
            binding.listView.addItemDecoration(dividerItemDecoration)
        }
    }

    private fun handleLocationClick(
        location: SharedLocation,
        completion: (Boolean) -> Unit
    ) = scope.launch {
        val model = AppViewModel.model
        // Without a guid, shows a toast and reports false to the adapter; nothing is stored or
        // tracked.
        val locationId = location.guid ?: run {
            Toast.makeText(context, "Could not update the preferred campus.", Toast.LENGTH_SHORT).show()
            completion(false)
            return@launch
        }
        // Read before the update, so it records whether a preferred campus was already set.
        val preferreCampusExists = model.stateFlow.value.getMyLocation() != null
        model.updatePreferredCampus(locationId)
        completion(true)

        // close if needed
        if (activity is EnhancedLocationsActivity && preferreCampusExists) {
            activity?.finish()
        }

        // track
        TrackingUtil.trackButtonTap("Location", "Set My Location", mapOf(
            TrackingParameter.CAMPUS to location.slug
        ))
    }
}
