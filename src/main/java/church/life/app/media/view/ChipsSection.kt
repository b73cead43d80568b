/*
 * Draws the media section header: a full-width localized title, followed by a horizontally
 * scrollable row of chips built by ChipRowContent. Padding and alpha are read from State objects
 * during composition, so a change to either value recomposes the section with the new padding or
 * fade. The gated flag and the chip list are fixed for the lifetime of the instance.
 */
package church.life.app.media.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCChip
import church.life.app.common.composable.ScrollableRow
import church.life.app.theme.LifeChurchTheme

internal class ChipsSection(
    private val isGatedMediaExperience: Boolean,
    private val horizontalPadding: State<Dp>,
    private val contentAlpha: State<Float>,
    private val mediaChips: List<LCChip>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The title's padding and the chip row's content padding both use the same
        // horizontalPadding value, so their start edges line up.
        Text(
            text = stringResource(R.string.media),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding.value),
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Start,
            style = LifeChurchTheme.typography.largeTitle,
        )
        // Chips can't be scrolled while the gated media experience is shown.
        ScrollableRow(
            Modifier
                .alpha(contentAlpha.value)
                .padding(vertical = 16.dp),
            PaddingValues(horizontal = horizontalPadding.value),
            !isGatedMediaExperience,
            Arrangement.spacedBy(8.dp),
        ) {
            // A new ChipRowContent is built each time this row composes and is handed the row's
            // scope.
            ChipRowContent(mediaChips).invoke(this)
        }
    }
}
