/*
 * Renders the personal info button's label as semibold subhead text in the ghost button color,
 * showing the birth date when one is known.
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
internal class EditPersonalInfoButtonContent(
    private val birthDate: String?,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A null birth date falls back to the localized select prompt. Any non-null string is
        // shown exactly as given.
        val text = birthDate ?: stringResource(R.string.edit_profile_button_select)
        Text(
            text = text,
            color = LifeChurchTheme.colors.buttons.ghost.text,
            style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}
