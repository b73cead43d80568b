/*
 * Shows one location's special service times: a title, a description, optional background and
 * foreground images, a list of services each followed by its dates, and an invite button.
 * onViewCreated resolves the location once, then calls updateDetails and updateClickListeners, and
 * both read the shared location field and the binding. All data comes from a single read of the
 * app state's current value, so later state changes do not refresh the screen. The binding and
 * location are only set between onCreateView and onDestroyView.
 */
package church.life.app.locations.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import church.life.app.databinding.FragmentSpecialServiceTimesBinding
import church.life.app.intents.Intents
import church.life.app.locations.model.ServiceTimesListItem2
import church.life.app.ui.BaseFragment
import church.life.app.util.InviteUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.appstate.specialServiceTimes

import coil.Coil
import coil.request.ImageRequest

class SpecialServiceTimesFragment : BaseFragment() {

    private var _binding: FragmentSpecialServiceTimesBinding? = null
    private var location: SharedLocation? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: FragmentSpecialServiceTimesBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSpecialServiceTimesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // stays alive.
        _binding = null
        location = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        TrackingUtil.trackScreenView(
            "Special Service Times",
            this::class.java.simpleName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An id of -1 falls back to the user's own location. Any other id is looked up using its
        // string form.
        Intents.findLocationId(this).let {
            location = if (it == -1L) {
                AppViewModel.model.stateFlow.value.getMyLocation()
            } else {
                AppViewModel.model.stateFlow.value.location.location(it.toString())
            }
        }

        updateDetails()
        updateClickListeners()
    }

    /**
     * Flattens services into rows in order. For example, two services with 2 and 1 dates give
     * SERVICE, DAY_TIMES, DAY_TIMES, SERVICE, DAY_TIMES, which is five items. The adapter picks
     * each row's layout from the item's type.
     */
    private fun toListOfItems(list: List<SharedLocation.Event.EventTimes>):
            List<ServiceTimesListItem2> {
        val listOfItems = mutableListOf<ServiceTimesListItem2>()

        list.forEach { type ->
            listOfItems.add(
                ServiceTimesListItem2(
                    type = ServiceTimesListItem2.ItemType.SERVICE,
                    serviceName = type.name
                )
            )
            type.dates.forEach { date ->
                listOfItems.add(
                    ServiceTimesListItem2(
                        type = ServiceTimesListItem2.ItemType.DAY_TIMES,
                        serviceDay = date
                    )
                )
            }
        }

        return listOfItems
    }

    /**
     * When no location was resolved, the campus parameter is sent as null.
     */
    private fun trackButtonTapForCurrentLocation(label: String) {
        TrackingUtil.trackButtonTap(
            label,
            "Special Service Times",
            mapOf(
                TrackingParameter.CAMPUS to location?.slug
            )
        )
    }

    /**
     * The share content and the tracking event both read the location field at tap time.
     */
    private fun updateClickListeners() {
        binding.btnSendInvite.setOnClickListener {
            onShare(
                InviteUtil.locationShareBuilder(context, location, "Location Info"),
                null
            )
            trackButtonTapForCurrentLocation(
                label = "Invite a Friend"
            )
        }
    }

    private fun updateDetails() {
        // The title is set before the null check, so a missing location still writes a null title
        // and leaves the rest of the screen unfilled.
        binding.title.text = location?.fullName
        val l = location ?: return

        // If the location has no special service times, or the fragment has no context, the
        // description, images and list are left unset.
        val times = AppViewModel.model.stateFlow.value.specialServiceTimes(l) ?: return
        val c = context ?: return

        binding.description.text = times.descriptionText

        times.backgroundImage?.let {
            // Inside with, context is the ImageView's own context. Coil loads the image
            // asynchronously into that view.
            with(binding.background) {
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(it)
                        .target(binding.background)
                        .build()
                )
            }
        }

        times.foregroundImage?.let {
            with(binding.image) {
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(it)
                        .target(binding.image)
                        .build()
                )
            }
        }

        // The adapter gets a list built once here, so the rows only change if updateDetails runs
        // again.
        binding.serviceTimes.layoutManager = LinearLayoutManager(c)
        binding.serviceTimes.adapter = ServiceTimesListAdapter2(
            toListOfItems(times.eventTimes)
        )
    }
}
