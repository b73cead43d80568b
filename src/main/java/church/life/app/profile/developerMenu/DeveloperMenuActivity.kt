/*
 * Gives the developer menu view an activity of its own. The view's close callback, passed as the
 * trailing lambda, finishes this activity.
 */
package church.life.app.profile.developerMenu

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

/**
 * Developer menu screen. All of its content is built in Compose under LifeChurchTheme.
 */
class DeveloperMenuActivity : BaseAppCompatActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContent {
            LifeChurchTheme {
                DeveloperMenuView { finish() }
            }
        }
    }
}
