/*
 * Shows the same locations list as its parent, but inflates a layout with no map, so no location
 * client or markers are involved.
 */
package church.life.app.ui.locations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import church.life.app.R

class LocationsListWithoutMapsFragment : LocationsListFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_locations_without_maps, container, false)
    }
}
