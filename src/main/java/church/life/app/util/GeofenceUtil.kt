/*
 * Registers the user's campus locations as device geofences and posts at most one check-in
 * notification per day when the user enters one. setupLocationGeofences must run first, because it
 * sets the lateinit context and geofencingClient that every later step reads. It then watches the
 * app state's location list, turns the first usable list into Geofence objects in geofenceList and
 * registers them with one cached broadcast PendingIntent. onEnteredGeofence and onExitedGeofence
 * are the public entry points for transitions. handleLogOut removes the geofences through that
 * same PendingIntent and resets the list and the stored notification date.
 */
package church.life.app.util

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import church.life.app.R
import church.life.app.broadcastReceivers.GeofenceBroadcastReceiver
import church.life.app.extensions.hasBackgroundLocationPermissionGranted
import church.life.app.extensions.hasLocationPermissionGranted
import church.life.app.intents.Intents
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingEvent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.viewmodel.appstate.isDebuggingMode
import church.life.lccommon.viewmodel.appstate.isWeekend
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Handles usage of the Geofencing Client: create geofences, handle
 * them when user is near, remove them when user logs out.
 */
@Instrumented
object GeofenceUtil {

    /**
     * Set by setupLocationGeofences; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Application

    /**
     * Lives for the whole process; cleanup cancels only its children, so setupAndAddGeofences can
     * launch into it again after a logout.
     */
    private val scope = MainScope()

    /**
     * Same lateinit rule as context; cleanup and addGeofences both need it.
     */
    private lateinit var geofencingClient: GeofencingClient
    /**
     * Cached so that removal in cleanup is given the same PendingIntent the geofences were
     * registered with; cleanup nulls it so the next registration builds a new one.
     */
    private var geofencePendingIntent: PendingIntent? = null
    /**
     * Stays null until a non-empty location list arrives, and is replaced with a new list on each
     * such list; while null, the safe calls on it do nothing and the request gets no geofences.
     */
    private var geofenceList: LinkedList<Geofence>? = null

    /**
     * Add a list of locations as geofences that will trigger a "you should
     * check-in now!" notification. These are registered with the OS, and as
     * such will be listened to at all times on the device. This is also why
     * a background location permission is needed at this point.
     */
    private fun addGeofences() {
        // Without both foreground and background location permission, nothing is registered and no
        // failure is tracked; setup is not retried here when permission is granted later.
        if (!checkPermissions()) {
            return
        }

        // The call returns a Task at once; the listeners below run later, after this function has
        // returned.
        geofencingClient.addGeofences(getGeofencingRequest(), getGeofencePendingIntent()).let {
            it.addOnSuccessListener {
                LogInstrumentation.d("GeofenceUtil", "SUCCESS")
                // Debugging mode is read when the callback fires, not when registration started.
                if (AppViewModel.model.stateFlow.value.isDebuggingMode) {
                    Toast.makeText(context, "Geofence was successfully setup!", Toast.LENGTH_LONG).show()
                }
            }

            it.addOnFailureListener { e: Exception ->
                LogInstrumentation.e("GeofenceUtil", "Geofences not added: " + e.message)

                // The exception message may be null, and it is passed on unchanged as the error
                // parameter.
                TrackingUtil.trackEvent(
                        TrackingEvent.GEOFENCING_ERROR,
                        mapOf(TrackingParameter.ERROR to e.message)
                )

                if (AppViewModel.model.stateFlow.value.isDebuggingMode) {
                    Toast.makeText(context, "Failed to setup Geofence!", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    internal fun addLocationsToGeofenceList(list: List<SharedLocation>) {
        // Each location becomes one circular geofence with a radius of 300 metres, keyed by its
        // campus code so that transitions can be matched back to a campus.
        list.forEach {
            val coordinate = it.locationCoordinate
            // The coordinate pair is read as first = latitude, second = longitude.
            val latitude = coordinate?.first
            val longitude = coordinate?.second
            if (latitude == null || longitude == null) {
                return@forEach
            }

            // A campus code is required because it becomes the geofence request ID.
            if (it.campusCode.isEmpty()) {
                return@forEach
            }

            // If the builder rejects a location with IllegalArgumentException, only that location
            // is skipped and the rest are still added.
            try {
                geofenceList?.add(
                        Geofence.Builder()
                                .setRequestId(it.campusCode)
                                .setCircularRegion(
                                        latitude,
                                        longitude,
                                        300.0f
                                )
                                .setExpirationDuration(-1L)
                                .setTransitionTypes(3)
                                .setLoiteringDelay(60000)
                                .build()
                )
            } catch (iae: IllegalArgumentException) {
                return@forEach
            }
        }
    }

    /**
     * Returns the state of the required permissions.
     */
    private fun checkPermissions() = context.hasLocationPermissionGranted(true)
            && context.hasBackgroundLocationPermissionGranted()

    /**
     * Cleanup geofences, stop listening (on the device) for updates, and reset
     * the date the check-in notification was last shown.
     */
    private fun cleanup() {
        // The collector is cancelled before the geofences are removed, so a location list that
        // arrives late cannot register geofences again after removal.
        CheckInUtil.clear()
        // Stops waiting for locations if they had not arrived yet; the scope itself stays usable
        // for the next setup.
        scope.coroutineContext.cancelChildren()

        // If the cached intent is null, getGeofencePendingIntent builds one for the same receiver
        // with request code 0.
        geofencingClient.removeGeofences(getGeofencePendingIntent()).let {
            it.addOnSuccessListener {
                LogInstrumentation.d("GeofenceUtil", "Geofences removed successfully during cleanup.")
            }.addOnFailureListener { exception ->
                LogInstrumentation.e(
                        "GeofenceUtil",
                        "Failed to remove geofences during cleanup: ${exception.message}"
                )
            }
        }
        geofencePendingIntent = null
        geofenceList?.clear()
        // This lets a user who logs in again get a notification on the same day.
        clearLastDateCheckInNotificationWasShown()
    }

    private fun clearLastDateCheckInNotificationWasShown() {
        // An empty string never equals a formatted date, so the once-per-day check in
        // shouldShowCheckInNotification passes next time.
        Settings.settings().lastDateCheckInNotificationWasShown = ""
    }

    /**
     * Represent the current date.
     */
    private fun getCurrentFormattedDate(): String {
        // The formatted day/month/year is compared as a string, so notifications are limited per
        // calendar day in the device's time zone.
        val currentCal = Calendar.getInstance()
        return SimpleDateFormat(
            "dd/MM/yyyy",
            Locale.getDefault()
        ).format(currentCal.time)
    }

    /**
     * Get geofence pending intent.
     */
    private fun getGeofencePendingIntent(): PendingIntent {
        geofencePendingIntent?.let {
            return it
        }

        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        // From Android 12 the intent must be mutable so that Play services can fill in the
        // geofence event extras when it fires the broadcast.
        val flags = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PendingIntent.FLAG_CANCEL_CURRENT
        } else {
            @Suppress("INLINE_FROM_HIGHER_PLATFORM")
            PendingIntent.FLAG_MUTABLE
        }

        geofencePendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags)
        return geofencePendingIntent as PendingIntent
    }

    /**
     * Get geofencing request.
     */
    private fun getGeofencingRequest(): GeofencingRequest {
        val builder = GeofencingRequest.Builder()

        // If the device is already inside a geofence when it is registered, an enter transition
        // fires right away instead of waiting for the next crossing.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
        geofenceList?.let {
            builder.addGeofences(it)
        }

        return builder.build()
    }

    /**
     * Triggered when the user enters a geofence.
     */
    @JvmStatic
    fun onEnteredGeofence(
        context: Context,
        name: String?
    ) {
        // Every gate, from settings to date, login and weekend, is checked inside
        // showCheckInNotificationIfNeeded; name is used only for logging.
        showCheckInNotificationIfNeeded(context, name)
    }

    /**
     * Triggered when the user exits a geofence.
     */
    @JvmStatic
    fun onExitedGeofence(context: Context) {
        // ID 1 is the same ID the check-in notification is posted with, so leaving a geofence
        // removes it.
        NotificationManagerCompat.from(context).cancel(1)
    }

    /**
     * Update last date.
     */
    private fun setLastDateCheckInNotificationWasShownToCurrent() {
        Settings.settings().lastDateCheckInNotificationWasShown = getCurrentFormattedDate()
    }

    private fun setupAndAddGeofences() {
        // map plus distinctUntilChanged means an equal location list does not rebuild the
        // geofences.
        scope.launch {
            AppViewModel.model.stateFlow
                    .map { it.location.locations }
                    .distinctUntilChanged()
                    .collect {
                        // An empty list keeps the collector waiting for the next emission instead
                        // of ending setup.
                        if (it.isEmpty()) {
                            return@collect
                        }

                        // A fresh list per emission keeps locations from an earlier list out of
                        // the request.
                        geofenceList = LinkedList<Geofence>()
                        addLocationsToGeofenceList(it)
                        // If every location was skipped, nothing is registered and the collector
                        // keeps waiting.
                        if (geofenceList.isNullOrEmpty()) {
                            return@collect
                        }
                        addGeofences()
                        // Cancelling inside collect stops the flow after the first location list
                        // that gives geofences, so geofences are registered once per setup and later
                        // location changes are not re-registered.
                        cancel()
                    }
        }
    }

    /**
     * Only if check-in notifications are enabled, we haven't shown one today yet,
     * the user is logged in, and it is the weekend (always on staging), check-in.
     */
    private fun shouldShowCheckInNotification(): Boolean {
        // Checks run from cheapest to costliest; staging skips only the weekend rule, not the
        // setting, date or login checks.
        if (!Settings.settings().showCheckinNotifications) {
            return false
        }

        if (Settings.settings().lastDateCheckInNotificationWasShown == getCurrentFormattedDate()) {
            return false
        }

        if (!AccountUtil.isLoggedIn) {
            return false
        }

        val isStagingEnvironment = EnvironmentUtil.current == Environment.STAGING
        if (isStagingEnvironment) {
            return true
        }

        return AppViewModel.model.stateFlow.value.isWeekend
    }

    /**
     * Shows a notification.
     */
    private fun showCheckInNotificationIfNeeded(
        context: Context,
        name: String?
    ) {
        if (!shouldShowCheckInNotification()) {
            return
        }

        // The date is stored before the barcode check, so later entries on the same day stop at
        // the date check whether or not a notification gets posted below.
        setLastDateCheckInNotificationWasShownToCurrent()

        val header = context.resources.getString(R.string.checkin_card_body)
        val message = context.resources.getString(R.string.entered_geofence_milestones)
        LogInstrumentation.d("GeofenceUtil", message + ": " + name)

        // CLEAR_TOP with SINGLE_TOP brings an existing check-in screen forward instead of stacking
        // a new one.
        val checkInIntent = Intents.toCheckinCard(context).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }

        // With request code 0 and the update-current flag, this PendingIntent is reused, and its
        // extras are refreshed on each notification.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            checkInIntent,
            PendingIntentUtil.getUpdateCurrentFlag()
        )

        val notificationManager =
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        val channelId = "checkin_channel_01"

        // Channels exist only from Android O; creating one again with the same ID on later calls
        // does not add a duplicate.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channelName = context.resources.getString(R.string.app_name)

            val mChannel = NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
            )

            notificationManager.createNotificationChannel(mChannel)
        }

        var notificationBuilder =
                NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_barcode)
                        .setContentTitle(header)
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                        .setPriority(2)
                        .setVisibility(1)

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationBuilder = notificationBuilder
                    .setChannelId(channelId)
        }

        // The barcode is generated fresh for each notification at 200 by 200.
        val qrCode = CheckInUtil.generateBarcode(
                200,
                200,
                30,
                30
        )

        // The notification is posted only with a barcode; without one, the user sees nothing.
        if (qrCode != null) {
            notificationBuilder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(qrCode)
                    .setSummaryText(message)
            )

            notificationManager.notify(1, notificationBuilder.build())
        } else {
            LogInstrumentation.w("GeofenceUtil", "No barcode?! I'll see myself out.")
        }
    }

    /**
     * Cancels any shown notification and does some necessary cleanup as well.
     */
    fun handleLogOut(activity: Activity) {
        // The activity is passed only as the Context used to cancel notification 1.
        onExitedGeofence(activity)
        cleanup()
    }

    /**
     * Initializes variables used by this module.
     *
     * It also triggers location geofences setup and add and the general
     * requirements toward showing a check-in card to trigger.
     */
    fun setupLocationGeofences(context: Application) {
        // Both fields are reassigned on each call, so a later setup replaces the earlier context
        // and client.
        this.context = context
        geofencingClient = LocationServices.getGeofencingClient(context)

        // With check-in notifications turned off, no collector is started and no geofences are
        // registered by this call.
        if (Settings.settings().showCheckinNotifications) {
            setupAndAddGeofences()
        }
    }
}
