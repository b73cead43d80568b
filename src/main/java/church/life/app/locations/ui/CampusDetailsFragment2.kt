/*
 * Fills a view-binding layout with one campus taken from the shared app state. onViewCreated
 * resolves the location. If one is found, showLocation sets the texts, images, visibilities and
 * click handlers in a single pass. Service times and special service times are looked up from a
 * state snapshot, and each card is hidden when its lookup is null. The email button starts a
 * contact screen for a result, and onActivityResult confirms the sent email when that result is
 * OK.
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
import church.life.app.databinding.FragmentCampusDetails2Binding
import church.life.app.intents.Intents
import church.life.app.locations.model.ServiceTimesListItem2
import church.life.app.locations.viewmodel.LocationsViewModel
import church.life.app.ui.BaseFragment
import church.life.app.util.AppMessagesUtil
import church.life.app.util.InviteUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.viewmodel.appstate.myLocation
import church.life.lccommon.viewmodel.appstate.serviceTimes
import church.life.lccommon.viewmodel.appstate.specialServiceTimes

import coil.load
import coil.transform.CircleCropTransformation

/**
 * The location info screen of locations version 3, which EnhancedLocationsActivity picks in place
 * of CampusDetailsFragment1: the campus and its pastor, its weekly service times by service and
 * day, the card of its special service times, and the ways to reach it. Its views are the ones its
 * binding names.
 */
class CampusDetailsFragment2 : BaseFragment() {
  /**
   * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
   * throws, because of the `!!`.
   */
  private var _binding: FragmentCampusDetails2Binding? = null
  private val binding get() = _binding!!

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // attachToRoot is false because the fragment manager adds the returned root to the container
    // itself.
    _binding = FragmentCampusDetails2Binding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // As in CampusDetailsFragment1: no id given means the user's own location.
    val state = AppViewModel.model.stateFlow.value
    val locationId = Intents.findLocationId(this)
    // -1L marks a missing id. Any other id is looked up by its string form. If that lookup gives
    // null, showLocation is skipped and the layout keeps its inflated defaults.
    val location = if (locationId == -1L) state.myLocation else state.location.location(locationId.toString())
    location?.let { showLocation(it) }
  }

  override fun onDestroyView() {
    // Clearing the reference first lets the destroyed view tree be released while the fragment
    // instance lives on.
    _binding = null
    super.onDestroyView()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only the contact request with RESULT_OK shows the message. A cancel or any other request
    // code is ignored.
    if (requestCode == REQUEST_CONTACT_US && resultCode == Activity.RESULT_OK) {
      AppMessagesUtil.showMessage(activity, R.string.email_sent)
    }
  }

  private fun showLocation(location: SharedLocation) {
    // The state is read once as a snapshot, not collected, so the screen does not update if times
    // change while it is open.
    val state = AppViewModel.model.stateFlow.value
    // The online campus shows its short name, and every other campus shows its full name.
    binding.title.text = if (location.isChurchOnline) location.name else location.fullName
    binding.address.text = location.fullAddress
    binding.campusImage.load(location.campusImage)
    // The pastor photo is cropped to a circle. Its container is hidden when there is no photo URL.
    binding.pastorImage.load(location.pastorImage) { transformations(CircleCropTransformation()) }
    binding.pastorImageContainer.visibility = visibleIf(location.pastorImage != null)
    binding.preLaunchInfoCard.visibility = visibleIf(location.isPreLaunch)

    val times = state.serviceTimes(location)
    // When times is null, the card is hidden but its old texts and adapter are left as they were.
    binding.serviceTimesCard.visibility = visibleIf(times != null)
    if (times != null) {
      binding.serviceTimesTitle.text = times.title
      binding.serviceTimesDescription.text = times.descriptionText
      // Each footnote becomes its key, a space and its message, one per line. For example,
      // footnotes (a, "x") and (b, "y") give "a x\nb y". A null list gives an empty text.
      binding.serviceTimesFootnote.text = times.footnotes.orEmpty().joinToString("\n") { it.key + " " + it.message }
      binding.serviceTimes.layoutManager = LinearLayoutManager(context)
      // Flattens the services into one list: a SERVICE header row for each service, followed by
      // one DAY_TIMES row per date. For example, services with 2 and 3 dates give 3 + 4 = 7 rows.
      binding.serviceTimes.adapter = ServiceTimesListAdapter2(times.eventTimes.flatMap { service ->
        listOf(ServiceTimesListItem2(ServiceTimesListItem2.ItemType.SERVICE, serviceName = service.name)) +
          service.dates.map { ServiceTimesListItem2(ServiceTimesListItem2.ItemType.DAY_TIMES, serviceDay = it) }
      })
    }

    val special = state.specialServiceTimes(location)
    // The title and button text are set even when the card is hidden; a null special clears both
    // to null.
    binding.specialServiceTimesCard.card.visibility = visibleIf(special != null)
    binding.specialServiceTimesCard.title.text = special?.headline
    binding.specialServiceTimesCard.btnViewServiceTimes.text = special?.title
    // The string id is converted to Long for the special service times screen.
    binding.specialServiceTimesCard.card.setOnClickListener {
      LocationsViewModel().openSpecialServiceTimes(activity, location.id.toLong())
    }

    // Directions and the two online buttons depend on isChurchOnline in opposite ways, so a campus
    // shows one set or the other.
    binding.btnAddressNavigation.visibility = visibleIf(!location.isChurchOnline)
    binding.btnAttendOnline.visibility = visibleIf(location.isChurchOnline)
    binding.btnMoreAboutChurchOnline.visibility = visibleIf(location.isChurchOnline)
    // The launch info button needs both a pre-launch campus and a URL.
    binding.btnViewLaunchInfo.visibility = visibleIf(location.isPreLaunch && location.url != null)
    // email is checked only for emptiness, while phone is also checked for null.
    binding.btnEmailUs.visibility = visibleIf(location.email.isNotEmpty())
    binding.btnCallUs.visibility = visibleIf(!location.phone.isNullOrEmpty())
    binding.btnFacebook.visibility = visibleIf(location.facebookUrl != null)
    binding.btnInstagram.visibility = visibleIf(location.instagramId != null)

    // Directions start only while the fragment has a context, that is, while it is attached.
    binding.btnAddressNavigation.setOnClickListener { context?.let { Intents.launchDirectionApp(it, location) } }
    binding.btnAttendOnline.setOnClickListener { Intents.launchLifeChurchOnline(context) }
    binding.btnMoreAboutChurchOnline.setOnClickListener { Intents.launchUrl(activity, Uri.parse("https://www.life.church/online")) }
    binding.btnViewLaunchInfo.setOnClickListener { Intents.launchUrl(activity, Uri.parse(location.url)) }
    binding.btnEmailUs.setOnClickListener {
      Intents.startActivityForResult(this, Intents.toLocationContact(context, location.id), REQUEST_CONTACT_US)
    }
    binding.btnCallUs.setOnClickListener {
      // A null phone number does nothing. If no app can dial, the ActivityNotFoundException is
      // caught and printed, so the tap does not crash.
      location.phone?.let {
        try {
          Intents.startActivity(context, Intents.toPhoneNumber(it))
        } catch (error: ActivityNotFoundException) {
          error.printStackTrace()
        }
      }
    }
    binding.btnFacebook.setOnClickListener { Intents.launchUrl(context, Uri.parse(location.facebookUrl)) }
    binding.btnInstagram.setOnClickListener { Intents.launchInstagram(context, location.instagramId) }
    binding.btnSendInvite.setOnClickListener {
      // Shares through the base fragment's onShare. The builder gets this screen's label, and the
      // second argument is null.
      onShare(InviteUtil.locationShareBuilder(context, location, "Location Info"), null)
    }
  }

  /**
   * GONE rather than INVISIBLE, so hidden cards and buttons take no space in the layout.
   */
  private fun visibleIf(shown: Boolean): Int = if (shown) View.VISIBLE else View.GONE

  companion object {
    /**
     * The request code that onActivityResult matches to recognise the contact screen's result.
     */
    private const val REQUEST_CONTACT_US = 1
  }
}
