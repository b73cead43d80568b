/*
 * Shows the invite QR screen for an optional campus code, taken from a deep link or an extra.
 * Going back closes the activity.
 */
package church.life.app.invite.view

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class InviteQRActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in InviteActivity, the data URI's "location" query parameter wins over the "location"
        // extra. With neither present, campusCode is null and the QR view gets no campus code.
        val campusCode = intent?.data?.getQueryParameter("location")
            ?: intent.extras?.getString("location")
        // The code read in onCreate is captured once and reused on every recomposition of the
        // themed content.
        setContent {
            LifeChurchTheme {
                // Closing the QR screen finishes the activity.
                InviteQRView(campusCode = campusCode, onBackClick = { finish() })
            }
        }
    }
}
