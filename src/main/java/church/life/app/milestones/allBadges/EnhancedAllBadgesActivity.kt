/*
 * Hosts the all-badges Compose screen inside the app theme, passing finish as its close action.
 * Every time the activity resumes, it calls onAchievementsAppear on the shared AppViewModel model.
 */
package church.life.app.milestones.allBadges

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onAchievementsAppear
import kotlinx.coroutines.launch

class EnhancedAllBadgesActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                AllBadgesView({ finish() })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The coroutine runs in lifecycleScope, so it is cancelled when the activity is destroyed,
        // and a new one starts on each return to the foreground.
        lifecycleScope.launch {
            AppViewModel.model.onAchievementsAppear()
        }
    }
}
