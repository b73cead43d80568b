/*
 * Shows the serving screen as a standalone activity: it sets Compose content in the app theme and
 * gives ServingRoot true plus a back action that ends this activity.
 */
package church.life.app.serving.view.startServing

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class StartServingActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                // Opened on its own, the screen always shows its back button, which finishes it.
                ServingRoot(true, onBackClick = { finish() })
            }
        }
    }
}
