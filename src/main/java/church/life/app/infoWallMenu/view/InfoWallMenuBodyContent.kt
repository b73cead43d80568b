/*
 * Renders the info wall menu body: it logs one screen view on entry and passes the view a lambda
 * that finishes the activity.
 */
package church.life.app.infoWallMenu.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView

internal class InfoWallMenuBodyContent(
    private val activity: InfoWallMenuActivity
) {
    @Composable
    operator fun invoke() {
        val context = LocalContext.current
        // The constant key means tracking runs once per entry into composition, not again on
        // recomposition.
        LaunchedEffect(true) {
            TrackingUtil.trackScreenView(TrackingScreen.INFO_WALL_MENU, context.javaClass.simpleName)
        }

        InfoWallMenuView { activity.finish() }
    }
}
