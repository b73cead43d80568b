/*
 * Renders the location button's label as semibold subhead text in the ghost button color. The
 * wording depends only on whether a location name was supplied.
 */
package church.life.app.profile.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

@Suppress("FunctionName", "FunctionName", "FunctionName")
internal class EditMyLocationButtonContent(
    private val locationName: String?,
) {
    @Composable
    operator fun invoke(
        rowScope: RowScope,
    ) {
        // Any non-null location name selects the change label, and only null selects the
        // set-my-location label. The name text itself is never displayed.
        val text = if (locationName != null) {
            stringResource(R.string.edit_profile_button_change)
        } else {
            stringResource(R.string.edit_profile_button_set_my_location)
        }
        Text(
            text = text,
            color = LifeChurchTheme.colors.buttons.ghost.text,
            style = LifeChurchTheme.typography.subhead.copy(
                fontWeight = FontWeight.SemiBold,
            ),
        )
    }
}
