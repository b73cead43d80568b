/*
 * Hosts My Media in the app theme. The view's trailing close callback finishes the activity.
 */
package church.life.app.media.myMedia

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class MyMediaActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LifeChurchTheme {
                MyMediaView { finish() }
            }
        }
    }
}
