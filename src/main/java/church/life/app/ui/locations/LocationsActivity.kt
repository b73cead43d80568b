/*
 * Hosts the locations screen by adding a LocationsContainerFragment to fragmentContainer, only on
 * first creation, so a restored activity keeps the fragment the framework recreates.
 */
package church.life.app.ui.locations

import android.os.Bundle

import church.life.app.R
import church.life.app.locations.ui.LocationsContainerFragment
import church.life.app.ui.BaseActivity

class LocationsActivity : BaseActivity() {
    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_locations)
        if (savedInstanceState == null) {
            val t = supportFragmentManager.beginTransaction()
            t.add(R.id.fragmentContainer, LocationsContainerFragment())
            t.commit()
        }
    }
}
