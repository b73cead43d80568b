/*
 * Opens the invite screen for an optional campus. The campus is read from a deep link or an extra
 * once in onCreate, then passed into the themed Compose content.
 */
package church.life.app.invite.view

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class InviteActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "location" query parameter of the intent's data URI takes priority. The "location"
        // extra is read only when there is no URI or the URI lacks that parameter, and campusCode
        // stays null if neither is present.
        val campusCode = intent?.data?.getQueryParameter("location")
            ?: intent.extras?.getString("location")
        // campusCode is captured by this lambda as a fixed value, so recompositions always see the
        // value read in onCreate.
        setContent {
            LifeChurchTheme {
                // Closing the invite screen finishes the whole activity.
                InviteView(locationKey = campusCode, onBackClick = { finish() })
            }
        }
    }
}
