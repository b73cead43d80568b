/*
 * Shows one church location, either the one named by a "location_id" argument or, without it, the
 * user's own location taken from the app state. onViewCreated starts collectors on
 * AppViewModel.model.stateFlow that store each non-null match in `location` and call refresh,
 * which rebuilds every section of the screen from that field and the current config. Taps go
 * through handleActionClick and handleConnectionClick to launchers, view-model openers or deep
 * links, and most of them report a button tap tagged with the campus slug. The collectors started
 * for the view are kept in viewJobs and cancelled in onDestroyView, where the binding and location
 * are also cleared. The nested classes provide the two grid adapters and an even spacing
 * decoration.
 */
package church.life.app.locations.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import church.life.Settings
import church.life.app.R
import church.life.app.databinding.FragmentMyCampusBinding
import church.life.app.extensions.px
import church.life.app.extensions.isHexColor
import church.life.app.extensions.setCircleShadowBackground
import church.life.app.intents.Intents
import church.life.app.locations.extensions.homeIconSelectAnimation
import church.life.app.locations.extensions.isMyLocation
import church.life.app.locations.model.Action
import church.life.app.locations.viewmodel.LocationsViewModel
import church.life.app.model.MoPubContext
import church.life.app.ui.BaseFragment
import church.life.app.util.DeepLinkUtil
import church.life.app.util.InviteUtil
import church.life.app.util.MilestonesUtil
import church.life.app.util.MoPubUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.network.lc.model.LcConnection
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.utils.trackTapNextStepsItem
import church.life.lccommon.utils.trackViewLocation
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.appstate.specialServiceTimes
import church.life.lccommon.viewmodel.events.onLocationDetailAppear
import church.life.lccommon.viewmodel.events.updatePreferredCampus
import church.life.util.TrackingEvent

import coil.load

import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class MyCampusFragment : BaseFragment() {
    companion object {
        /**
         * Version 3 adds special service times
         */
        private const val LOCATIONS_VERSION_WITH_SPECIAL_TIMES = 3
    }

    /**
     * Throws when read outside the onCreateView to onDestroyView window, so the callbacks that can
     * arrive late check `_binding == null` before touching it.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentMyCampusBinding? = null

    private var moPubAdView: View? = null

    /**
     * Written only by the collectors and read by every update method; it is null until the first
     * non-null emission and is reset in onDestroyView, which is why the update methods wrap their
     * work in `let`.
     */
    internal var location: SharedLocation? = null

    private val campusCode: String? get() = location?.slug
    /**
     * Re-read from the fragment arguments on every access; null selects the "my location" mode in
     * onViewCreated and onResume.
     */
    val locationId: String? get() = Intents.findString(this, "location_id")
    /**
     * A location with isChurchOnline gets Learn More and Attend Online chips; any other location,
     * including a null one (run then sees `this == null`), gets Location Info and Weekly Guide.
     */
    private val chips: List<Action> get() = location.run {
        if (this != null && this.isChurchOnline) {
            listOf(
                    Action(Action.ActionType.LEARN_MORE, getString(R.string.location_chip_learn_more)),
                    Action(Action.ActionType.ATTEND_ONLINE, getString(R.string.location_chip_attend_online))
            )
        } else {
            listOf(
                    Action(Action.ActionType.LOCATION_INFO, getString(R.string.location_chip_location_info)),
                    Action(Action.ActionType.WEEKLY_GUIDE, getString(R.string.location_chip_weekly_guide))
            )
        }
    }
    /**
     * Comes from the global location state rather than from the current location;
     * updateLocationSteps hides its section when this list is empty.
     */
    private val connections: List<LcConnection> get() = AppViewModel.model.stateFlow.value.location.connections
    private val locationsViewModel = LocationsViewModel()
    /**
     * Read from config on every access; a missing key gives null, which never equals 3, so the
     * screen falls back to the layout without special times.
     */
    private val locationsVersion: Int? get() = AppViewModel.model.stateFlow.value.config.integer(ConfigKey.locations_version)
    private val referrer = "Locations"
    /**
     * This scope is cancelled only in onDestroy. The view's collectors are cancelled in
     * onDestroyView, but other launched work outlives it while the binding is null.
     */
    private val scope = MainScope()
    /**
     * Holds only the collectors started in onViewCreated; it is cleared after cancelling so the
     * next view starts from an empty list.
     */
    private val viewJobs = mutableListOf<Job>()

    /**
     * Maps each chip type to its handler; tracking is done inside the handlers, not here.
     */
    private fun handleActionClick(type: Action.ActionType) {
        when (type) {
            Action.ActionType.LEARN_MORE -> onLearnMoreClick()
            Action.ActionType.LOCATION_INFO -> onLocationInfoClick()
            Action.ActionType.ATTEND_ONLINE -> onAttendOnlineClick()
            Action.ActionType.WEEKLY_GUIDE -> onWeeklyGuideClick()
        }
    }

    /**
     * Three slugs have dedicated handlers and every other slug opens the URL the connection
     * builds; the tap is reported with the connection label whichever branch runs.
     */
    private fun handleConnectionClick(connection: LcConnection) {
        when (connection.slug) {
            "check-in" -> onCheckInClick()
            "giving" -> onGiveNowClick()
            "invite" -> onInviteClick()
            else -> onConnectionClick(connection)
        }
        trackButtonTapForCurrentLocation(connection.label)
    }

    /**
     * distinctUntilChanged makes updateHomeIcon run only when the my-location value changes, not
     * on every unrelated state update; onViewCreated starts this only when a location id was
     * passed.
     */
    private fun observeHomeIcon() = scope.launch {
        AppViewModel.model.stateFlow
                .map { it.getMyLocation() }
                .distinctUntilChanged()
                .collect { updateHomeIcon() }
    }

    /**
     * Null lookups are skipped, so `location` keeps its last value when the id is missing from
     * state; each distinct non-null value triggers a full refresh.
     */
    private fun observeLocation(id: String) = scope.launch {
        AppViewModel.model.stateFlow
                .map { it.location.location(id) }
                .distinctUntilChanged()
                .collect { loc -> if (loc != null) {
                    location = loc
                    refresh()
                }}
    }

    /**
     * Same pattern as observeLocation, but follows whichever location the state reports as the
     * user's own.
     */
    private fun observeMyLocation() = scope.launch {
        AppViewModel.model.stateFlow
                .map { it.getMyLocation() }
                .distinctUntilChanged()
                .collect { loc -> if (loc != null) {
                    location = loc
                    refresh()
                }}
    }

    private fun onAttendOnlineClick() {
        Intents.launchLifeChurchOnline(context)
        trackButtonTapForCurrentLocation("Attend Online")
    }

    private fun onCheckInClick() {
        locationsViewModel.openCheckIn(activity, referrer)
    }

    /**
     * The URL combines the current user, the campus slug and the "Locations" referrer; when the
     * fragment has no context the tap does nothing.
     */
    private fun onConnectionClick(connection: LcConnection) {
        val user = AppViewModel.model.stateFlow.value.account.user
        val link = connection.buildUrl(user, campusCode, referrer)

        context?.let { DeepLinkUtil(it).handleUri(Uri.parse(link)) }
    }

    private fun onGiveNowClick() {
        Intents.launchGiving(context, campusCode)
    }

    private fun onInviteClick() {
        // The share builder is created from the current location and the referrer, and the share
        // result is handled in onShared.
        onShare(InviteUtil.locationShareBuilder(context, location, referrer), null)
    }

    private fun onLearnMoreClick() {
        // The location id is converted to Long before opening; the tap is still tracked when
        // location is null and nothing opens.
        location?.let { locationsViewModel.openLearnMore(activity, it.id.toLong()) }
        trackButtonTapForCurrentLocation("Learn More")
    }

    private fun onLocationInfoClick() {
        location?.let { locationsViewModel.openLocationInfo(activity, it.id.toLong()) }
        trackButtonTapForCurrentLocation("Location Info")
    }

    /**
     * On MoPub ad request fail
     *
     * @param code Failure code as defined by NativeErrorCode.
     */
    private fun onNativeMoPubFail(code: NativeErrorCode) {
        Log.v("EnhancedMyLocation", "onNativeMoPubFail: $code")
        // The ad callback can arrive after the view is gone, so it stops before touching the
        // binding; on failure the ad container is simply hidden.
        if (!isAdded || _binding == null) return
        binding.mopubView.visibility = View.GONE
    }

    /**
     * On MoPub ad request success
     *
     * @param ad the NativeAd object that you can call renderAdView(View view) on.
     */
    private fun onNativeMoPubLoad(ad: NativeAd) {
        if (!isAdded || _binding == null) return

        // refresh requests a new ad every time, so any earlier ad view is removed before the new
        // one is added.
        binding.mopubView.removeAllViews()

        // createAdView inflates the layout given to the ViewBinder in updateMoPubCard;
        // renderAdView fills it and prepare registers the view with the ad before it is shown.
        val view = ad.createAdView(requireContext(), binding.mopubView)
        ad.renderAdView(view)
        ad.prepare(view)
        binding.mopubView.addView(view)
        moPubAdView = view
        binding.mopubView.visibility = View.VISIBLE
    }

    /**
     * Opens the connection like onConnectionClick but reports a next-steps item event instead of a
     * button tap.
     */
    internal fun onNextStepClick(connection: LcConnection) {
        val user = AppViewModel.model.stateFlow.value.account.user
        val link = connection.buildUrl(user, campusCode, referrer)
        context?.let { DeepLinkUtil(it).handleUri(Uri.parse(link)) }
        trackTapNextStepsItemForCurrentLocation(connection)
    }

    private fun onSpecialServiceTimesClick() {
        location?.let { locationsViewModel.openSpecialServiceTimes(activity, it.id.toLong()) }
        trackButtonTapForCurrentLocation("Special Service Times")
    }

    private fun onWeeklyGuideClick() {
        location?.let { locationsViewModel.openWeeklyGuideLocation(activity, it.id.toLong()) }
        trackButtonTapForCurrentLocation("Weekly Guide")
    }

    /**
     * Update UI with the current location.
     */
    internal fun refresh() {
        // Every step below uses the binding, so nothing runs while the fragment is detached or its
        // view is destroyed. updateLocationSteps launches on the main scope, so its visibility
        // changes land after this method returns.
        if (!isAdded || _binding == null) return
        updateLocationDetails()
        updateLocationActions()
        updateLocationCards()
        updateLocationSteps()
        updateMoPubCard()
        updateClickListeners()
        updateSpecialServiceTimes()
    }

    /**
     * The dialog depends on whether the shown location is already the user's own: if so it offers
     * the location picker; otherwise it names this location and offers to make it the preferred
     * campus.
     */
    private fun showSetMyLocation() {
        val activity = activity ?: return
        location?.let { location ->
            val message = if (location.isMyLocation()) {
                activity.getString(R.string.locations_dialog_message_select_location)
            } else {
                activity.getString(R.string.locations_dialog_message_set_location, location.name)
            }
            val buttonText = if (location.isMyLocation()) {
                activity.getString(R.string.locations_button_view_locations)
            } else {
                activity.getString(R.string.locations_button_set_location)
            }
            MaterialAlertDialogBuilder(activity)
                    .setTitle(activity.getString(R.string.locations_title_my_location))
                    .setMessage(message)
                    .setPositiveButton(buttonText) { dialog, _ ->
                        if (location.isMyLocation()) {
                            locationsViewModel.openSetMyLocation(activity)
                        } else {
                            // The job is null only when the location has no guid, which is the
                            // case the toast reports; the update itself runs on the fragment
                            // scope.
                            val job = location.guid?.let {
                                scope.launch { AppViewModel.model.updatePreferredCampus(it) }
                            }

                            if (job == null) {
                                Toast.makeText(context, "Could not update the preferred campus.", Toast.LENGTH_SHORT).show()
                            }
                        }
                        dialog.dismiss()
                    }
                    .setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ -> dialog.dismiss() }
                    .show()
        }
        // Sits outside the `let`, so the tap is tracked even when there is no location and no
        // dialog appears.
        trackButtonTapForCurrentLocation("Set My Location")
    }

    private fun trackButtonTapForCurrentLocation(label: String) {
        // Every button tap is filed under "Location" with the campus slug, which may be null.
        TrackingUtil.trackButtonTap(label, "Location", mapOf(
                TrackingParameter.CAMPUS to campusCode
        ))
    }

    private fun trackTapNextStepsItemForCurrentLocation(connection: LcConnection) {
        TrackingUtil.trackTapNextStepsItem(connection, location, "Location")
    }

    /**
     * Setup click listeners
     */
    private fun updateClickListeners() {
        // Reassigned on each refresh; the card's visibility is decided separately in
        // updateSpecialServiceTimes.
        binding.specialServiceTimesCard.card.setOnClickListener {
            onSpecialServiceTimesClick()
        }
    }

    /**
     * Update the home icon with current status
     */
    internal fun updateHomeIcon() {
        if (!isAdded) return

        location?.let { location ->
            if (location.isMyLocation()) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout when the
                // location is not the user's own.
                binding.homeIcon.homeIconSelectAnimation()
            } else {
                binding.homeIcon.visibility = View.INVISIBLE
            }
        }
    }

    private fun updateLocationActions() {
        // Exactly one chip row is shown: version 3 uses campusActions2, and any other value,
        // including null, uses campusActions1. For example, version 2 makes row 1 visible and row
        // 2 GONE.
        val isVersion3 = locationsVersion == LOCATIONS_VERSION_WITH_SPECIAL_TIMES
        updateLocationActions1(!isVersion3)
        updateLocationActions2(isVersion3)
    }

    private fun updateLocationActions1(show: Boolean) {
        if (show) {
            binding.campusActions1.visibility = View.VISIBLE
            // Cleared first so repeated refreshes do not stack duplicate chips.
            binding.campusActions1.removeAllViews()
            chips
                    .forEach { action ->
                        val chip = layoutInflater.inflate(R.layout.chip_group_item_location_action_1, binding.campusActions1, false) as Chip
                        chip.text = action.text
                        chip.setOnClickListener { handleActionClick(action.type) }
                        binding.campusActions1.addView(chip)
                    }
        } else {
            binding.campusActions1.visibility = View.GONE
        }
    }

    private fun updateLocationActions2(show: Boolean) {
        if (show) {
            binding.campusActions2.visibility = View.VISIBLE
            binding.campusActions2.removeAllViews()
            // Pairing each chip with its index gives every chip after the first a 16.px left
            // margin, while the first chip sits flush.
            chips
                    .mapIndexed { index, action -> index to action }
                    .forEach { (index, action) ->
                        val chip = layoutInflater.inflate(R.layout.chip_group_item_location_action_2, binding.campusActions2, false) as Chip
                        chip.text = action.text
                        chip.setOnClickListener { handleActionClick(action.type) }
                        if (index > 0) {
                            // Inflating with campusActions2 as the parent makes it generate the
                            // layout params, which this cast expects to be LinearLayout params.
                            val layoutParams = chip.layoutParams as LinearLayout.LayoutParams
                            layoutParams.setMargins(16.px, 0, 0, 0)
                            chip.layoutParams = layoutParams
                        }
                        binding.campusActions2.addView(chip)
                    }
        } else {
            binding.campusActions2.visibility = View.GONE
        }
    }

    private fun updateLocationCards() {
        // SpacesItemDecoration halves this value, so each card gets half of 8.px on every side.
        val itemPadding = 8.px
        binding.cardsList.run {
            removeAllViews()
            // A new three-column layout manager and adapter are set on every refresh; a null
            // primaryNextSteps list yields an adapter with zero items.
            layoutManager = GridLayoutManager(this@MyCampusFragment.context, 3)
            adapter = PrimaryNextStepsListAdapter(location?.primaryNextSteps) { connection ->
                handleConnectionClick(connection)
            }
            // Decorations persist across adapter swaps, so adding one on each refresh would stack
            // the offsets.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacesItemDecoration(itemPadding))
            }
        }
    }

    /**
     * Does nothing while location is null; the campus image follows the same version rule as the
     * chip rows and is shown only outside version 3.
     */
    private fun updateLocationDetails() {
        location?.let { location ->
            binding.campusName.text = location.fullName

            binding.changeCampus.setOnClickListener { showSetMyLocation() }

            if (locationsVersion != LOCATIONS_VERSION_WITH_SPECIAL_TIMES) {
                binding.campusImage.visibility = View.VISIBLE
                binding.campusImage.load(location.campusImage)
            } else {
                binding.campusImage.visibility = View.GONE
            }
        }
    }

    private fun updateLocationSteps() = scope.launch {
        // A null location makes the `let` yield null, which is not true, so only an empty
        // connections list hides the section then.
        if (location?.let { it.isPreLaunch } == true || connections.isEmpty()) {
            binding.stepsContainer.visibility = View.GONE
        } else {
            binding.stepsContainer.visibility = View.VISIBLE

            val itemPadding = 16.px
            binding.stepsList.run {
                // Two-column staggered grid; the 16.px spacing is split into halves around each
                // item by SpacesItemDecoration.
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                adapter = NextStepsListAdapter(connections) { connection ->
                    onNextStepClick(connection)
                }
                if (itemDecorationCount == 0) {
                    addItemDecoration(SpacesItemDecoration(itemPadding))
                }
            }
        }
    }

    /**
     * Called on every refresh, so each refresh makes a new ad request; the ad unit depends on the
     * staging setting and the campus slug is passed along, with results going to onNativeMoPubLoad
     * or onNativeMoPubFail.
     */
    private fun updateMoPubCard() {
        // Configure the view binder for rendering this ad.
        val viewBinder = ViewBinder.Builder(R.layout.view_location_entry_mopub)
                .mainImageId(com.appboy.ui.R.id.image)
                .titleId(com.appboy.R.id.title)
                .textId(com.appboy.R.id.text)
                .callToActionId(R.id.btn_call_to_action)
                .build()

        // Create and make loader request.
        MoPubUtil.requestAd(
                requireContext(),
                MoPubContext.LOCATIONS.adUnitId(Settings.settings().isStaging),
                campusCode,
                viewBinder,
                { onNativeMoPubLoad(it) },
                { onNativeMoPubFail(it) }
        )
    }

    private fun updateSpecialServiceTimes() {
        // Stays null when there is no location or the state has no special times for it.
        val specialServiceTimes = location?.let { AppViewModel.model.stateFlow.value.specialServiceTimes(it) }

        // The card is shown only when the config is version 3 and data exists; otherwise it is
        // hidden and none of its content is touched.
        if (locationsVersion != LOCATIONS_VERSION_WITH_SPECIAL_TIMES || specialServiceTimes == null) {
            binding.specialServiceTimesCard.card.visibility = View.GONE
            return
        }

        binding.specialServiceTimesCard.card.visibility = View.VISIBLE

        // Images are loaded only when present, so a missing image leaves whatever the view already
        // shows.
        specialServiceTimes.backgroundImage?.let {
            binding.specialServiceTimesCard.background.load(it)
        }

        specialServiceTimes.foregroundImage?.let {
            binding.specialServiceTimesCard.image.load(it)
        }

        specialServiceTimes.textColor?.let { color ->
            if (color.isHexColor()) {
                val parsedColor = Color.parseColor(color)
                binding.specialServiceTimesCard.title.setTextColor(parsedColor)
                binding.specialServiceTimesCard.btnViewServiceTimes.setTextColor(parsedColor)
                binding.specialServiceTimesCard.btnViewServiceTimes.chipStrokeColor = ColorStateList.valueOf(parsedColor)
            }
        }

        binding.specialServiceTimesCard.title.text = specialServiceTimes.headline
        binding.specialServiceTimesCard.btnViewServiceTimes.text = specialServiceTimes.title
    }

    /*
    Lifecycle methods
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding exists from here until onDestroyView clears it.
        _binding = FragmentMyCampusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe the location for changes
        if (locationId == null) {
            // With no id, only my location is observed; with an id, the specific location and the
            // home icon each get their own collector.
            viewJobs += observeMyLocation()
        } else {
            // locationId re-reads the arguments, and the check above has just shown it to be
            // non-null.
            viewJobs += observeLocation(locationId!!)
            viewJobs += observeHomeIcon()
        }

        // Ensures exactly one location view is tracked per view creation.
        var isTracked = false

        locationId?.let {
            val state = AppViewModel.model.stateFlow.value
            val loc = state.location.location(it)

            if (loc != null) {
                // isDefault is true when the requested location equals the user's own location in
                // the current state.
                val isDefault = state.getMyLocation() == loc
                TrackingUtil.trackViewLocation(loc, isDefault)
                isTracked = true
            }
        }

        // Also covers an id that is not found in the state yet, in which case the user's own
        // location is tracked as the default.
        if (!isTracked) {
            // This is My Location
            AppViewModel.model.stateFlow.value.getMyLocation()?.let { TrackingUtil.trackViewLocation(it, true) }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen name depends on whether a location id argument was passed.
        if (locationId != null) {
            TrackingUtil.trackScreenView("Location Detail", javaClass.simpleName)
        } else {
            TrackingUtil.trackScreenView("My Location", javaClass.simpleName)
        }
        // The elvis return skips the appear event until a location has been received.
        val id = location?.id ?: return
        scope.launch {
            AppViewModel.model.onLocationDetailAppear()
        }
    }

    override fun onDestroy() {
        // Ends work still running on the scope, such as a preferred-campus update started from the
        // dialog.
        scope.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Collectors are cancelled before the binding is cleared so none of them calls refresh
        // against a destroyed view.
        viewJobs.forEach { it.cancel() }
        viewJobs.clear()
        moPubAdView = null
        _binding = null
        location = null
        super.onDestroyView()
    }

    /**
     * Records the invite milestone and the share result for the current location, which is null if
     * the result arrives after onDestroyView.
     */
    override fun onShared(builder: TrackingEvent.Builder) {
        super.onShared(builder)
        MilestonesUtil.markInvite(location)
        church.life.app.util.TrackingUtil.trackLocationShareResult(builder, location, "Location Detail")
    }

    /*
    Nested classes
     */
    internal class NextStepsListAdapter(
            private val items: List<LcConnection>,
            private val clickHandler: (LcConnection) -> Unit
    ) : RecyclerView.Adapter<NextStepsListAdapter.NextStepViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * getOrNull leaves a holder untouched for an out-of-range position. The click listener is
         * rebound on every bind, so a recycled holder always acts on the connection it now shows.
         */
        override fun onBindViewHolder(viewHolder: NextStepViewHolder, position: Int) {
            val connection = items.getOrNull(position) ?: return
            viewHolder.title.text = connection.label
            viewHolder.icon.load(connection.icon)

            val color = connection.color
            if (color.isHexColor()) {
                // Posted so the shadow has been measured; a radius of half the width draws a
                // circle, e.g. a 96-pixel wide view gets a radius of 48.
                viewHolder.shadow.post { viewHolder.shadow.setCircleShadowBackground(color, viewHolder.shadow.width / 2) }
            }

            viewHolder.itemView.setOnClickListener { clickHandler(connection) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NextStepViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.list_item_location_step, parent, false)
            return NextStepViewHolder(view)
        }

        /**
         * The `!!` lookups make creation fail at once if the step layout lacks any of these ids.
         */
        internal class NextStepViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = itemView.findViewById<ImageView>(R.id.icon)!!
            val shadow: FrameLayout = itemView.findViewById<FrameLayout>(R.id.shadow)!!
            val title: TextView = itemView.findViewById<TextView>(R.id.text)!!
        }
    }

    /**
     * Same binding logic as NextStepsListAdapter, but with the card layout and a nullable list
     * that counts as empty.
     */
    internal class PrimaryNextStepsListAdapter(
            private val items: List<LcConnection>?,
            private val clickHandler: (LcConnection) -> Unit
    ) : RecyclerView.Adapter<PrimaryNextStepsListAdapter.PrimaryNextStepViewHolder>() {

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onBindViewHolder(viewHolder: PrimaryNextStepViewHolder, position: Int) {
            val connection = items?.getOrNull(position) ?: return
            viewHolder.title.text = connection.label
            viewHolder.icon.load(connection.icon)

            if (connection.color.isHexColor()) {
                // Passes half the measured width, so the shadow is a circle that fits the view.
                viewHolder.shadow.post { viewHolder.shadow.setCircleShadowBackground(connection.color, viewHolder.shadow.width / 2) }
            }

            viewHolder.itemView.setOnClickListener { clickHandler(connection) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrimaryNextStepViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.list_item_location_card, parent, false)
            return PrimaryNextStepViewHolder(view)
        }

        internal class PrimaryNextStepViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = itemView.findViewById<ImageView>(R.id.icon)!!
            val shadow: FrameLayout = itemView.findViewById<FrameLayout>(R.id.shadow)!!
            val title: TextView = itemView.findViewById<TextView>(R.id.text)!!
        }
    }

    /**
     * Gives every item half the space on each side and pads the parent by the same half, so a
     * 16-pixel space gives a 16-pixel gap between neighbours (8 + 8) and at the outer edges (8
     * item + 8 padding). An odd space loses a pixel: 15 gives halves of 7.
     */
    internal class SpacesItemDecoration(space: Int) : RecyclerView.ItemDecoration() {
        private val halfSpace = space / 2

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Padding is set only when it differs, so it is not reapplied for every item;
            // clipToPadding false lets items scroll into the padded area.
            if (parent.paddingLeft != halfSpace) {
                parent.setPadding(halfSpace, halfSpace, halfSpace, halfSpace)
                parent.clipToPadding = false
            }

            outRect.top = halfSpace
            outRect.bottom = halfSpace
            outRect.left = halfSpace
            outRect.right = halfSpace
        }
    }
}
