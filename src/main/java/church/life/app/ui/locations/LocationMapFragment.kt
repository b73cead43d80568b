/*
 * Shows a map centred on one location with a single marker. newFragment turns a data-model
 * Location into a LatLng stored under "location" and adds map options stored under "MapOptions".
 * onViewCreated reads the LatLng back, and when getMapAsync delivers the map, the callback moves
 * the camera there and adds a marker with the app's map icon. If the argument is missing, the map
 * appears with no camera move and no marker.
 */
package church.life.app.ui.locations

import android.os.Bundle
import android.view.View

import church.life.app.R

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class LocationMapFragment : SupportMapFragment() {

    /**
     * Null until onViewCreated reads the argument. The map callback reads it through the fragment
     * when it runs.
     */
    var location: LatLng? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        location = arguments?.getParcelable("location")
        val fragment = this
        // Runs later, once the map is ready, not during onViewCreated.
        getMapAsync { googleMap ->
            val location = fragment.location
            if (location != null) {
                // The Int constant is converted because newLatLngZoom takes a Float zoom.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, DEFAULT_ZOOM_LEVEL.toFloat()))
                val icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_icon)
                val options = MarkerOptions()
                options.position(location)
                options.icon(icon)
                googleMap.addMarker(options)

            }
        }
    }

    companion object {
        private const val DEFAULT_ZOOM_LEVEL = 12
        fun newFragment(location: church.life.data.model.Location): LocationMapFragment {
            val fragment = LocationMapFragment()
            val args = Bundle()
            args.putParcelable(
                "location", LatLng(
                    location.latitude.toDouble(),
                    location.longitude.toDouble()
                )
            )
            // Read by SupportMapFragment when it creates the map
            val options = GoogleMapOptions()
            options.compassEnabled(false)
            options.mapToolbarEnabled(false)
            options.rotateGesturesEnabled(false)
            args.putParcelable("MapOptions", options)
            fragment.arguments = args
            return fragment
        }
    }
}
