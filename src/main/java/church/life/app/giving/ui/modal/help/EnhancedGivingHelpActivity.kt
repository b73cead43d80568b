/*
 * Hosts the giving help screen in Compose under the app theme, passing a context string taken from
 * the launch URI's "context" query parameter, else from an intent extra of the same name. A
 * main-thread coroutine scope lives until onDestroy cancels it.
 */
package church.life.app.giving.ui.modal.help

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class EnhancedGivingHelpActivity : BaseAppCompatActivity() {

    // Activity scope for coroutines
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get context parameter from deep link or intent extras
        val context = intent?.data?.getQueryParameter("context") ?:
        intent.extras?.getString("context")

        setContent {
            LifeChurchTheme {
                // Track screen view
                LaunchedEffect(Unit) {
                    // Keyed on Unit, so recomposition does not log the screen view again.
                    TrackingUtil.trackScreenView(TrackingScreen.GIVING_HELP, this@EnhancedGivingHelpActivity::class.java.simpleName)
                }

                // Context is null when neither source has it; the callback closes the activity.
                HelpScreen(context) { finish() }
            }
        }
    }

    override fun onDestroy() {
        scope.cancel() // Cancel all coroutines
        super.onDestroy()
    }
}
