package church.life.app.milestones

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onAchievementsAppear
import church.life.lccommon.viewmodel.events.onDigitalInvitesAppear
import kotlinx.coroutines.launch

class MilestonesActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            LifeChurchTheme {
                MilestonesView(
                    onBackClick = { finish() }
                )
            }
        }
    }

    /**
     * This method is called multiple times during a normal lifecycle.
     */
    override fun onResume() {
        super.onResume()

        // Fire the achievements and digital invites events each time the screen resumes.
        lifecycleScope.launch {
            // Both calls run in order inside one coroutine, so the invites call starts only after
            // the achievements call returns. lifecycleScope cancels the work when the activity is
            // destroyed.
            AppViewModel.model.onAchievementsAppear()
            AppViewModel.model.onDigitalInvitesAppear()
        }
    }
}
