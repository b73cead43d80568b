/*
 * Shows one serving team, chosen by the guid in the launching intent, and finishes the activity
 * when the view goes back.
 */
package church.life.app.serving.view.servingTeam

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class ServingTeamActivity : BaseAppCompatActivity() {
    /**
     * The guid is read once per creation, before setContent, and captured by the composition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The team's guid; null when the intent has no "guid" extra.
        val guid = intent.extras?.getString("guid")
        setContent {
            LifeChurchTheme {
                ServingTeamRoot(guid, onBackClick = { finish() })
            }
        }
    }
}
