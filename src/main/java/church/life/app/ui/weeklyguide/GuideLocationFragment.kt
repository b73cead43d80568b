/*
 * Shows the location list from the shared app state as a single-choice list, and sends a tapped
 * location to whichever parent fragment or activity implements OnLocationSelectedListener, or
 * otherwise updates the preferred campus. onViewCreated first settles selectedId from saved state,
 * else from the user's own location, and then starts a collector that rebuilds the Adapter
 * whenever the location list changes. Coroutines run on a main scope that lives until onDestroy,
 * while the collector job, adapter and binding are dropped in onDestroyView.
 */
package church.life.app.ui.weeklyguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import church.life.app.R
import church.life.app.databinding.FragmentWeeklyGuideLocationsBinding
import church.life.app.ui.BaseFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.events.onLocationsAppear
import church.life.lccommon.viewmodel.events.updatePreferredCampus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class GuideLocationFragment(private var selectedId: Long = -1L) : BaseFragment() {
    private var _binding: FragmentWeeklyGuideLocationsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Tied to the fragment rather than its view, so onResume and click coroutines survive a view
     * rebuild until onDestroy cancels the scope.
     */
    private val scope: CoroutineScope = MainScope()
    private var job: Job? = null

    interface OnLocationSelectedListener {
        fun onLocationSelected(location: SharedLocation)
    }

    var adapter: Adapter? = null

    /**
     * The parent fragment is checked before the activity, and the first one implementing the
     * listener wins; completion(true) runs before that listener is called. If neither implements
     * it, a null guid gives completion(false) and a toast, and any other guid updates the
     * preferred campus.
     */
    private fun handleLocationClick(location: SharedLocation, completion: ((Boolean) -> Unit)): Job {
        return scope.launch {
            if (parentFragment is OnLocationSelectedListener) {
                completion(true)
                (parentFragment as OnLocationSelectedListener).onLocationSelected(location)
                return@launch
            }
            if (activity is OnLocationSelectedListener) {
                completion(true)
                (activity as OnLocationSelectedListener).onLocationSelected(location)
                return@launch
            }
            if (location.guid == null) {
                completion(false)
                Toast.makeText(context, "Could not update the preferred campus.", Toast.LENGTH_SHORT).show()
            } else {
                AppViewModel.model.updatePreferredCampus(location.guid!!)
                completion(true)
            }
        }
    }

    private fun observeLocations() {
        // A collector starts only when none is running, so a repeat call while the old job is
        // alive adds no duplicate.
        if (job == null || job?.isActive != true) {
            job = scope.launch {
                // Because of distinctUntilChanged, state emissions whose location list equals the
                // previous one do not rebuild the list.
                AppViewModel.model.stateFlow
                        .map { it.location.locations }
                        .distinctUntilChanged()
                        .collect {
                            updateLocationsList(it)
                        }
            }
        }
    }

    private fun updateLocationsList(list: List<SharedLocation>) {
        // Returns without updating once the fragment has no context.
        val ctx = context ?: return
        // Each new list gets a fresh Adapter, so the checked row comes from selectedId again, and
        // row clicks never change selectedId.
        adapter = Adapter(list, ::handleLocationClick)
        if (selectedId != UNSET_LOCATION) {
            // The id is looked up as a string, for example 42L becomes "42".
            adapter?.selected = AppViewModel.model.stateFlow.value.location.location(selectedId.toString())
        }

        binding.locations.layoutManager = LinearLayoutManager(ctx)
        binding.locations.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWeeklyGuideLocationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Stops the collector so that updateLocationsList does not reach the binding after it is
        // cleared below.
        job?.cancel()
        adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        scope.launch {
            AppViewModel.model.onLocationsAppear()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the id lets a recreated fragment keep it, because recreation supplies only the
        // default -1L.
        outState.putLong("id", selectedId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A saved value replaces the one given to the constructor.
        savedInstanceState?.let { bundle ->
            selectedId = bundle.getLong("id")
        }
        // The user's own location is used only when no id was passed in or saved.
        if (selectedId == UNSET_LOCATION) {
            AppViewModel.model.stateFlow.value.getMyLocation()?.let {
                selectedId = it.id.toLong()
            }
        }
        observeLocations()
    }

    companion object {
        const val UNSET_LOCATION = -1L
    }

    class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var fragment: GuideLocationFragment? = null

        var title: CheckedTextView? = null
        var location: SharedLocation? = null

        init {
            // Accepts a row whose root is the CheckedTextView, or a row that holds one under the
            // title id.
            title = if (itemView is CheckedTextView) itemView else itemView.findViewById<View>(com.appboy.R.id.title) as CheckedTextView
        }
    }
    class Adapter(private var locations: List<SharedLocation>,
                  private val handleLocationClick: (SharedLocation, (Boolean) -> Unit) -> Unit) :
            RecyclerView.Adapter<LocationViewHolder>() {
        var selected: SharedLocation? = null

        override fun getItemCount(): Int {
            return locations.size
        }

        override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
            // An out-of-range position leaves the row unbound instead of throwing.
            locations.getOrNull(position)?.let { location ->
                holder.location = location
                holder.title?.text = location.name
                holder.title?.isChecked = (selected == location)
                holder.title?.setOnClickListener {
                    // This block runs when the handler calls completion, and it ignores the
                    // Boolean, so every completion call moves the check mark.
                    handleLocationClick(location) {
                        // Refreshes the previously checked row first, then the tapped one; indexOf
                        // gives -1 when nothing is selected or the selection is not in this list.
                        locations.indexOf(selected).let { prevIndex ->
                            if (prevIndex != -1) {
                                notifyItemChanged(prevIndex)
                            }
                        }

                        selected = location
                        notifyItemChanged(position)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_single_choice_item, parent, false)
            return LocationViewHolder(view)
        }
    }
}
