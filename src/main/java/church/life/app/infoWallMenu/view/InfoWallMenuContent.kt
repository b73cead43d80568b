/*
 * Outermost info wall menu composable, which wraps the surface layer and everything below it in
 * the app theme.
 */
package church.life.app.infoWallMenu.view

import androidx.compose.runtime.Composable
import church.life.app.theme.LifeChurchTheme

internal class InfoWallMenuContent(
    private val activity: InfoWallMenuActivity
) {
    @Composable
    operator fun invoke() {
        LifeChurchTheme {
            InfoWallMenuSurfaceContent(activity)()
        }
    }
}
