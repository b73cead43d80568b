/*
 * Reads the campus and referrer that a Next Steps link or launch carries and shows NextStepsView
 * with them; the back button simply finishes the activity.
 */
package church.life.app.nextsteps.view

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity

class NextStepsActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Deep link query parameters take precedence over intent extras; either may stay null.
        val data = intent?.data
        // The "location" value is passed on as the view's locationId; for example, ?location=abc
        // gives locationId "abc".
        val campusCode = data?.getQueryParameter("location") ?: intent.extras?.getString("location")
        val referrer = data?.getQueryParameter("referrer") ?: intent.extras?.getString("referrer")
        setContent {
            LifeChurchTheme {
                NextStepsView(locationId = campusCode, referrer = referrer, onBackClick = { finish() })
            }
        }
    }
}
