/*
 * Hosts the weekly guide screen by setting its layout and placing a WeeklyGuideContainerFragment
 * in the container.
 */
package church.life.app.ui.weeklyguide

import android.os.Bundle
import church.life.app.R
import church.life.app.ui.BaseActivity

class WeeklyGuideActivity : BaseActivity() {
    override fun setContentView(bundle: Bundle?) {
        setContentView(R.layout.activity_weekly_guide)
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one.
        if (bundle == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, WeeklyGuideContainerFragment())
                    .commit()
        }
    }
}
