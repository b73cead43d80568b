/*
 * Shows church locations as a scrolling list and as map pins, and centers the map on the user once
 * a position is known. onViewCreated starts loading the map and builds a GoogleApiClient. When
 * that client connects, it either asks for location permission or reads the user's position. A
 * coroutine collects the location sections from AppViewModel's state flow, rebuilds the list
 * adapter, then redraws the pins from that same adapter. The map, adapter and myLocation fields
 * are shared across these asynchronous callbacks, so a deferral flag and null checks cover
 * whichever finishes first.
 */
package church.life.app.locations.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import church.life.app.R
import church.life.app.databinding.FragmentAllLocationsBinding
import church.life.app.intents.Intents
import church.life.app.locations.extensions.toListOfItems
import church.life.app.locations.model.LocationListItem
import church.life.app.locations.viewmodel.LocationsViewModel
import church.life.app.ui.BaseFragment
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.updateCurrentLocation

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

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AllLocationsFragment : BaseFragment(), OnMapReadyCallback {

    /**
     * Set only by requestLocationPermissionIfNeeded. It stays null if there was no activity or
     * building the client threw, and then every location step below quietly does nothing.
     */
    private var client: GoogleApiClient? = null
    /**
     * Non-null only while a single location update is pending. It is cleared when that update
     * arrives or when the view is destroyed.
     */
    private var locationListener: LocationListener? = null
    /**
     * Null until the first fix arrives. That null tells updateMyLocation and onMapReady that the
     * camera has not yet been moved to the user.
     */
    private var myLocation: Location? = null

    private val locationsViewModel = LocationsViewModel()

    /**
     * Null until onMapReady, so every map call goes through a null check.
     */
    internal var map: GoogleMap? = null
    /**
     * Set when location sections arrive before the map exists, so onMapReady can draw the pins it
     * would otherwise miss.
     */
    internal var updateLocationsOnMapReady = false
    private var adapter: LocationsListAdapter? = null

    private var _binding: FragmentAllLocationsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentAllLocationsBinding
        get() = _binding!!

    /**
     * Lives until onDestroy, longer than the view, so view-bound work must run in locationsJob,
     * which can be cancelled separately.
     */
    private val scope = MainScope()
    private var locationsJob: Job? = null

    override fun onResume() {
        super.onResume()
        TrackingUtil.trackScreenView("All Locations", javaClass.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAllLocationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLocationsMap()

        // Started after initLocationsMap, so map is usually still null here and the first
        // collection sets the deferral flag.
        locationsJob = observeLocations()
    }

    override fun onDestroy() {
        // Also cancels any pending updateCurrentLocation launches from updateMyLocation.
        scope.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Cancelled before the binding is cleared, so the collector cannot run updateLocationsList
        // against a null binding.
        locationsJob?.cancel()
        locationsJob = null
        _binding = null
        super.onDestroyView()

        val localClient = client
        // Cleanup runs only for a connected client. A client that never connected is neither
        // stopped nor disconnected here.
        if (localClient?.isConnected ?: false) {
            locationListener?.let {
                LocationServices.FusedLocationApi.removeLocationUpdates(localClient, it)
                locationListener = null
            }
            // stopAutoManage is given the activity that enableAutoManage registered with.
            activity?.let { localClient.stopAutoManage(it) }
            localClient.disconnect()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.map = googleMap
        map?.uiSettings?.apply {
            isCompassEnabled = true
            isZoomControlsEnabled = true
        }

        // The my-location layer is enabled only if permission is already held. Otherwise
        // onLocationPermissionGranted enables it later.
        activity?.let {
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                map?.isMyLocationEnabled = true
            }
        }

        // The default position is used only when no user location has arrived yet; a location
        // that arrived before the map was ready is applied here.
        val localLocation = myLocation
        if (localLocation == null) {
            animateCameraToLocation(defaultLatLng)
        } else {
            animateCameraToLocation(LatLng(localLocation.latitude, localLocation.longitude))
        }

        // Draws pins deferred by observeLocations. The flag is reset first so they are drawn only
        // once.
        if (updateLocationsOnMapReady) {
            updateLocationsOnMapReady = false
            updateLocationsOnMap()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first result is checked, and LOCATION_PERMISSIONS lists fine location first.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionGranted()
        }
    }

    private fun animateCameraToLocation(lng: LatLng) {
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, DEFAULT_ZOOM_LEVEL.toFloat()))
    }

    /**
     * The action button opens the online attend flow for online locations and directions for all
     * others. A tap anywhere else opens the location's detail screen.
     */
    private fun handleLocationAreaClick(location: SharedLocation, isActionButton: Boolean) {
        if (isActionButton) {
            if (location.isChurchOnline) onAttendClick(location)
            else onDirectionsClick(location)
        } else {
            onLocationClick(location)
        }
    }

    private fun initLocationsMap() {
        // Non-null cast: this throws if the layout has no SupportMapFragment under map_fragment.
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        mapFragment.getMapAsync(this)
        requestLocationPermissionIfNeeded()
    }

    /**
     * Mapping to sections and then distinctUntilChanged means only a change in the sections
     * rebuilds the list and the pins; changes to other parts of the state are skipped.
     */
    private fun observeLocations(): Job =
        scope.launch {
            AppViewModel.model.stateFlow
                .map { it.location.sections }
                .distinctUntilChanged()
                .collect {
                    // The list must be rebuilt before the pins, because updateLocationsOnMap reads
                    // its items from the new adapter.
                    updateLocationsList(it.toListOfItems(context))

                    if (map == null) updateLocationsOnMapReady = true
                    else updateLocationsOnMap()
                }
        }

    private fun onAttendClick(location: SharedLocation) {
        Intents.launchLifeChurchOnline(context)
        TrackingUtil.trackButtonTap(
            "Attend", "All Locations",
            mapOf(TrackingParameter.CAMPUS to location.slug)
        )
    }

    private fun onDirectionsClick(location: SharedLocation) {
        context?.let { Intents.launchDirectionApp(it, location) }
        TrackingUtil.trackButtonTap(
            "Directions", "All Locations",
            mapOf(TrackingParameter.CAMPUS to location.slug)
        )
    }

    private fun onLocationClick(location: SharedLocation) {
        locationsViewModel.openLocation(activity, location.slug)
    }

    private fun onLocationPermissionGranted() {
        val localClient = client

        // Does nothing until the client is connected. onConnected calls this method again at that
        // point.
        if (localClient?.isConnected ?: false) {
            try {
                map?.isMyLocationEnabled = true

                val fusedLocationApi = LocationServices.FusedLocationApi

                // getLastLocation can return null, for example when no fix has been cached yet.
                // The run branch then asks for exactly one fresh update.
                fusedLocationApi.getLastLocation(localClient)?.let {
                    updateMyLocation(it)
                } ?: run {
                    // No last known location yet: wait for a single update
                    locationListener = object : LocationListener {
                        override fun onLocationChanged(location: Location) {
                            // The listener removes itself and clears the field before applying the
                            // location, so onDestroyView finds nothing left to remove.
                            LocationServices.FusedLocationApi.removeLocationUpdates(localClient, this)
                            locationListener = null
                            updateMyLocation(location)
                        }
                    }

                    val locationRequest = LocationRequest()
                    locationRequest.setNumUpdates(1)

                    fusedLocationApi.requestLocationUpdates(localClient, locationRequest, locationListener!!)
                }
            } catch (e: SecurityException) {
                // Thrown if permission is missing when the location calls run; the map then keeps
                // its default position.
                Log.e(TAG, "Error preparing location details", e)
            }
        }
    }

    private fun requestLocationPermissionIfNeeded() {
        try {
            activity?.let {
                val builder = GoogleApiClient.Builder(it)
                    .addApi(LocationServices.API)
                    .enableAutoManage(it) { }
                    .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                        override fun onConnected(connectionHint: Bundle?) {
                            activity?.let {
                                if (ContextCompat.checkSelfPermission(
                                        it,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    // The answer arrives in onRequestPermissionsResult, which
                                    // continues to onLocationPermissionGranted if it was granted.
                                    requestPermissions(
                                        LOCATION_PERMISSIONS,
                                        PERMISSION_REQUEST_CODE
                                    )
                                } else {
                                    onLocationPermissionGranted()
                                }
                            }
                        }

                        override fun onConnectionSuspended(cause: Int) {
                        }
                    })

                client = builder.build()
            }
        } catch (e: Exception) {
            // The client stays null, so the map and list still work but without the user's
            // position.
            Log.e(TAG, "Error initializing GoogleApiClient", e)
        }
    }

    internal fun updateLocationsList(list: List<LocationListItem>) {
        // Returns without doing anything when detached, leaving the previous adapter in place.
        val context = context ?: return
        // Update location list view
        val itemDecoration: RecyclerView.ItemDecoration = androidx.recyclerview.widget.DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
            .also {
                ContextCompat.getDrawable(context, R.drawable.location_divider)
                    ?.let { drawable -> it.setDrawable(drawable) }
            }

        binding.listView.layoutManager = LinearLayoutManager(context)

        // The user coordinate is read from app state as a pair, with first as latitude and second
        // as longitude, and handed to the adapter along with the list.
        val myLocation = AppViewModel.model.stateFlow.value.location.userLocationCoordinate?.let {
            Location("").apply {
                latitude = it.first
                longitude = it.second
            }
        }
        // The adapter is replaced on every collection. updateLocationsOnMap depends on this field
        // holding the current items.
        adapter = LocationsListAdapter(list, myLocation, ::handleLocationAreaClick)
        binding.listView.adapter = adapter
        if (binding.listView.itemDecorationCount == 0) {
            binding.listView.addItemDecoration(itemDecoration)
        }
    }

    internal fun updateLocationsOnMap() {
        val localMap = map ?: return
        val localAdapter = adapter ?: return
        val activity = activity ?: return

        // Clearing first means repeated calls replace the pins instead of adding duplicates.
        localMap.clear()

        val count = localAdapter.itemCount
        // One descriptor is shared by all pins. If the drawable cannot be loaded, it is null.
        val pinIcon = createBitmapDescriptor(activity, R.drawable.ic_location_pin_black)
        for (i in 0 until count) {
            // Items for which getItem returns null are skipped, and items without a coordinate get
            // no pin.
            val item = localAdapter.getItem(i) ?: continue
            item.locationCoordinate?.let { coordinate ->
                val latLng = LatLng(coordinate.first, coordinate.second)
                localMap.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .title(item.name)
                        .icon(pinIcon)
                )
            }
        }
    }

    private fun updateMyLocation(myLocation: Location) {
        // Only the first fix moves the camera, so later updates never pull the view away from
        // where the user has panned. If the map is not ready yet, onMapReady applies the stored
        // location instead.
        if (this.myLocation == null) {
            animateCameraToLocation(LatLng(myLocation.latitude, myLocation.longitude))
        }

        this.myLocation = myLocation
        // The shared state is updated asynchronously on the main scope.
        scope.launch { AppViewModel.model.updateCurrentLocation(myLocation.latitude, myLocation.longitude) }
    }

    companion object {
        private const val TAG = "AllLocationsFragment"
        private const val PERMISSION_REQUEST_CODE = 101
        private const val DEFAULT_ZOOM_LEVEL = 7

        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        private val defaultLatLng = LatLng(35.4822, -97.5350) // Oklahoma

        /**
         * Renders the drawable at its intrinsic size into an ARGB_8888 bitmap for use as a marker
         * icon. Returns null when the resource cannot be loaded.
         */
        fun createBitmapDescriptor(context: Context, resId: Int): BitmapDescriptor? {
            val drawable: Drawable? = ContextCompat.getDrawable(context, resId)?.apply {
                // draw paints into the drawable's bounds, so without these bounds nothing would
                // appear in the bitmap.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }

            if (drawable != null) {
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                Canvas(bitmap).also { canvas ->
                    drawable.draw(canvas)
                }
                return BitmapDescriptorFactory.fromBitmap(bitmap)
            }

            return null
        }
    }
}
