/*
 * Drives the profile and settings screen: it shows the current user, switches between signed-in
 * and signed-out sections, routes taps on settings rows to other screens, and offers a developer
 * menu for changing local settings. After the view exists, onViewCreated attaches one shared click
 * listener to every row and starts observeUser. observeUser follows the user in AppViewModel's
 * state flow and calls onUser for each change. onUser fills in the name, avatar and location,
 * rebuilds the options menu (whose edit item depends on login state) and then calls
 * onChangeContainerVisibility. Coroutine work runs on a MainScope that lives until onDestroy, and
 * some controls are looked up in the host activity's layout rather than in this fragment's view.
 */
package church.life.app.ui.profile

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewpager.widget.ViewPager
import church.life.Settings
import church.life.app.BuildConfig
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseFragment
import church.life.app.util.AccountUtil
import church.life.app.util.AppMessagesUtil
import church.life.app.util.GeofenceUtil
import church.life.app.util.MilestonesUtil
import church.life.app.util.RemoteConfigUtil2
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.network.profile.model.ProfileUser
import church.life.lccommon.repositories.GivingRepository
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.AppState
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.events.clearLocations
import church.life.lccommon.viewmodel.events.debugGivingStatus
import church.life.lccommon.viewmodel.events.updatePreferredCampus
import church.life.util.TrackingEvent
import church.life.app.util.TrackingUtil
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.LibsBuilder
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import nuclei.task.Result
import unnamed.ConfigOverrideStore

class ProfileFragment : BaseFragment() {

    /**
     * Runs on the main thread and is cancelled only in onDestroy, not when the view is destroyed.
     * Because of this, view lookups reached from the collector use null-safe calls.
     */
    private val scope = MainScope()
    private val disposable = CompositeDisposable()

    companion object {
        // Request code used when onOptionsItemSelected launches the edit profile screen.
        private const val EDIT_RESULT = 2
    }

    /**
     * Signs the user out asynchronously, showing a loading indicator over this fragment's view
     * while the request runs.
     */
    private fun doSignOut() {
        val loading = AppMessagesUtil.showLoading(activity, view)

        // Onboarding flags and milestones are reset before the sign-out request is made, so they
        // are cleared even when the request then fails.
        Settings.settings().setHasSeenCheckinOnboarding(false)
        Settings.settings().setHasSeenGivingOnboarding(0)
        MilestonesUtil.reset()

        Settings.securityManager().signout().addCallback(object: Result.CallbackAdapter<Void>() {
            override fun onException(e: Exception) {
                AppMessagesUtil.hideLoading(activity, loading)
                AppMessagesUtil.showErrorMessage(activity, e)
            }

            // Runs when sign-out succeeds: clears geofences, resets the giving onboarding flag
            // again and scrolls the pager back.
            override fun onResult(result: Void?) {
                // The callback can arrive after the fragment has left its activity; this check is
                // what makes the activity!! below hold.
                activity ?: return
                AppMessagesUtil.hideLoading(activity, loading)
                GeofenceUtil.handleLogOut(activity!!)
                Settings.settings().setHasSeenGivingOnboarding(0)
                resetViewPager()
            }
        })
    }

    /**
     * Returns true if any one of four conditions holds: the developer flag (copied from the user
     * in onUser), staging mode, or either of two build types. The result gates both the developer
     * row and the config row.
     */
    private fun isDeveloper(): Boolean {
        return Settings.settings().isDeveloper ||
                Settings.settings().isStaging ||
                BuildConfig.BUILD_TYPE == "debug" ||
                BuildConfig.BUILD_TYPE == "essayer"
    }

    /**
     * Records a tracking event, then opens a view intent whose target depends on whether a given
     * package is installed: a store listing when it is missing, otherwise a web page.
     */
    private fun messageNoteAction(actionView: View) {
        TrackingEvent
            .newBuilder()
            .withEventName("Tap My Message Notes Button")
            .build()
            .fire()

        val intent = Intent(Intent.ACTION_VIEW)
        if (!TrackingUtil.isAppInstalled(actionView.context, "com.sirma.mobile.bible.android")) {
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.sirma.mobile.bible.android")
        } else {
            intent.data = Uri.parse("https://www.bible.com/saved-events")
        }
        Intents.startActivity(actionView.context, intent)
    }

    /**
     * distinctUntilChanged means onUser runs only when the user value itself changes, not on every
     * unrelated state emission. The collector lives on scope until onDestroy.
     */
    private fun observeUser() = scope.launch {
        val flow = AppViewModel.model.stateFlow
            .map { it.account.user }
            .distinctUntilChanged()
        flow.collect { onUser(it) }
    }

    /**
     * Reads login state from the current snapshot of the state flow, not from the user passed to
     * onUser. Each branch sets the four sections to opposite visibilities. The two Group views
     * belong to the activity's layout; the containers belong to this fragment's view.
     */
    private fun onChangeContainerVisibility() {
        val state = AppViewModel.model.stateFlow.value as AppState
        if (state.account.isLoggedIn) {
            view?.findViewById<LinearLayout>(R.id.signout_container)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.signed_in_settings_container)?.visibility = View.VISIBLE
            activity?.findViewById<Group>(R.id.signed_out_profile_items)?.visibility = View.GONE
            activity?.findViewById<Group>(R.id.signed_in_profile_items)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<LinearLayout>(R.id.signout_container)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.signed_in_settings_container)?.visibility = View.GONE
            activity?.findViewById<Group>(R.id.signed_out_profile_items)?.visibility = View.VISIBLE
            activity?.findViewById<Group>(R.id.signed_in_profile_items)?.visibility = View.GONE
        }
        // Developer and config rows are refreshed here because onUser may just have changed the
        // developer flag that isDeveloper reads.
        setDeveloperItemVisibility()
        setConfigItemVisibility()
    }

    private fun onCheckInPressed() {
        val intent = Intents.toCheckinCard(context)
        Intents.startActivity(context, intent)
    }

    private fun onConfig() {
        startActivity(Intents.toConfig(context))
    }

    /**
     * The labels show the current values, read once when the dialog is built. The listener maps
     * each tap by its position in the array, so labels and when branches must stay in the same
     * order. For example, tapping the third label gives which = 2 and calls
     * onStartSimulatingGivingMaintenance.
     */
    private fun onDeveloper() {
        context ?: return
        val builder = MaterialAlertDialogBuilder(context!!)
            .setTitle(R.string.developer)

        val isSimulatedWeekend = Settings.settings().isSimulatedWeekend
        val allowMultipleCheckins = Settings.settings().multipleCheckinsAllowed()
        val isStagingEnabled = Settings.settings().isStaging
        val isYouTubeEnabled = RemoteConfigUtil2.getConfig().bool(church.life.lccommon.model.config.ConfigKey.youtube_player_enabled)

        builder.setItems(arrayOf<CharSequence>(
            getString(R.string.switch_mode) + " to " + if (isStagingEnabled) "Production" else "Staging",
            "${if (isSimulatedWeekend) "Disable" else "Enable"} Simulated Weekend",
            "Start Simulating Giving Maintenance",
            "Stop Simulating Giving Maintenance",
            "${if (allowMultipleCheckins) "Disable" else "Enable"} Multiple Checkins",
            "${if (isYouTubeEnabled) "Disable" else "Enable"} YouTube Player",
            "Open Enhanced Locations",
            "Clear Preferred Campus",
            "Clear Location Cache"
        ), DialogInterface.OnClickListener { _, which ->
            when (which) {
                0 -> onDeveloperSwitchAppMode()
                1 -> onDeveloperSimulateWeekend()
                2 -> onStartSimulatingGivingMaintenance()
                3 -> onStopSimulatingGivingMaintenance()
                4 -> onDeveloperAllowMultipleCheckins()
                5 -> onDeveloperEnableOrDisableYouTube()
                6 -> onDeveloperOpenEnhancedLocations()
                7 -> onDeveloperClearPreferredCampus()
                8 -> onDeveloperClearLocationCache()
            }
        })
            .setNegativeButton(R.string.cancel, null)
            .create().show()
    }

    /**
     * Flips the flag by reading its current value and writing the opposite.
     */
    private fun onDeveloperAllowMultipleCheckins() {
        val allowMultipleCheckins = Settings.settings().multipleCheckinsAllowed()
        Settings.settings().setMultipleCheckinsAllowed(!allowMultipleCheckins)
    }

    /**
     * clearLocations is called inside a coroutine on scope, so it runs only while the fragment is
     * not yet destroyed.
     */
    private fun onDeveloperClearLocationCache() {
        scope.launch {
            AppViewModel.model.clearLocations()
        }
    }

    /**
     * Passing null to updatePreferredCampus clears the stored preferred campus.
     */
    private fun onDeveloperClearPreferredCampus() {
        scope.launch {
            AppViewModel.model.updatePreferredCampus(null)
        }
    }

    /**
     * Flips the YouTube flag by storing an override string keyed by the enum name. For example, if
     * the flag is currently true, the string "false" is stored.
     */
    private fun onDeveloperEnableOrDisableYouTube() {
        val enabled = RemoteConfigUtil2.getConfig().bool(ConfigKey.youtube_player_enabled)
        ConfigOverrideStore.overrideConfig(AppViewModel.model, ConfigKey.youtube_player_enabled.name, (!enabled).toString())
    }

    private fun onDeveloperOpenEnhancedLocations() {
        Intents.startActivity(context, Intents.toEnhancedAllLocations(context))
    }

    private fun onDeveloperSimulateWeekend() {
        val currentSetting = Settings.settings().isSimulatedWeekend
        Settings.settings().setIsSimulatedWeekend(!currentSetting)
    }

    /**
     * Asks for confirmation before switching environments. Nothing happens if the fragment has no
     * context or activity.
     */
    private fun onDeveloperSwitchAppMode() {
        val activity = activity
        val context = context
        if (context != null && activity != null) {
            val isStagingEnabled = Settings.settings().isStaging
            val msg = "Switch to ${if (isStagingEnabled) "production" else "staging"} mode? (You will be logged out.)"
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.developer)
                .setMessage(msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, { _, _ ->
                    EnvironmentUtil.current = if (isStagingEnabled) Environment.PRODUCTION else Environment.STAGING
                    doSignOut()
                    Settings.securityManager().initAuthProvider(activity.applicationContext)
                })
                .create().show()
        }

    }

    /**
     * Uses one of two sign-in paths. In universal UI mode, login runs in place under a loading
     * indicator, and the early return stops the login screen from also opening. Otherwise the
     * login activity is launched.
     */
    private fun onSignIn(view: View) {
        val activity = activity ?: return
        if (AccountUtil.getUniversalUIMode()) {
            val loading = AppMessagesUtil.showLoading(
                activity,
                view
            )
            // The callback hides the loading indicator on both outcomes; only success calls
            // onLoggedIn, and failure shows the error.
            AccountUtil.login(activity) { success, error ->
                AppMessagesUtil.hideLoading(activity, loading)
                if (success) {
                    onLoggedIn()
                } else {
                    AppMessagesUtil.showErrorMessage(activity, error)
                }
            }
            return
        }

        val intent = Intents.toLogin(context)
        startActivity(intent)
    }

    /**
     * Asks the user to confirm before doSignOut runs.
     */
    private fun onSignOut() {
        val activity = activity ?: return
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.signout_confirm)
            .setMessage(R.string.signout_warning)
            .setPositiveButton(R.string.signout) { _, _ ->
                doSignOut()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun onStartSimulatingGivingMaintenance() {
        AppViewModel.model.debugGivingStatus()
    }

    /**
     * Ends the simulation by clearing the giving repository, passing true.
     */
    private fun onStopSimulatingGivingMaintenance() {
        GivingRepository().clear(true)
    }

    /**
     * Called for each distinct user value; it does nothing once the fragment has no activity. A
     * non-null user fills in name, avatar and location. A null user shows the welcome text and the
     * placeholder avatar.
     */
    internal fun onUser(profileUser: ProfileUser?) {
        activity ?: return

        profileUser?.let {
            val nameView = activity?.findViewById<AppCompatTextView>(R.id.name)
            nameView?.text = it.fullName
            // The avatar is loaded only when a URL exists, cropped to a circle and placed into the
            // avatar view.
            it.avatarUrl?.let { avatarUrl ->
                val imageView = activity?.findViewById<ImageView>(R.id.profile_avatar)
                imageView?.let { avatarView ->
                    avatarView.context.imageLoader.enqueue(ImageRequest.Builder(avatarView.context).data(avatarUrl).target(avatarView).transformations(CircleCropTransformation()).build())
                }
            }

            // The location label is hidden unless the current state has a location with a non-null
            // name. For example, a location whose name is null leaves this false, so the label is
            // set to GONE.
            var hasPreferredLocation = false
            val location = (AppViewModel.model.stateFlow.value as AppState).getMyLocation()
            location?.let { loc ->
                loc.name?.let { name ->
                    activity?.findViewById<AppCompatTextView>(R.id.favorite_location)?.text = name
                    activity?.findViewById<AppCompatTextView>(R.id.favorite_location)?.visibility = View.VISIBLE
                    hasPreferredLocation = true
                }
            }
            if (!hasPreferredLocation) {
                activity?.findViewById<AppCompatTextView>(R.id.favorite_location)?.visibility = View.GONE
            }

            // Must run before onChangeContainerVisibility below, because isDeveloper reads this
            // flag to decide whether the developer and config rows are shown.
            Settings.settings().setIsDeveloper(it.isDeveloper)
        } ?: run {
            val nameView = activity?.findViewById<AppCompatTextView>(R.id.name)
            nameView?.setText(R.string.welcome)

            val profileIcon = VectorDrawableCompat.create(
                resources,
                R.drawable.profile_placeholder,
                activity?.theme
            )
            val imageView = activity?.findViewById<ImageView>(R.id.profile_avatar)
            imageView?.setImageDrawable(profileIcon)
        }

        // Rebuilds the options menu so onCreateOptionsMenu re-checks login state and shows or
        // removes the edit item.
        activity?.invalidateOptionsMenu()
        onChangeContainerVisibility()
    }

    private fun resetViewPager() {
        // Scrolls the pager's content back to its origin. If the view or pager is missing, the
        // expression falls back to Unit.
        return view?.findViewById<ViewPager>(R.id.view_pager)?.scrollTo(0, 0) ?: Unit
    }

    private fun setConfigItemVisibility() {
        val visibility = if (isDeveloper()) View.VISIBLE else View.GONE
        view?.findViewById<LinearLayout>(R.id.btn_config)?.visibility = visibility
        view?.findViewById<View>(R.id.btn_config_divider)?.visibility = visibility
    }

    private fun setDeveloperItemVisibility() {
        val visibility = if (isDeveloper()) View.VISIBLE else View.GONE
        view?.findViewById<LinearLayout>(R.id.btn_developer)?.visibility = visibility
        view?.findViewById<View>(R.id.btn_developer_divider)?.visibility = visibility
    }

    /**
     * Sets all margins of the signed-in settings container to zero, but only when its layout
     * params support margins, then requests a layout pass so the change takes effect.
     */
    private fun setMilestonesContainerVisibility() {
        val layout = view?.findViewById<LinearLayout>(R.id.signed_in_settings_container)
        if (layout?.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = layout?.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
            view?.findViewById<LinearLayout>(R.id.signed_in_settings_container)?.requestLayout()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.profiles, menu)
        val editItem = menu.findItem(R.id.action_edit)
        editItem.setTitle(R.string.edit_profile)

        // The edit item is removed when no one is logged in. invalidateOptionsMenu in onUser
        // triggers this check again whenever the user changes.
        val state = AppViewModel.model.stateFlow.value as AppState
        if (!state.account.isLoggedIn) {
            menu.removeItem(R.id.action_edit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onDestroy() {
        // Cancelling the scope ends the user collection and any developer coroutines still
        // running.
        disposable.clear()
        scope.cancel()
        super.onDestroy()
    }

    internal fun onLoggedIn() {
    }

    /**
     * The edit item opens the edit profile screen for a result, using EDIT_RESULT as the request
     * code. Any other item is passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            Intents.startActivityForResult(this, Intents.toEditProfile(activity), EDIT_RESULT)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The version string is formatted from the version name and the version code.
        val versionText = getString(R.string.app_version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE.toString())
        this.view?.findViewById<TextView>(R.id.app_version)?.text = versionText

        setMilestonesContainerVisibility()

        this.view?.findViewById<TextView>(R.id.check_in_description)?.text = getString(R.string.milestones_checkin_subtext)

        // One listener handles every row by switching on the view id. A new row needs both an id
        // branch here and a setOnClickListener call below.
        val onClickListener = View.OnClickListener { view ->
            val context = view.context
            when (view.id) {
                R.id.btn_config -> {
                    onConfig()
                }
                R.id.btn_developer -> onDeveloper()
                R.id.btn_giving_history -> {
                    church.life.lccommon.utils.TrackingUtil.trackButtonTap("Giving History", "Settings")
                    Intents.startActivity(context, Intents.toMyGiving(context, "Settings"))
                }
                R.id.btn_scheduled_giving -> {
                    church.life.lccommon.utils.TrackingUtil.trackButtonTap("Scheduled Giving", "Settings")
                    Intents.startActivity(activity, Intents.toScheduledGiving(activity))
                }
                R.id.btn_giving_methods -> {
                    church.life.lccommon.utils.TrackingUtil.trackButtonTap("Payment Methods", "Settings")
                    Intents.startActivity(activity, Intents.toGivingPaymentMethod(activity, "Settings"))
                }
                R.id.btn_support -> Intents.startActivity(context, Intents.toSupport(context))
                R.id.btn_licenses -> {
                    LibsBuilder()
                        .withActivityStyle(Libs.ActivityStyle.LIGHT)
                        .start(context)
                }
                R.id.btn_manage_checkin_settings -> onCheckInPressed()
                R.id.btn_manage_download_settings -> Intents.startActivity(context, Intents.toMediaSettings(context))
                R.id.btn_manage_downloads -> Intents.startActivity(context, Intents.toDownloads(context))
                R.id.btn_manage_notes -> messageNoteAction(view)
                R.id.btn_manage_notifications_settings -> Intents.startActivity(context, Intents.toNotificationSettings(context))
                // The sign-in button and the signed-out group, when tapped, both start sign-in.
                R.id.btn_signin, R.id.signed_out_profile_items -> onSignIn(view)
                R.id.btn_signout -> onSignOut()
            }
        }

        this.view?.findViewById<LinearLayout>(R.id.btn_manage_notes)?.setOnClickListener(onClickListener)
        this.view?.findViewById<LinearLayout>(R.id.btn_manage_downloads)?.setOnClickListener(onClickListener)
        this.view?.findViewById<LinearLayout>(R.id.btn_manage_download_settings)?.setOnClickListener(onClickListener)
        this.view?.findViewById<LinearLayout>(R.id.btn_manage_checkin_settings)?.setOnClickListener(onClickListener)
        this.view?.findViewById<LinearLayout>(R.id.btn_manage_notifications_settings)?.setOnClickListener(onClickListener)
        this.view?.findViewById<LinearLayout>(R.id.btn_licenses)?.setOnClickListener(onClickListener)
        this.view?.findViewById<LinearLayout>(R.id.btn_support)?.setOnClickListener(onClickListener)

        this.view?.findViewById<LinearLayout>(R.id.btn_developer)?.setOnClickListener(onClickListener)
        this.view?.findViewById<LinearLayout>(R.id.btn_config)?.setOnClickListener(onClickListener)

        this.view?.findViewById<LinearLayout>(R.id.btn_giving_history)?.setOnClickListener(onClickListener)
        this.view?.findViewById<LinearLayout>(R.id.btn_scheduled_giving)?.setOnClickListener(onClickListener)
        this.view?.findViewById<LinearLayout>(R.id.btn_giving_methods)?.setOnClickListener(onClickListener)

        // The sign-out button, the sign-in button and the signed-out group are found through the
        // activity because they sit in its layout, outside this fragment's view.
        activity?.findViewById<Button>(R.id.btn_signout)?.setOnClickListener(onClickListener)
        activity?.findViewById<AppCompatButton>(R.id.btn_signin)?.setOnClickListener(onClickListener)
        activity?.findViewById<Group>(R.id.signed_out_profile_items)?.setOnClickListener(onClickListener)

        // Started last, after the views are set up, because onUser and onChangeContainerVisibility
        // write into them.
        observeUser()
    }
}
