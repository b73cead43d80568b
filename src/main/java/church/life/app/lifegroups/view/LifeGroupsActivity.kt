/*
 * Hosts the Life Groups root on its own, inside the app theme.
 */
package church.life.app.lifegroups.view

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

/**
 * The Life Groups screen on its own, with a back button that finishes this activity.
 */
class LifeGroupsActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                // The positional true is LifeGroupsRoot's first argument, and onBackClick ends
                // this activity.
                LifeGroupsRoot(true, onBackClick = { finish() })
            }
        }
    }
}
