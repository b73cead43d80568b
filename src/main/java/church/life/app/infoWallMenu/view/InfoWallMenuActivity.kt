/*
 * Hosts the info wall menu as a single Compose screen, handing the activity itself to the content
 * builder.
 */
package church.life.app.infoWallMenu.view

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.ui.BaseAppCompatActivity

/**
 * The info wall menu on its own screen: theme, surface, then the menu, which finishes this
 * activity when closed.
 */
class InfoWallMenuActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The builder returns a composable lambda, which is invoked at once inside setContent.
            InfoWallMenuContent(this)()
        }
    }
}
