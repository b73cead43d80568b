/*
 * Shows the locations list next to a map, with one pin per loaded location that has coordinates,
 * and centres the camera on the device's first location fix or on a fixed fallback point.
 * onViewCreated starts loading the map, builds a location client and starts a locations sync. Once
 * the client connects, it either asks for location permission or goes straight to
 * onPrepareLocation, which uses the last known location or waits for one update. The map, the data
 * and the location fix can each arrive first, so onMapReady and the sync callback replay the
 * camera move, the markers or the distance sync. onDestroyView removes any pending listener and
 * disconnects the client.
 */
package church.life.app.ui.locations

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import church.life.app.R
import church.life.app.util.AppMessagesUtil
import church.life.task.SyncTasks

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import nuclei.task.Result

class LocationsListWithMapsFragment : LocationsListFragment(), OnMapReadyCallback {
    /**
     * Built in onViewCreated only when an activity is attached; it stays null if building fails,
     * which turns off every location step.
     */
    var client: GoogleApiClient? = null
    /**
     * Non-null only while a one-shot update request is outstanding, so onDestroyView knows whether
     * a listener still has to be unregistered.
     */
    var locationListener: LocationListener? = null
    /**
     * Null until onMapReady; camera moves and marker passes before then are skipped, which is why
     * onMapReady repeats both.
     */
    var map: GoogleMap? = null

    /**
     * Always reports false for this fragment.
     */
    fun isDataRefreshEnabled(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_locations_with_maps, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleanup runs only for a connected client; a client that never connected is left as it
        // is.
        client?.let { client ->
            if (client.isConnected) {
                locationListener?.let { listener ->
                    LocationServices.FusedLocationApi.removeLocationUpdates(client, listener)
                    locationListener = null
                }
                // Ends the activity's automatic management of the client before the explicit
                // disconnect.
                activity?.let { client.stopAutoManage(it) }
                client.disconnect()
            }
        }
    }

    /**
     * Only the first fix is stored and moves the camera, so later fixes leave the camera alone.
     * Once locationsSynced is true, each call still starts a distance sync, using the stored first
     * fix rather than the new one.
     */
    fun onLocation(location: Location) {
        if (myLocation == null) {
            this.myLocation = location
            onLocation(LatLng(location.latitude, location.longitude))
        }
        if (locationsSynced) {
            myLocation?.let { SyncTasks.distances(it) }
        }
    }

    override fun onLocationsLoad() {
        super.onLocationsLoad()
        // The map and the adapter arrive independently, so markers are drawn only once both exist
        // and an activity is attached.
        if (map != null && adapter != null && activity != null) {
            val map = this.map!!
            val adapter = this.adapter!!
            val activity = this.activity!!
            // Removes the pins from any earlier pass so that reloading does not duplicate them.
            map.clear()
            var i = 0
            val n = adapter.itemCount
            // One descriptor is rasterized per pass and shared by every marker.
            val descriptor = createBitmapDescriptor(activity, R.drawable.ic_location_pin_black)
            // The guard stops the do-while from reading item 0 of an empty adapter. With n = 3 it
            // reads items 0, 1 and 2.
            if (n > 0) {
                do {
                    val location = adapter.getItem(i++)!!
                    val latitude = location.latitude
                    val longitude = location.longitude
                    // A location that lacks either coordinate gets no marker but is still recycled
                    // below.
                    if (latitude != null && longitude != null) {
                        val latLng = LatLng(latitude, longitude)
                        val options = MarkerOptions()
                        options.position(latLng)
                        options.title(location.name)
                        options.icon(descriptor)
                        map.addMarker(options)
                    }
                    // Each item from getItem is handed back after its fields are read, whether or
                    // not it produced a marker.
                    adapter.onRecycleItem(location)
                } while (i < n)
            }
        }
    }

    /**
     * Turns on the blue-dot layer only when fine location is already granted; otherwise
     * onPrepareLocation turns it on later. It then centres the camera and draws markers for any
     * data that loaded before the map did.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        val settings = map!!.uiSettings
        settings.isCompassEnabled = true
        settings.isZoomControlsEnabled = true
        activity?.let { activity ->
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                map?.setMyLocationEnabled(true)
            }
        }
        if (myLocation == null) {
            onLocation(newDefaultLatLng())
        } else {
            myLocation?.let { onLocation(LatLng(it.latitude, it.longitude)) }
        }
        onLocationsLoad()
    }

    /**
     * Called only after fine location is known to be granted, either from onConnected or from
     * onRequestPermissionsResult. It does nothing unless the client is connected.
     */
    fun onPrepareLocation() {
        client?.let { client ->
            if (client.isConnected) {
                try {
                    map?.setMyLocationEnabled(true)
                    val api = LocationServices.FusedLocationApi
                    val location = api.getLastLocation(client)
                    if (location == null) {
                        // No last known location: wait for a single update.
                        locationListener = object : LocationListener {
                            override fun onLocationChanged(location: Location) {
                                LocationServices.FusedLocationApi.removeLocationUpdates(client, this)
                                locationListener = null
                                onLocation(location)
                            }
                        }
                        val request = LocationRequest()
                        // The request ends after one delivery, so at most one fix comes from this
                        // path.
                        request.setNumUpdates(1)
                        api.requestLocationUpdates(client, request, locationListener!!)
                    } else {
                        onLocation(location)
                    }
                } catch (se: SecurityException) {
                    Log.e(TAG, "Error preparing location details", se)
                }
            }
        }
    }

    /**
     * An empty result array does nothing. Only index 0 is checked, which is ACCESS_FINE_LOCATION
     * given the order in LOCATION_PERMISSIONS.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty()) {
            val result = grantResults[0]
            if (result == PackageManager.PERMISSION_GRANTED) {
                onPrepareLocation()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain a SupportMapFragment with this id, or the cast throws; the map
        // is delivered later to onMapReady.
        val map = childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        map.getMapAsync(this)
        try {
            if (activity != null) {
                val builder = GoogleApiClient.Builder(activity!!)
                builder.addApi(LocationServices.API)
                // Connection failures are ignored.
                builder.enableAutoManage(activity!!) { }
                builder.addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                    override fun onConnected(bundle: Bundle?) {
                        // The activity may be gone by the time the connection completes, so
                        // nothing runs then.
                        if (activity != null) {
                            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // The answer arrives in onRequestPermissionsResult, which
                                // continues with onPrepareLocation if access is granted.
                                requestPermissions(LOCATION_PERMISSIONS, PERMISSION_REQUEST_CODE)
                            } else {
                                onPrepareLocation()
                            }
                        }
                    }

                    override fun onConnectionSuspended(i: Int) {}
                })
                client = builder.build()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error initializing GoogleApiClient", e)
        }
        val loadingView = AppMessagesUtil.showLoading(activity, view)
        SyncTasks.locations().addCallback(object : Result.CallbackAdapter<Void>() {
            override fun onException(e: Exception) {
                AppMessagesUtil.showErrorMessage(activity, e)
                AppMessagesUtil.hideLoading(activity, loadingView)
            }

            override fun onResult(result: Void?) {
                // Setting the flag before replaying onLocation lets a fix that is already stored
                // start the distance sync right away; a fix that arrives later starts it itself.
                locationsSynced = true
                myLocation?.let { onLocation(it) }
                AppMessagesUtil.hideLoading(activity, loadingView)
            }
        })
    }

    /**
     * Jumps the camera without animation to DEFAULT_ZOOM_LEVEL. It does nothing before onMapReady.
     */
    private fun onLocation(lng: LatLng) {
        val map = map
        if (map != null) {
            val update = CameraUpdateFactory.newLatLngZoom(lng, DEFAULT_ZOOM_LEVEL.toFloat())
            map.moveCamera(update)
        }
    }

    companion object {
        const val TAG = "LocationsListFragment"
        /**
         * Zoom used for every camera move, the fallback centre included.
         */
        private const val DEFAULT_ZOOM_LEVEL = 7
        /**
         * Code sent with requestPermissions.
         */
        private const val PERMISSION_REQUEST_CODE = 101
        /**
         * Order matters, because onRequestPermissionsResult looks only at the first grant result.
         */
        val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        /**
         * Rasterizes a drawable at its intrinsic size into an ARGB_8888 bitmap for marker icons.
         * The bounds must be set before draw, or the drawable paints into an empty rectangle; a
         * resource that cannot be found throws at the !!.
         */
        fun createBitmapDescriptor(context: Context, res: Int): BitmapDescriptor {
            val drawable = ContextCompat.getDrawable(context, res)
            drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val bmp = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            drawable.draw(canvas)
            return BitmapDescriptorFactory.fromBitmap(bmp)
        }

        /**
         * Fixed camera centre that onMapReady uses when no location fix exists yet.
         */
        private fun newDefaultLatLng(): LatLng {
            return LatLng(35.4822, -97.535)
        }
    }
}
