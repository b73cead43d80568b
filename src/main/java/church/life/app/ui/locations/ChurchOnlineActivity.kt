/*
 * Hosts ChurchOnlineFragment in R.id.contents, adding it only on first creation, because after a
 * restore the fragment manager brings back the existing fragment itself.
 */
package church.life.app.ui.locations

import android.os.Bundle

import church.life.app.R
import church.life.app.ui.BaseActivity

class ChurchOnlineActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = ChurchOnlineFragment()
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.contents, fragment).commit()
    }

    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_church_online)
        setTitle(R.string.church_online)
    }
}
