/*
 * Sets the location contact layout as its content and, unlike ChurchOnlineActivity, adds no
 * fragment itself.
 */
package church.life.app.ui.locations

import android.os.Bundle

import church.life.app.R
import church.life.app.ui.BaseActivity

class ContactActivity : BaseActivity() {

    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_location_contact)
    }
}
