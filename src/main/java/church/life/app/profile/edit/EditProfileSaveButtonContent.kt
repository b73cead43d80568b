/*
 * Draws the save button's label row: the localized save text followed by a status indicator chosen
 * from the save button state. Text and indicator sit in a row, spaced apart and centered
 * vertically. Their colors come from the theme's ghost button and icon palettes, so the look
 * follows LifeChurchTheme.
 */
package church.life.app.profile.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.profile.edit.model.EditProfileState
import church.life.app.theme.LifeChurchTheme
import androidx.compose.material.icons.filled.Check

/**
 * Holds one save state snapshot for its whole life, so a different state needs a new instance
 * before the row changes.
 */
@Suppress("FunctionName", "FunctionName", "FunctionName")
internal class EditProfileSaveButtonContent(
    private val saveState: EditProfileState.SaveButtonState,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A 4 dp gap separates the label from the indicator. When no indicator is drawn, the row
        // holds the label alone.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = {
                Text(
                    text = stringResource(R.string.save),
                    color = LifeChurchTheme.colors.buttons.ghost.text,
                    style = LifeChurchTheme.typography.subhead.copy(
                        fontWeight = FontWeight.SemiBold,
                    ),
                )
                // Shows a spinner while saving and a mark once saved
                if (saveState is EditProfileState.SaveButtonState.Loading) {
                    // The 24 dp box with 3 dp padding leaves an 18 dp spinner. The check icon
                    // below keeps 22 dp inside the same 24 dp slot, so the label does not shift
                    // when the state changes.
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp).padding(3.dp),
                        color = LifeChurchTheme.colors.icons.secondary,
                        strokeWidth = 2.dp,
                    )
                } else {
                    // Any state other than Loading or Saved draws no indicator, leaving only the
                    // label.
                    if (saveState is EditProfileState.SaveButtonState.Saved) {
                        // With a null content description the icon is treated as decorative, so
                        // accessibility services announce only the save text.
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp).padding(1.dp),
                            tint = LifeChurchTheme.colors.buttons.ghost.text,
                        )
                    }
                }
            }
        )
    }
}
