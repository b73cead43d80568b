/*
 * Shows the detail screen for one achievement badge, chosen by a GUID from the launching intent.
 * onCreate reads that GUID and a notification flag from the extras. It then renders
 * BadgeDetailView from the shared AppViewModel state and looks the badge up again each time that
 * state changes. onResume signals that achievements have appeared, and back navigation goes to
 * MainActivity when the screen was opened from a notification.
 */
package church.life.app.milestones.badgeDetail

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.ui.MainActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.onAchievementsAppear
import kotlinx.coroutines.launch

class EnhancedBadgeDetailActivity : BaseAppCompatActivity() {
    companion object {
        const val BADGE = "badge"
    }

    private var launchedFromNotification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent?.extras
        val badgeGuid = extras?.getString(BADGE)
        launchedFromNotification = extras?.getBoolean("EXTRA_LAUNCHED_BY_NOTIFICATION") ?: false

        setContent {
            LifeChurchTheme {
                val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
                BadgeDetailView(
                    badge = state.achievements.achievements.find { it.guid == badgeGuid },
                    onBackClick = ::onBackPressed
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            AppViewModel.model.onAchievementsAppear()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (launchedFromNotification) {
            val intent = Intent(this, MainActivity::class.java)
            // If MainActivity already exists in the task, REORDER_TO_FRONT brings that instance
            // forward rather than stacking a new one. Finishing this activity then leaves the user
            // in the app instead of exiting it.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

            startActivity(intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
