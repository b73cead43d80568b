/*
 * Hosts the Compose badges info screen under LifeChurchTheme. The view's back callback goes to the
 * activity's own back handling instead of calling finish().
 */
package church.life.app.milestones.badgesInfo

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

/**
 * Shows BadgesInfoView inside the app theme. Leaving the view goes through the activity's
 * onBackPressed.
 */
class EnhancedBadgesInfoActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                // The suppression covers the deprecated onBackPressed call below.
                @Suppress("DEPRECATION")
                BadgesInfoView(onBackClick = { onBackPressed() })
            }
        }
    }
}
