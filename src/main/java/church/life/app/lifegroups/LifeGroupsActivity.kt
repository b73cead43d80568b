/*
 * Hosts the life groups screen: onCreate goes through the Bundle-taking setContentView override,
 * which inflates activity_life_groups.
 */
package church.life.app.lifegroups

import android.os.Bundle

import church.life.app.R
import church.life.app.ui.BaseActivity

class LifeGroupsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(savedInstanceState = savedInstanceState)
    }

    override fun setContentView(savedInstanceState: Bundle?) {
        // This is the layout-id overload, a different signature, so it does not re-enter this
        // override.
        super.setContentView(R.layout.activity_life_groups)
    }

}
