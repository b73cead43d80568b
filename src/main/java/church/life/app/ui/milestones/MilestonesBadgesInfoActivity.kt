/*
 * Shows a fixed badge information layout and records a "Badge Info" screen view on each resume.
 */
package church.life.app.ui.milestones

import android.os.Bundle
import church.life.app.R
import church.life.app.ui.BaseActivity
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

class MilestonesBadgesInfoActivity : BaseActivity() {

    override fun onResume() {
        super.onResume()

        // In onResume, so each return to this screen is tracked again.
        TrackingUtil.trackScreenView("Badge Info", MilestonesBadgesInfoActivity::class.java.simpleName)
    }

    override fun setContentView(savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_milestones_badges_info)
    }
}
