/*
 * Places the profile toolbar button in the top app bar's action row and passes it the login state
 * and avatar URL unchanged.
 */
package church.life.app.media.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import church.life.app.common.button.ProfileToolbarButton

internal class TopAppBarActions(
    private val isUserLoggedIn: Boolean,
    private val avatarUrl: String,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        ProfileToolbarButton(
            isUserLoggedIn = isUserLoggedIn,
            avatarUrl = avatarUrl,
        )
    }
}
