/*
 * Middle layer of the info wall menu: a full-screen Surface in the theme's surface color that
 * holds the body.
 */
package church.life.app.infoWallMenu.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class InfoWallMenuSurfaceContent(
    private val activity: InfoWallMenuActivity
) {
    @Composable
    operator fun invoke() {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
            // A new wrapper is built on each composition and holds only the activity reference.
            InfoWallMenuBodyContent(activity)()
        }
    }
}
