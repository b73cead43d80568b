/*
 * Sets up the app's shared singletons once per process and then follows the whole-process
 * lifecycle, refreshing auth, location and network listening on resume and removing listeners on
 * pause. onCreate assigns appContext first, queues a coroutine for the view model's create event,
 * privacy observing and auth renewal, and initializes the data layers, analytics and platform
 * utilities. It then starts three collectors on AppViewModel's state flow that drive check-in: an
 * automatic attendance check on resume, check-in flow tracking, and scheduling or cancelling a
 * periodic background worker. Handlers set on common utility objects send tracking, error dialogs
 * and content-card actions to TrackingUtil or to the current activity.
 */
package church.life.app

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import church.life.app.milestones.worker.AutoCheckInWorker
import church.life.app.model.CustomNavigator
import church.life.app.util.AccountUtil
import church.life.app.util.BeaconScanUtil
import church.life.app.util.BitMovinUtil
import church.life.app.util.BrazeContentCardsUtil
import church.life.app.util.CheckInUtil
import church.life.app.util.ContextUtil
import church.life.app.util.FeedbackUtil
import church.life.app.util.GeofenceUtil
import church.life.app.util.LocationUtil
import church.life.app.util.NetworkConnectivityUtil
import church.life.app.util.NotificationUtil
import church.life.app.util.PrivacyUtil
import church.life.app.util.ProcessLifecycleUtil
import church.life.app.util.RemoteConfigUtil
import church.life.app.util.ResourceUtil
import church.life.app.util.Settings
import church.life.app.util.SmartlookUtil
import church.life.app.util.SystemLocationServicesUtil
import church.life.app.util.TestUtil
import church.life.app.util.ThemeUtil
import church.life.app.util.TrackingUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.persistence.appContext
import church.life.lccommon.utils.ContentCardsUtil
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.TrackingUtil as CommonTrackingUtil
import church.life.lccommon.utils.shouldUseMock
import church.life.lccommon.utils.trackCheckInFlowUpdated
import church.life.lccommon.viewmodel.appstate.getCommonProperties
import church.life.lccommon.viewmodel.appstate.currentAttendanceState
import church.life.lccommon.viewmodel.appstate.getCurrentLocation
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.appstate.shouldAppCheckAttendanceAutomatically
import church.life.lccommon.viewmodel.appstate.shouldRunBackgroundServiceForAutoCheckIn
import church.life.lccommon.viewmodel.appstate.isDebuggingMode
import church.life.lccommon.viewmodel.events.onAppCreate
import church.life.lccommon.viewmodel.events.onAppResume
import church.life.lccommon.viewmodel.events.updateCurrentLocation
import com.braze.Braze
import com.braze.ui.BrazeDeeplinkHandler
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * onCreate registers this class as an observer of ProcessLifecycleOwner, so its onResume and
 * onPause overrides fire for the app as a whole rather than for any single activity.
 */
@Instrumented
@Suppress("DEPRECATION")
open class LifeChurchApp : Application(), DefaultLifecycleObserver {

    /**
     * MainScope runs on Dispatchers.Main under a SupervisorJob, so every block launched here runs
     * on the main thread, and one failing collector does not cancel the others.
     */
    private val scope = MainScope()

    /**
     * Uses the same unique name as schedulePeriodicWorkForAutoCheckIn; if no work is enqueued
     * under that name the cancel has no effect, which is why the debug toast says "if active".
     */
    internal fun cancelPeriodicWorkForAutoCheckIn() {
        val workManager = WorkManager.getInstance(this)
        workManager.cancelUniqueWork("AutoCheckInWorker")

        if (AppViewModel.model.stateFlow.value.isDebuggingMode) {
            Toast.makeText(
                this,
                "Cancel Auto Check-In Worker (if active)",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    internal fun schedulePeriodicWorkForAutoCheckIn() {
        val workManager = WorkManager.getInstance(this)
        // Fifteen minutes is the shortest period WorkManager accepts for periodic work.
        val workRequest = PeriodicWorkRequestBuilder<AutoCheckInWorker>(15, TimeUnit.MINUTES).build()
        // With KEEP, a worker already enqueued under this name keeps its schedule, so repeated
        // calls from the background-worker collector do not restart its period.
        workManager.enqueueUniquePeriodicWork(
            "AutoCheckInWorker",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )

        if (AppViewModel.model.stateFlow.value.isDebuggingMode) {
            Toast.makeText(
                this,
                "Schedule Auto Check-In Worker (if not active)",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Suppress("DEPRECATION")
    override fun attachBaseContext(base: Context) {
        // MultiDex.install needs the base context, so it runs after super; a failure is logged
        // under TAG and startup continues.
        super.attachBaseContext(base)
        try {
            MultiDex.install(this)
        } catch (t: Throwable) {
            LogInstrumentation.e(TAG, "Error installing multidex", t)
        }
    }

    override fun onCreate() {
        super<Application>.onCreate()
        // Assigned before any other setup so that code reached from the rest of onCreate can read
        // it.
        appContext = applicationContext
        // Dispatchers.Main posts the block instead of running it at once, so these three
        // suspending calls run in order only after onCreate has returned.
        scope.launch {
            AppViewModel.model.onAppCreate()
            PrivacyUtil.observe()
            AccountUtil.renewAuthIfNeededAndRetrieveProfile()
        }
        TestUtil.initialize()
        FirebaseApp.initializeApp(this)
        // The in-app defaults are in the state from the start, whichever screen opens first (a link,
        // a notification), not only once MainActivity has been created.
        RemoteConfigUtil.update()
        // Must come before ResourceUtil.initialize, because every Resolver method below reads the
        // context from ContextUtil.
        ContextUtil.initialize(this)

        try {
            // A NullPointerException thrown here is printed and startup goes on.
            Settings.initialize(this) // Must call before ThemeUtil
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        BitMovinUtil.initialize(this)

        ResourceUtil.initialize(object : ResourceUtil.Resolver {
            override fun getString(stringKey: Int): String? {
                val context = ContextUtil.getApplicationContext()
                // Keys 1 and 2 both give the downloads string, keys 3 to 6 each give their own
                // string, and any other key gives null.
                return when (stringKey) {

                    1,
                    2 ->
                        context.getString(R.string.downloads)

                    3 ->
                        context.getString(R.string.error)

                    4 ->
                        context.getString(R.string.retry)

                    5 ->
                        context.getString(R.string.complete)

                    6 ->
                        context.getString(R.string.promo)

                    else -> null
                }
            }

            override fun getSmallIcon(): Int {
                return R.drawable.ic_small_logo
            }

            // The logo resource must load as a BitmapDrawable, otherwise the cast throws
            // ClassCastException.
            override fun getLargeIcon(): Bitmap {
                val context = ContextUtil.getApplicationContext()
                val largeIcon = ResourcesCompat
                        .getDrawable(
                                context.resources,
                                R.drawable.lifechurch_logo,
                                context.theme
                        ) as BitmapDrawable
                return largeIcon.bitmap
            }

            override fun getRetryIcon(): Int {
                return R.drawable.ic_replay_black_24dp
            }
        })

        // The older data layer: its APIs follow the app's mock environment setting (the local test
        // address, never the network), then its tasks, HTTP client, media provider, settings and
        // sign-in, and sync tasks.
        church.life.api.ApiService.sTest = shouldUseMock
        nuclei.task.Tasks.initialize(this)
        nuclei.task.http.Http.initialize(this)
        nuclei.media.MediaProvider.initialize(church.life.media.MediaProviderImpl(this))
        church.life.Settings.initialize(this, church.life.app.api.SecurityManagerImpl(this))
        church.life.task.SyncTasks.register(this)
        // In the mock environment Braze answers its own requests with empty responses and sends
        // nothing.
        if (shouldUseMock) {
            Braze.enableMockNetworkRequestsAndDropEventsMode()
        }

        BeaconScanUtil.initialize()

        // Starts the three state-flow collectors; each is launched in scope and begins collecting
        // once the main thread is free.
        observeAppStateForCheckInFeature()

        setupTrackingUtil()
        setupErrorHandling()
        setupContentCardsAnalyticsHandling()
        // From here on the lifecycle overrides in this class receive process-wide events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        NotificationUtil.initialize(this)
        NetworkConnectivityUtil.initialize(this)
        SystemLocationServicesUtil.initialize(this)
        GeofenceUtil.setupLocationGeofences(this)

        AndroidThreeTen.init(this)

        // The error-dialog and content-card handlers below read ActivityUtil.currentActivity and
        // do nothing while it is null.
        registerActivityLifecycleCallbacks(ActivityUtil)

        BrazeDeeplinkHandler.setBrazeDeeplinkHandler(CustomNavigator())

        // Reads Settings, which must have been initialized above.
        ThemeUtil.applyThemeMode(Settings.settings().selectedTheme)

        SmartlookUtil.initializeIfNeeded()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * The steps in the coroutine run one after another, so auth is renewed before the view model
     * hears of the resume, and the network callback is registered last. onPause, by contrast,
     * unregisters it right away, outside any coroutine.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        ProcessLifecycleUtil.onAppResume()

        SystemLocationServicesUtil.registerStatusUpdates()
        scope.launch {
            AccountUtil.renewAuthIfNeededAndRetrieveProfile()
            AppViewModel.model.onAppResume()
            updateUserLocationToSetPreferredIfNeeded()
            NetworkConnectivityUtil.registerNetworkCallback()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        ProcessLifecycleUtil.onAppPause()
        SystemLocationServicesUtil.unregisterStatusUpdates()
        NetworkConnectivityUtil.unregisterNetworkCallback()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    // Update user location to set preferred location
    private fun updateUserLocationToSetPreferredIfNeeded() {
        // Acts only when the state has no location of the user's own. A null location from the
        // callback is ignored, and because the callback cannot suspend, the update is launched in
        // a new coroutine.
        val appState = AppViewModel.model.stateFlow.value
        if (appState.getMyLocation() == null) {
            ContextUtil.getApplicationContext()?.let { context ->
                LocationUtil.getCurrentUserLocation(context) { userLocation ->
                    if (userLocation != null) {
                        scope.launch {
                            AppViewModel.model.updateCurrentLocation(userLocation.latitude, userLocation.longitude)
                        }
                    }
                }
            }
        }
    }

    private fun observeAppStateForCheckInFeature() {

        observeAppStateToCheckAttendanceAutomatically()
        observeAppStateToTrackAttendanceFlow()
        observeAppStateToAutoCheckInInBackgroundWorker()
    }

    /**
     * Example: the pair goes (true, true), so the worker is scheduled; the app goes to the
     * background, giving (true, false), and nothing happens; the flag turns false while in the
     * background, giving (false, false), and again nothing happens; on return, (false, true)
     * cancels the worker. The 3000 ms debounce keeps only the last pair of a quick burst, and
     * distinctUntilChanged drops repeated pairs caused by unrelated state changes.
     */
    private fun observeAppStateToAutoCheckInInBackgroundWorker() {
        scope.launch {
            combine(
                AppViewModel.model.stateFlow,
                ProcessLifecycleUtil.isAppLaunchedInForeground()
            ) { appState, isAppInForeground ->
                Pair(appState.shouldRunBackgroundServiceForAutoCheckIn, isAppInForeground)
            }
                .debounce(3000)
                .distinctUntilChanged()
                .collect {
                    val shouldScheduleWorker = it.first
                    val isAppInForeground = it.second

                    if (isAppInForeground) {
                        if (shouldScheduleWorker) {
                            schedulePeriodicWorkForAutoCheckIn()
                        } else {
                            cancelPeriodicWorkForAutoCheckIn()
                        }
                    }
                }
        }
    }

    /**
     * There is no debounce here. The check runs only when the pair changes into (true, true):
     * moving from (true, false) to (true, true) checks in once, and later state changes that keep
     * (true, true) add nothing.
     */
    private fun observeAppStateToCheckAttendanceAutomatically() {

        scope.launch {
            combine(
                AppViewModel.model.stateFlow,
                ProcessLifecycleUtil.isOnAppResume()
            ) { appState, isOnAppResume ->
                Pair(appState.shouldAppCheckAttendanceAutomatically, isOnAppResume)
            }
                .distinctUntilChanged()
                .collect {
                    val shouldCheckAttendanceAutomatically = it.first
                    val isOnAppResume = it.second

                    if (shouldCheckAttendanceAutomatically && isOnAppResume) {
                        // Runs as a non-beacon, non-manual check-in attempt.
                        CheckInUtil.tryToCheckInUsingBeaconsOrLocation(
                            context = this@LifeChurchApp,
                            isBeacon = false,
                            isManual = false
                        )
                    }
                }
        }
    }

    /**
     * Tracking fires whenever the attendance state or the login flag changes, but only while
     * logged in. The geofence state is read from the current state value when a pair is collected,
     * so a change in location alone triggers nothing.
     */
    private fun observeAppStateToTrackAttendanceFlow() {

        scope.launch {
            AppViewModel.model.stateFlow
                .map { appState ->
                    Pair(appState.currentAttendanceState, appState.account.isLoggedIn)
                }
                .distinctUntilChanged()
                .collect {
                    val currentAttendanceState = it.first
                    val isLoggedIn = it.second

                    if (isLoggedIn) {
                        val geofenceCheckInState = AppViewModel.model.stateFlow.value.getCurrentLocation()
                        CommonTrackingUtil.trackCheckInFlowUpdated(
                            currentAttendanceState,
                            geofenceCheckInState,
                        )
                    }
                }
        }
    }

    /**
     * Each handler forwards to BrazeContentCardsUtil with the current activity; a call that
     * arrives while there is no current activity is dropped.
     */
    private fun setupContentCardsAnalyticsHandling() {
        ContentCardsUtil.markCardAsReadHandler = { cardId ->
            ActivityUtil.currentActivity?.let {
                BrazeContentCardsUtil.markCardAsRead(it, cardId)
            }
        }
        ContentCardsUtil.markAllCardsAsReadHandler = { location ->
            ActivityUtil.currentActivity?.let {
                BrazeContentCardsUtil.markAllCardsAsRead(it, location)
            }
        }
        ContentCardsUtil.markCardAsDismissedHandler = { cardId ->
            ActivityUtil.currentActivity?.let {
                BrazeContentCardsUtil.markCardAsDismissed(it, cardId)
            }
        }
    }

    private fun setupErrorHandling() {
        // Title and message are each optional; the dialog shows whichever is not null.
        MessageUtil.errorHandler = { title, message ->
            ActivityUtil.currentActivity?.let { activity ->
                val alert = MaterialAlertDialogBuilder(activity)
                if (title != null) {
                    alert.setTitle(title)
                }
                if (message != null) {
                    alert.setMessage(message)
                }
                alert.setPositiveButton(R.string.dismiss) { dialog, _ ->
                    dialog.dismiss()
                }
                // onDismissHandler is read when the dialog closes, not when it is built, so a
                // handler set after show is still called. This covers the dismiss button and any
                // other way the dialog closes.
                alert.setOnDismissListener {
                    MessageUtil.onDismissHandler?.invoke()
                }
                alert.create().show()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setupTrackingUtil() {
        FeedbackUtil.start(this)
        TrackingUtil.initialize(this)
        // Merges the event's own properties with the common app-state properties and the config's
        // experiment properties; on a duplicate key the source listed later wins, so experiment
        // properties override the others.
        CommonTrackingUtil.trackHandler = { event, properties, options ->
            val appState = AppViewModel.model.stateFlow.value
            val props =
                (properties + appState.getCommonProperties() + appState.config.experimentProperties)
                    .filterNotNull()
                    .map { it.key to it.value }
                    .toMap()

            TrackingUtil.trackEvent(event, props, options)
        }
        // Unlike trackHandler, identifyHandler passes the user properties on unchanged, without
        // the app-state properties.
        CommonTrackingUtil.identifyHandler = { properties -> TrackingUtil.setUserProperties(properties) }
    }

    companion object {
        /**
         * Log tag used when multidex installation fails.
         */
        private const val TAG = "LifeChurchApp"
    }
}
