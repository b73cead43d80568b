/*
 * Draws the content of a save button. A bold localized save label always appears first. An
 * indicator chosen from the save state given at construction may follow: a spinner while loading,
 * a check mark once saved, and nothing for any other state. Because the state is a constructor
 * value, showing a different state takes a new instance.
 */
package church.life.app.profile.address

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import church.life.app.profile.address.model.EditAddressState
import church.life.app.theme.LifeChurchTheme

/**
 * The state is fixed for the life of the instance; invoke reads it on every composition but never
 * changes it.
 */
internal class SaveButtonContent(
    private val saveState: EditAddressState.SaveButtonState,
) {
    // Content of the save button in the top app bar: label plus a progress or done indicator.
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The 4dp gap appears only when an indicator follows the label; with no indicator the row
        // holds just the text.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.save),
                color = LifeChurchTheme.colors.buttons.ghost.text,
                style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.Bold),
            )
            val state = saveState
            // The 24dp size includes the 3dp padding, so the spinner is drawn in 24 − 2×3 = 18dp.
            // The outer size matches the check mark's, so the button keeps the same width when the
            // state moves from Loading to Saved.
            if (state is EditAddressState.SaveButtonState.Loading) {
                CircularProgressIndicator(
                    modifier =
                        Modifier
                            .size(24.dp)
                            .padding(3.dp),
                    color = LifeChurchTheme.colors.icons.secondary,
                    strokeWidth = 2.dp,
                )
            } else if (state is EditAddressState.SaveButtonState.Saved) {
                // A null contentDescription makes accessibility services skip the icon. Its 1dp
                // padding leaves 24 − 2×1 = 22dp for the check glyph.
                Icon(
                    imageVector = Icons.Filled.Check,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .size(24.dp)
                            .padding(1.dp),
                    tint = LifeChurchTheme.colors.buttons.ghost.text,
                )
            }
        }
    }
}
