package church.life.app.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.model.Optional
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.LocationPermissionStatus
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.getLocationPermissions
import church.life.lccommon.utils.locationPermissionStatus
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.events.updateCurrentLocation
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.subjects.BehaviorSubject

/**
 * Location utilities for request the user to determine its position, checking if that request has been authorized and for looking up client side locations.
 */
object LocationUtil {

    /** Location request code. */
    const val REQUEST_CODE = 101

    /** Client that delivers the user's current coordinates. */
    private var locationClient: FusedLocationProviderClient? = null

    /** Scope for location update coroutines. */
    private val scope = MainScope()

    /** The latest fix the updates brought, for the older milestones helpers (none until then). */
    @JvmStatic
    val currentLocation: BehaviorSubject<Optional<Location>> = BehaviorSubject.createDefault(Optional<Location>(null))

    /** Callback that forwards location updates to the view model. */
    private val locationCallback: LocationCallback = object : LocationCallback() {
        // Updates arrive on the main looper given at registration. Each fix is handed to the view
        // model from a main-scope coroutine, and a result with no last location is dropped.
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let {
                currentLocation.onNext(Optional(it))
                scope.launch {
                    AppViewModel.model.updateCurrentLocation(it.latitude, it.longitude)
                }
            }
        }
    }

    /** Platform listener used instead of [locationCallback] where Play services are missing. */
    private var platformLocationManager: LocationManager? = null
    private val platformListener = LocationListener { location ->
        currentLocation.onNext(Optional(location))
        scope.launch {
            AppViewModel.model.updateCurrentLocation(location.latitude, location.longitude)
        }
    }

    /**
     * The fused provider needs Google Play services; where they are missing (e.g. a device or host
     * without them) the platform's location manager answers instead.
     */
    private fun hasPlayServices(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /** Newest last-known fix of the enabled platform providers, if any. */
    private fun platformLastLocation(manager: LocationManager): Location? =
        manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }

    /**
     * Look up location model from the system's internal state by guid.
     * @param guid guid for the location in question.
     * @return [SharedLocation] model requested.
     */
    @JvmStatic
    fun locationByGuid(guid: String?): SharedLocation? {

        // Reads a snapshot of the current state. A guid that matches nothing, including null,
        // returns null, and if guids repeat the first in list order wins.
        val state = AppViewModel.model.stateFlow.value
        return state.location.locations.firstOrNull { it.guid == guid }
    }

    /**
     * Switch to the settings app so the user can explicitly modify permissions.
     * @param context Context for the currently active activity.
     */
    private fun openAppSettings(context: FragmentActivity) {

        // The "package:" scheme tells the details screen which app to show.
        val url = "package:" + context.packageName
        val uri = Uri.parse(url)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Settings opens in its own task rather than on top of this app's back stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Indicates if user tracking been permitted.
     * @return true if permission is granted, false otherwise.
     */
    val authorized: Boolean
        get() = locationPermissionStatus() == LocationPermissionStatus.ALLOWED

    /**
     * Get current user location for the specified activity.
     * @param activity Activity the requester originates from.
     * @param onSuccessListener Listener to call when results are returned.
     */
    fun getCurrentUserLocation(activity: Activity, onSuccessListener: OnSuccessListener<Location?>) {
        if (!hasPlayServices(activity)) return getCurrentUserLocation(activity as Context, onSuccessListener)

        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity)
        getCurrentUserLocation(fusedLocationProviderClient, onSuccessListener)
    }

    /**
     * Present a helpful warning to the user suggesting if/how to enable location permissions.
     * @param activity Activity where the request originates.
     * @param screen Screen that is active for tracking purposes.
     */
    fun presentLocationWarning(activity: FragmentActivity, screen: TrackingScreen?) {

        // The root locale keeps the comparison independent of the device language. Samsung devices
        // get their own wording, and every other manufacturer gets the Google text.
        val explanation = if (Build.MANUFACTURER.lowercase(Locale.ROOT) == "samsung")
            activity.resources.getString(R.string.milestones_location_permissions_explain_body_samsung)
        else
            activity.resources.getString(R.string.milestones_location_permissions_explain_body_google)


        // Track location permissions dialog
        TrackingUtil.trackButtonAction(TrackingComponent.DIALOG, TrackingAction.OPENED, null, "Location Permissions Are Denied")

        // Both handlers record the tap against the given screen before acting. Only the settings
        // handler leaves the app.
        val settingsButtonTapped = { _: DialogInterface?, _: Int ->

            // Track buttons
            TrackingUtil.trackButtonTap(screen, activity.getString(R.string.settings))

            // Open settings
            openAppSettings(activity)
        }
        val dismissButtonTapped = { _: DialogInterface?, _: Int ->

            // Track buttons
            TrackingUtil.trackButtonTap(screen, activity.getString(R.string.dismiss))
        }

        // Settings sits on the negative button and dismiss on the positive, so the visible order
        // differs from the usual confirm/cancel layout.
        val dialog = MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.milestones_location_permissions_explain_title)
            .setMessage(explanation)
            .setNegativeButton(R.string.settings, settingsButtonTapped)
            .setPositiveButton(R.string.milestones_location_permissions_explain_dismiss, dismissButtonTapped)
            .create()

        dialog.show()
    }

    /**
     * Request location authorization if it hasn't already been granted.
     */
    fun requestLocationAuthorization(activity: Activity) {

        // When permission is already allowed, nothing is tracked or requested. Otherwise the
        // outcome is delivered to the activity's permission result callback with REQUEST_CODE
        // (101).
        if (!authorized) {

            // Track native dialog
            TrackingUtil.trackButtonAction(TrackingComponent.DIALOG, TrackingAction.OPENED, null, "Stock Location Permissions Dialog")

            ActivityCompat.requestPermissions(activity, getLocationPermissions(), REQUEST_CODE)
        }
    }

    /**
     * Start updating the current coordinate.
     */
    fun startUpdatingCurrentCoordinate(
        context: Context,
        intervalMilliseconds: Long = 1000,
        minUpdateIntervalMilliseconds: Long = 500,
        minUpdateDistanceMeters: Float = 1f,
        maxUpdates: Int = 2
    ) {

        // The interval, minimum interval, distance and update-count arguments all flow into this
        // request. With the defaults, a high-accuracy fix is asked for every 1000 ms.
        val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMilliseconds)
            .setMinUpdateIntervalMillis(minUpdateIntervalMilliseconds)
            .setMinUpdateDistanceMeters(minUpdateDistanceMeters)
            .setMaxUpdates(maxUpdates)
            .setWaitForAccurateLocation(true)
            .build()

        if (!hasPlayServices(context)) {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            platformLocationManager = manager
            platformLastLocation(manager)?.let { platformListener.onLocationChanged(it) }
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMilliseconds, minUpdateDistanceMeters, platformListener, Looper.getMainLooper())
            return
        }

        // stopUpdatingCurrentCoordinate only reaches the client stored here, so starts and stops
        // are expected to be paired.
        locationClient = LocationServices.getFusedLocationProviderClient(context)
        locationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    /**
     * Stop updating the current coordinate.
     */
    fun stopUpdatingCurrentCoordinate() {

        // The same callback object used at registration must be passed here. Clearing the client
        // makes a repeated stop do nothing.
        locationClient?.removeLocationUpdates(locationCallback)
        locationClient = null
        platformLocationManager?.removeUpdates(platformListener)
        platformLocationManager = null
    }

    /**
     * Get current user location for the specified context.
     * @param context Context where the location request originates.
     * @param onSuccessListener Listener to call when results are returned.
     */
    fun getCurrentUserLocation(context: Context, onSuccessListener: OnSuccessListener<Location?>) {
        if (!hasPlayServices(context)) {
            platformLastLocation(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)?.let { onSuccessListener.onSuccess(it) }
            return
        }

        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        getCurrentUserLocation(fusedLocationProviderClient, onSuccessListener)
    }

    /**
     * Get current user location for the specified fusedLocationProviderClient and location success listener.
     * @param fusedLocationProviderClient Location provider client to use.
     * @param onSuccessListener Listener to call when results are returned.
     */
    private fun getCurrentUserLocation(fusedLocationProviderClient: FusedLocationProviderClient, onSuccessListener: OnSuccessListener<Location?>) {

        // The cached location is delivered first, if there is one, and a fresh fix is requested
        // afterwards. The listener can therefore be called twice, and a null cached value is
        // skipped.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->

            location?.let {
                onSuccessListener.onSuccess(it)
            }

            // Request one more accurate fix and stop after the first result
            val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000)
                .setMaxUpdates(2)
                .setWaitForAccurateLocation(true)
                .build()

            fusedLocationProviderClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    onSuccessListener.onSuccess(locationResult.lastLocation)
                    // The callback removes itself after its first result so the listener stops
                    // firing.
                    fusedLocationProviderClient.removeLocationUpdates(this)
                }
            }, Looper.getMainLooper())
        }
    }
}
