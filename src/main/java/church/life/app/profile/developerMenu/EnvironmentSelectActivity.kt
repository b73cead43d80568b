/*
 * Uses the same hosting pattern for the environment menu: the view gets finish as its only
 * callback, so leaving it ends this activity.
 */
package church.life.app.profile.developerMenu

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

/**
 * Environment selection screen, hosted the same way as the developer menu, under LifeChurchTheme.
 */
class EnvironmentSelectActivity : BaseAppCompatActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContent {
            LifeChurchTheme {
                EnvironmentMenuView { finish() }
            }
        }
    }
}
