/*
 * Shows the details of one church location and lets the user act on them. When the view is
 * created, the location is resolved once from the current app state: the user's own location when
 * no id is supplied, otherwise the location matching the id. Sections are then shown or hidden by
 * the kind of location, the views are filled in, and tap handlers are attached. Each handler reads
 * the stored location when it is tapped and reports the tap with the location's slug. The binding
 * and the location exist only between onCreateView and onDestroyView.
 */
package church.life.app.locations.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import church.life.app.R
import church.life.app.databinding.FragmentCampusDetails1Binding
import church.life.app.intents.Intents
import church.life.app.locations.model.ServiceTimesListItem1
import church.life.app.ui.BaseFragment
import church.life.app.util.AppMessagesUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.myLocation
import church.life.lccommon.viewmodel.appstate.serviceTimes

import coil.load
import coil.transform.CircleCropTransformation

class CampusDetailsFragment1 : BaseFragment() {
  /**
   * Non-null only between onCreateView and onDestroyView; reading `binding` outside that span
   * throws.
   */
  private var _binding: FragmentCampusDetails1Binding? = null
  private val binding
    get() = _binding!!

  /**
   * Set once in onViewCreated; when state has no matching location this stays null, and
   * visibility, details and most handlers then do nothing.
   */
  private var location: SharedLocation? = null

  companion object {
    /**
     * Matched in onActivityResult to recognise the result of the contact screen.
     */
    private const val REQUEST_CONTACT_US = 1
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = FragmentCampusDetails1Binding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The code treats -1 as "no id given" and falls back to the user's own location.
    val locationId = Intents.findLocationId(this)
    // Reads a one-time snapshot of state, so later state changes do not reach this screen until
    // the view is recreated.
    location = if (locationId == -1L) {
      (AppViewModel.model.stateFlow.value as AppState).myLocation
    } else {
      (AppViewModel.model.stateFlow.value as AppState).location.location(locationId.toString())
    }
    updateViewsVisibility()
    updateLocationDetails()
    updateClickListeners()
  }

  override fun onDestroyView() {
    // Both are cleared so that no view or location outlives the destroyed view.
    _binding = null
    location = null
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    TrackingUtil.trackScreenView(
      "Location Info",
      javaClass.simpleName,
    )
  }

  private fun updateViewsVisibility() {
    location?.let {
      // Pre-launch is checked first, so a location flagged as both pre-launch and Church Online
      // gets the pre-launch layout.
      if (it.isPreLaunch) {
        binding.preLaunchInfo.visibility = View.VISIBLE
        binding.locationInfo.visibility = View.GONE
        binding.churchOnlineInfo.visibility = View.GONE
        // The pastor section shows only when the location names a pastor.
        binding.pastorInfo.visibility = if (it.pastorName != null) View.VISIBLE else View.GONE
        binding.moreAboutChurchOnlineItem.visibility = View.GONE
        binding.addressItem.visibility = View.VISIBLE
      } else if (it.isChurchOnline) {
        binding.preLaunchInfo.visibility = View.GONE
        binding.locationInfo.visibility = View.GONE
        binding.churchOnlineInfo.visibility = View.VISIBLE
        binding.pastorInfo.visibility = View.GONE
        binding.moreAboutChurchOnlineItem.visibility = View.VISIBLE
        binding.addressItem.visibility = View.GONE
      } else {
        binding.preLaunchInfo.visibility = View.GONE
        binding.locationInfo.visibility = View.VISIBLE
        binding.churchOnlineInfo.visibility = View.GONE
        binding.pastorInfo.visibility = if (it.pastorName != null) View.VISIBLE else View.GONE
        binding.moreAboutChurchOnlineItem.visibility = View.GONE
        binding.addressItem.visibility = View.VISIBLE
      }

      // These rows depend only on their own fields, whichever branch ran above; an empty email
      // hides Email Us just as null does.
      binding.emailUsItem.visibility = if (it.email.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
      binding.callUsItem.visibility = if (it.phone.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
      binding.facebookItem.visibility = if (!it.facebookId.isNullOrEmpty()) View.VISIBLE else View.GONE
      binding.instagramItem.visibility = if (!it.instagramId.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
  }

  private fun updateLocationDetails() {
    location?.let {
      val isChurchOnline = it.isChurchOnline
      binding.title.text = if (isChurchOnline) it.name else it.fullName
      // Church Online locations skip the address, service times, pastor image and pastor name, so
      // those views keep their layout defaults.
      if (!isChurchOnline) {
        binding.address.text = it.fullAddress
        (AppViewModel.model.stateFlow.value as AppState).serviceTimes(it)?.let {
          val serviceTimesList = it.eventTimes.toListOfItems()
          updateServiceTimes(serviceTimesList)
        }
        val imageView = binding.pastorImage
        val imageUrl = it.pastorImage
        // Coil loads the image asynchronously and crops it to a circle before display.
        imageView.load(imageUrl) {
          transformations(CircleCropTransformation())
        }

        // The name already reads as the pastor's role and name.
        it.pastorName?.let {
          binding.pastorName.text = it
        }
      }
    }
  }

  private fun updateClickListeners() {
    binding.emailUsItem.setOnClickListener {
      location?.let {
        // Started for a result so that onActivityResult can confirm a sent email.
        Intents.startActivityForResult(
          this,
          Intents.toLocationContact(context, it.id),
          REQUEST_CONTACT_US,
        )
        trackButtonTapForCurrentLocation("Email Us")
      }
    }
    binding.callUsItem.setOnClickListener {
      location?.let {
        val phone = it.phone
        // The tap is tracked whenever a number exists; if no app can dial, the error is only
        // printed and tracking still happens.
        if (!phone.isNullOrEmpty()) {
          try {
            Intents.startActivity(context, Intents.toPhoneNumber(phone))
          } catch (error: ActivityNotFoundException) {
            error.printStackTrace()
          }
          trackButtonTapForCurrentLocation("Call Us")
        }
      }
    }
    binding.facebookItem.setOnClickListener {
      location?.let {
        val facebookUrl = it.facebookUrl
        // Acts only when facebookUrl is set; otherwise nothing opens and no tap is tracked.
        if (facebookUrl != null) {
          Intents.launchUrl(context, Uri.parse(facebookUrl))
          trackButtonTapForCurrentLocation("Facebook")
        }
      }
    }
    binding.instagramItem.setOnClickListener {
      location?.let {
        val instagramId = it.instagramId
        // The row is hidden for a null or empty id, so only null can reach this check.
        if (instagramId != null) {
          Intents.launchInstagram(context, instagramId)
          trackButtonTapForCurrentLocation("Instagram")
        }
      }
    }
    binding.moreAboutChurchOnlineItem.setOnClickListener {
      Intents.launchUrl(activity, Uri.parse("https://www.life.church/online"))
      trackButtonTapForCurrentLocation("More About")
    }
    binding.addressItem.setOnClickListener {
      location?.let {
        // Directions need a non-null Context; if the fragment has none, the tap is ignored.
        context?.let { context ->
          Intents.launchDirectionApp(context, it)
          trackButtonTapForCurrentLocation("Directions")
        }
      }
    }
    binding.btnViewAllTimes.setOnClickListener {
      Intents.launchUrl(activity, Uri.parse("https://www.life.church/times"))
      trackButtonTapForCurrentLocation("View All Times")
    }
    binding.btnAttendOnline.setOnClickListener {
      Intents.launchLifeChurchOnline(context)
      trackButtonTapForCurrentLocation("Attend Online")
    }
    binding.btnViewLaunchInfo.setOnClickListener {
      location?.let {
        val url = it.url
        // With no url, the tap neither opens anything nor is tracked.
        if (url != null) {
          Intents.launchUrl(activity, Uri.parse(url))
          trackButtonTapForCurrentLocation("View Launch Info")
        }
      }
    }
  }

  private fun updateServiceTimes(times: List<ServiceTimesListItem1>) {
    binding.times.apply {
      // A fresh layout manager and adapter replace any previous ones on each call.
      layoutManager = LinearLayoutManager(context)
      adapter = ServiceTimesListAdapter1(times)
    }
  }

  private fun trackButtonTapForCurrentLocation(button: String) {
    // If location is null, the campus parameter is sent as null.
    TrackingUtil.trackButtonTap(
      button,
      "Location Info",
      mapOf(TrackingParameter.CAMPUS to location?.slug),
    )
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Cancelled or failed results show no message.
    if (requestCode == REQUEST_CONTACT_US && resultCode == Activity.RESULT_OK) {
      AppMessagesUtil.showMessage(activity, R.string.email_sent)
    }
  }

  /**
   * Flattens service types, then dates, then times into one flat list. Each date produces a DAY
   * header followed by one EVENT item per time, labelled with the service type's name, or an empty
   * label when that name is null. For example, one type "Weekend" with Saturday [5pm] and Sunday
   * [9am, 11am] gives five items: Saturday, 5pm Weekend, Sunday, 9am Weekend, 11am Weekend. The
   * same date name under two types yields two headers.
   */
  private fun List<SharedLocation.Event.EventTimes>.toListOfItems(): List<ServiceTimesListItem1> {
    return flatMap { serviceType ->
      serviceType.dates.flatMap { date ->
        listOf(ServiceTimesListItem1(ServiceTimesListItem1.ItemType.DAY, date.name))
          .plus(
            date.times.map {
              ServiceTimesListItem1(
                ServiceTimesListItem1.ItemType.EVENT,
                event = ServiceTimesListItem1.Event(it.time, serviceType.name.orEmpty()),
              )
            },
          )
      }
    }
  }
}
