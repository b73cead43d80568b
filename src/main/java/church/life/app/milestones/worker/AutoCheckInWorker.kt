/*
 * Decides in the background whether the signed-in user should be checked in to their campus
 * automatically, and if so does it after detecting a nearby beacon. The single worker class gates
 * the run through a chain of checks, then scans, then triggers attendance and judges success by
 * reading the shared app state afterwards. All state is read from and changed through the global
 * AppViewModel model, so the order of the event calls matters: each check reads values that the
 * preceding event has just recomputed. Every exit path records a tracking event with its reason,
 * and in debugging mode also posts a notification explaining it.
 */
package church.life.app.milestones.worker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.util.AccountUtil
import church.life.app.util.BeaconScanResult
import church.life.app.util.BeaconScanUtil
import church.life.app.util.PendingIntentUtil
import church.life.app.util.Settings
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.viewmodel.appstate.isDebuggingMode
import church.life.lccommon.viewmodel.appstate.isWeekend
import church.life.lccommon.viewmodel.appstate.isAutoCheckInFeatureEnabled
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled
import church.life.lccommon.viewmodel.appstate.allowOnlyOneAutoCheckInPerDay
import church.life.lccommon.viewmodel.appstate.willCheckAttendance
import church.life.lccommon.viewmodel.appstate.myLocation
import church.life.lccommon.viewmodel.events.onLocationsAppear
import church.life.lccommon.viewmodel.events.onCheckInAppear
import church.life.lccommon.viewmodel.events.onCheckingAttendance

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoCheckInWorker(context: Context, param: WorkerParameters) : CoroutineWorker(context, param) {
    companion object {
        const val WORK_NAME = "AutoCheckInWorker"

        /**
         * Each debug outcome has its own id, separate from the user-facing id, because posting
         * with an id already on screen replaces that notification; this way a skip, a scan result
         * and a failure can all stay visible at once.
         */
        private const val AUTO_CHECK_IN_NOTIFICATION_ID = 2
        private const val NOTIFICATION_ID_SKIP_SCAN = 1001
        private const val NOTIFICATION_ID_SCAN_RESULT = 1000
        private const val NOTIFICATION_ID_CHECK_IN_FAILED = 1002
        private const val NOTIFICATION_TITLE_SKIP_SCAN = "Skip Beacon Scan"
        private const val NOTIFICATION_TITLE_SCAN_RESULT = "Scan Result"
        private const val NOTIFICATION_TITLE_CHECK_IN_FAILED = "Failed to Check In ❌"
        private const val AUTO_CHECK_IN_CHANNEL_ID = "auto_check_in_channel"
    }

    /**
     * Runs the whole job on Dispatchers.Default in a fixed order: gate checks, a ten-second beacon
     * scan, an optional debug notification, then the check-in attempt. Only an unexpected
     * exception or a failed check-in after a beacon was found returns failure; every skip returns
     * success.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.Default) {
        try {
            // Check if the worker should proceed with the execution
            if (!hasAllConditionsToAutoCheckIn()) return@withContext Result.success()

            // Scan for nearby beacons
            val scanResult = BeaconScanUtil.scanForBeacons(10000L)

            // Show the scan result if the Debugging Mode is enabled
            if (AppViewModel.model.stateFlow.value.isDebuggingMode) showTestNotificationWithScanResult(scanResult)

            // Check if we found any Beacon. If beacon is null, we stop the worker
            if (scanResult?.bluetoothId == null) {
                // A missing scan result and a result without a bluetoothId are treated the same,
                // as a normal outcome rather than an error.
                trackAutoCheckInBackgroundAttempt("No Beacon Found")
                return@withContext Result.success()
            }

            // Beacon is found, we try to Check In automatically
            return@withContext performCheckInAndShowNotificationIfSuccess(scanResult)
        } catch (ex: CancellationException) {
            // Cancellation is rethrown before the generic catch so that a stopped worker
            // propagates cancellation instead of being logged as an error and reported as failure.
            throw ex
        } catch (ex: Exception) {
            // The cause is tracked as it stands, so it is null when the exception was thrown
            // without a cause.
            TrackingUtil.trackEvent(TrackingEvent.ERROR, mapOf(
                    TrackingParameter.CONTEXT to "Auto Check-In Error",
                    TrackingParameter.MESSAGE to ex.localizedMessage,
                    TrackingParameter.ERROR to ex.cause
            ))
            return@withContext Result.failure()
        }
    }

    /**
     * The check-in call gives no return value here, so success is inferred by reading
     * milestones.attendanceGroup from the state once onCheckingAttendance has returned. A non-null
     * group means success; null means the beacon was found but attendance was not registered.
     */
    private suspend fun performCheckInAndShowNotificationIfSuccess(scanResult: BeaconScanResult): Result {
        // Perform Check In
        AppViewModel.model.onCheckingAttendance(isChurchOnline = false, isAutoCheckIn = true)

        // If Check In is successful, we show a Notification
        return if (AppViewModel.model.stateFlow.value.milestones.attendanceGroup != null) {
            // The date is stored before anything is shown so that the once-per-day gate in
            // hasAllConditionsToAutoCheckIn sees it on the next run.
            setLastDateOfSuccessfulAutoCheckInToCurrent()

            val context = applicationContext
            showAutoCheckInNotification(
                    context,
                    context.resources.getString(R.string.auto_check_in_notification_title),
                    context.resources.getString(R.string.auto_check_in_notification_description),
            )
            trackAutoCheckInBackgroundAttempt(
                    "Successfully Checked In",
                    mapOf(TrackingParameter.TIME_SPENT_ON_SCAN_MS to scanResult.timeSpentOnScanMs)
            )
            Result.success()
        }

        // The Check In failed, we show a Notification
        else {
            // The user is told about a failed attempt only in debugging mode; otherwise the
            // failure is only tracked.
            if (AppViewModel.model.stateFlow.value.isDebuggingMode) {
                showAutoCheckInNotification(
                        applicationContext,
                        NOTIFICATION_TITLE_CHECK_IN_FAILED,
                        "No attendance group\n(Debug Mode)",
                        NOTIFICATION_ID_CHECK_IN_FAILED
                )
            }
            trackAutoCheckInBackgroundAttempt(
                    "Beacon found but failed to Checked In",
                    mapOf(
                            TrackingParameter.TIME_SPENT_ON_SCAN_MS to scanResult.timeSpentOnScanMs,
                    )
            )
            Result.failure()
        }
    }

    /**
     * Applies the gates in sequence and stops at the first one that fails, tracking its reason.
     * Local checks (weekend, daily limit, permissions, settings) run before the account renewal,
     * and each later check depends on the event called just before it, so reordering them would
     * make checks read stale state.
     */
    private suspend fun hasAllConditionsToAutoCheckIn(): Boolean = withContext(Dispatchers.Default) {
        // This snapshot is enough only for the early checks; after the account and event calls
        // below, the state is read again from stateFlow because those calls replace it.
        val state = AppViewModel.model.stateFlow.value
        val isDebuggingMode = state.isDebuggingMode

        // Check if today is the weekend, otherwise, we do not perform scanning
        if (!state.isWeekend) {
            if (isDebuggingMode) showAutoCheckInNotification(
                    applicationContext,
                    NOTIFICATION_TITLE_SKIP_SCAN,
                    "It's not the weekend\n(Debug Mode)",
                    NOTIFICATION_ID_SKIP_SCAN
            )

            trackAutoCheckInBackgroundAttempt("It's not the weekend")

            return@withContext false
        }

        // Check if last successful Auto Check-In was registered
        val currentDate = getCurrentFormattedDate()
        val lastDateOfSuccessfulAutoCheckIn = Settings.settings().lastDateOfSuccessfulAutoCheckIn
        // A plain string comparison of day-level dates. A stored value that was never set, or one
        // written on a different calendar day, does not match, so the run counts as not yet done
        // today.
        val alreadyDidAutoCheckInToday = lastDateOfSuccessfulAutoCheckIn == currentDate

        // If we already did Auto Check In today and we allow only one Auto Check In per day, we stop the Worker
        if (state.allowOnlyOneAutoCheckInPerDay && alreadyDidAutoCheckInToday) {
            if (isDebuggingMode) showAutoCheckInNotification(
                    applicationContext,
                    NOTIFICATION_TITLE_SKIP_SCAN,
                    "Auto Check-In is allowed only once per day\n(Debug Mode)",
                    NOTIFICATION_ID_SKIP_SCAN
            )

            trackAutoCheckInBackgroundAttempt("Auto Check-In is allowed only once per day")

            return@withContext false
        }

        // Check if App has permissions to scan for Beacons
        if (!BeaconScanUtil.hasPermissionsForBeaconScan(true)) {
            if (isDebuggingMode) showAutoCheckInNotification(
                    applicationContext,
                    NOTIFICATION_TITLE_SKIP_SCAN,
                    "No permissions for Auto Check-In\n(Debug Mode)",
                    NOTIFICATION_ID_SKIP_SCAN
            )

            trackAutoCheckInBackgroundAttempt("No permissions for Auto Check-In")

            return@withContext false
        }

        // Check if all the needed requirements satisfied to Auto Check In:
        // * Feature is enabled
        // * Auto Check-In is enabled for Settings
        // * User is enrolled in campus
        if (!state.isAutoCheckInFeatureEnabled ||
                !state.isAutoCheckInEnabled ||
                !state.milestones.hasEnrolled) {
            if (isDebuggingMode) showAutoCheckInNotification(
                    applicationContext,
                    NOTIFICATION_TITLE_SKIP_SCAN,
                    "Missed required settings to enable Auto Check-In\n(Debug Mode)",
                    NOTIFICATION_ID_SKIP_SCAN
            )

            trackAutoCheckInBackgroundAttempt("Missed required settings to enable Auto Check-In")

            return@withContext false
        }

        // Renew authentication if needed and retrieve the user's profile
        AccountUtil.renewAuthIfNeededAndRetrieveProfile()

        // Check if user is logged in, if not, we stop the worker
        if (!AppViewModel.model.stateFlow.value.account.isLoggedIn) {
            if (isDebuggingMode) showAutoCheckInNotification(
                    applicationContext,
                    NOTIFICATION_TITLE_SKIP_SCAN,
                    "You aren't logged in\n(Debug Mode)",
                    NOTIFICATION_ID_SKIP_SCAN
            )

            trackAutoCheckInBackgroundAttempt("You aren't logged in")

            return@withContext false
        }

        // Run the "Locations Appear" Event before performing a Check In
        AppViewModel.model.onLocationsAppear()

        // If no location is selected or if the Online Campus is selected, we stop the Worker
        val myLocation = AppViewModel.model.stateFlow.value.myLocation
        // An unselected campus and the online campus are both excluded, since a beacon scan has no
        // meaning for either.
        if (myLocation == null || myLocation.isChurchOnline) {
            if (isDebuggingMode) showAutoCheckInNotification(
                    applicationContext,
                    NOTIFICATION_TITLE_SKIP_SCAN,
                    "Auto Check-In is not available for this campus or if campus is not selected\n(Debug Mode)",
                    NOTIFICATION_ID_SKIP_SCAN
            )

            trackAutoCheckInBackgroundAttempt("Auto Check-In is not available for this campus")

            return@withContext false
        }

        // Run the "Check In Appear" Event to calculate the "willCheckAttendance" property
        onCheckInAppear(AppViewModel.model)

        // If he's not asked to check or he already checked in, we stop the Worker
        if (!AppViewModel.model.stateFlow.value.willCheckAttendance) {
            if (isDebuggingMode) showAutoCheckInNotification(
                    applicationContext,
                    NOTIFICATION_TITLE_SKIP_SCAN,
                    "You've already Checked In this week\n(Debug Mode)",
                    NOTIFICATION_ID_SKIP_SCAN
            )

            trackAutoCheckInBackgroundAttempt("You've already Checked In this week")

            return@withContext false
        }

        // Reached only when every gate passed, so the caller may start the scan.
        return@withContext true
    }

    /**
     * Called before every notification. Re-creating a channel with an existing id does not create
     * a duplicate; at most it updates the name and description. The NotificationChannel type needs
     * API 26, hence the version guard at the call site.
     */
    private fun createNotificationChannelForAutoCheckIn(context: Context) {
        val name = context.resources.getString(R.string.auto_check_in_notification_channel_name)
        val descriptionText = context.resources.getString(R.string.auto_check_in_notification_channel_description)
        val channel = NotificationChannel(AUTO_CHECK_IN_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = descriptionText
        }

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Every notification from this worker, debug or real, uses the same channel, icon, accent
     * colour and tap target, and is dismissed when tapped.
     */
    private fun getAutoCheckInNotification(context: Context, title: String, description: String): Notification =
            NotificationCompat.Builder(context, AUTO_CHECK_IN_CHANNEL_ID).apply {
                setSmallIcon(R.drawable.ic_small_logo)
                setContentTitle(title)
                setContentText(description)
                setContentIntent(getPendingIntentToAttendanceModal(context))
                setAutoCancel(true)
                setColor(ContextCompat.getColor(context, R.color.colorAccent))
                // Raw integers are passed where the library's priority and visibility constants
                // are expected. On API 26 and later the channel importance set above governs
                // instead of this priority.
                setPriority(2)
                setVisibility(1)
            }.build()

    /**
     * Uses the device's default time zone and locale. The format keeps only day, month and year,
     * so any two runs on the same local calendar day yield equal strings.
     */
    private fun getCurrentFormattedDate(): String {
        val currentDate = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

        return dateFormat.format(currentDate.time)
    }

    /**
     * Request code 0 is used for every notification, so all of them share one PendingIntent slot,
     * and the flag from PendingIntentUtil decides how an existing one is reused.
     */
    private fun getPendingIntentToAttendanceModal(
            context: Context
    ) = PendingIntent.getActivity(
            context,
            0,
            Intents.toHome(context = context, showCheckInModal = true).apply {
                // If the home screen is already in the task, the activities above it are cleared
                // and the existing instance receives the intent instead of a new one being
                // stacked.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            },
            PendingIntentUtil.getUpdateCurrentFlag()
    )

    /**
     * The only writer of the value read by the once-per-day gate, and it is called only after a
     * confirmed check-in.
     */
    private fun setLastDateOfSuccessfulAutoCheckInToCurrent() {
        Settings.settings().lastDateOfSuccessfulAutoCheckIn = getCurrentFormattedDate()
    }

    /**
     * The default id is the user-facing one; the debug paths pass their own ids so they never
     * overwrite the success notification.
     */
    private fun showAutoCheckInNotification(
            context: Context,
            title: String,
            description: String,
            notificationId: Int = AUTO_CHECK_IN_NOTIFICATION_ID
    ) {
        // Create the Notification Channel if it didn't exist prior to this notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelForAutoCheckIn(context)
        }

        with(NotificationManagerCompat.from(context)) {
            // Posting again with the same id replaces the earlier notification rather than adding
            // another.
            notify(notificationId, getAutoCheckInNotification(context, title, description))
        }
    }

    /**
     * Debug only: it reports either that no beacon was seen or the detected bluetoothId with the
     * scan duration, using the same null test as doWork.
     */
    private fun showTestNotificationWithScanResult(scanResult: BeaconScanResult?) {
        // Show a Notification
        val context = applicationContext
        showAutoCheckInNotification(
                context = context,
                title = NOTIFICATION_TITLE_SCAN_RESULT,
                description =
                if (scanResult?.bluetoothId == null) "No beacons nearby\n(Debug Mode)"
                else "Major Id: ${scanResult.bluetoothId}; Time spent on scan: ${scanResult.timeSpentOnScanMs} ms\n(Debug Mode)",
                notificationId = NOTIFICATION_ID_SCAN_RESULT
        )
    }

    /**
     * Every tracking call in the worker goes through here with the same event type. Entries in
     * customParameters are added after MESSAGE, so a custom entry with that key would override the
     * message.
     */
    private fun trackAutoCheckInBackgroundAttempt(
            message: String,
            customParameters: Map<TrackingParameter, Any?> = emptyMap(),
    ) {
        TrackingUtil.trackEvent(
                TrackingEvent.AUTO_CHECK_IN_BACKGROUND_ATTEMPT,
                mapOf(TrackingParameter.MESSAGE to message) + customParameters
        )
    }
}
