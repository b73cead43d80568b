/*
 * Hosts DesignSystemView. The trailing lambda handed to it is finish, so when the view calls it,
 * the activity closes and the previous screen returns.
 */
package church.life.app.profile.developerMenu.designSystem

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

/**
 * Design system screen, hosted like the other developer screens under LifeChurchTheme.
 */
class DesignSystemActivity : BaseAppCompatActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContent {
            LifeChurchTheme {
                DesignSystemView { finish() }
            }
        }
    }
}
