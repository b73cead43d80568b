/*
 * Draws a row or grid of tappable weekday cells and highlights the one equal to selectedDay. The
 * caller owns the selection: a tap sends onDayToggle either the tapped day or null when the
 * highlighted day is tapped again, and the highlight only moves once the caller passes the new
 * value back in. One cell lambda draws every day, and the width check inside BoxWithConstraints
 * picks the layout. Two previews show it with live state and inside a resizable host.
 */
package church.life.app.giving.ui.modal.frequency

import android.util.Size

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import church.life.app.extensions.clickableWithoutRippleEffect
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.views.ResponsiveLayoutVerifier
import church.life.lccommon.extensions.DateUtils
import church.life.lccommon.extensions.shortDisplayName

import java.time.DayOfWeek

import kotlin.math.min

@Composable
fun DayOfWeekSelector(
    modifier: Modifier = Modifier,
    selectedDay: DayOfWeek?,
    onDayToggle: (DayOfWeek?) -> Unit
) {
    val daysOfWeek = DateUtils.getDaysOfWeek()
    val density = LocalDensity.current.density
    // Capped at 1, so on any density of 1 or more the gaps and padding stay 8dp; only below 1 do
    // they shrink, e.g. 0.75 gives 6dp.
    val scaleFactor = min(1f, density)

    val spaceBetweenItems = 8.dp * scaleFactor
    val padding = 8.dp * scaleFactor
    // The 36dp is already density-independent, so cells keep the same width on denser screens. At
    // density 2 this gives 36dp + 2 × 8dp = 52dp.
    val sizeWithoutText = 36.dp + (2 * padding)

    // Both layouts share this lambda so their cells look the same; the modifier parameter lets the
    // Row pass a weight while the grid passes a plain Modifier.
    val itemContent: @Composable (Modifier, DayOfWeek) -> Unit = { itemModifier, day ->
        val isSelected = day == selectedDay

        Box(
            modifier = itemModifier
                .clip(RoundedCornerShape(4.dp))
                .background(
                    color = if (isSelected) {
                        // Selected cells pair the primary button background with the primary
                        // button text color, and other cells pair the modal canvas with the
                        // secondary button text color.
                        LifeChurchTheme.colors.buttons.primary.background
                    } else {
                        LifeChurchTheme.colors.canvas.primaryModal
                    }
                )
                .padding(padding)
                .clickableWithoutRippleEffect { onDayToggle(if (day == selectedDay) null else day) },
            contentAlignment = Alignment.Center
        ) {
            // maxLines = 1 keeps each label to a single line even in the narrowest cell.
            Text(
                text = day.shortDisplayName(2),
                style = LifeChurchTheme.typography.body,
                maxLines = 1,
                color = if (isSelected) {
                    LifeChurchTheme.colors.buttons.primary.text
                } else {
                    LifeChurchTheme.colors.buttons.secondary.text
                }
            )
        }
    }

    // maxWidth comes from the incoming constraints; if it is unbounded the ratio is infinite,
    // never below the day count, so the Row is used.
    BoxWithConstraints(modifier = modifier) {
        // The grid is used when the days do not all fit side by side at their minimum width
        val fitsWithoutScrolling = ((maxWidth - spaceBetweenItems) / sizeWithoutText) < daysOfWeek.size

        // True when fewer than all days fit in one row at minimum width. For example, at density 2
        // and a maxWidth of 300dp, (300 - 8) / 52 ≈ 5.6, which is below 7, so the grid is used.
        if (fitsWithoutScrolling) {
            // Adaptive fits as many columns of at least sizeWithoutText as the width allows,
            // counting the gaps: at 300dp with 52dp cells and 8dp gaps, (300 + 8) / (52 + 8) gives
            // 5 columns, and the remaining days wrap. The vertical gap stays a fixed 8dp.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(minSize = sizeWithoutText),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(spaceBetweenItems),
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                items(
                    count = daysOfWeek.size
                ) { index ->
                    itemContent(Modifier, daysOfWeek[index])
                }
            }
        } else {
            // Every cell gets weight 1f, so the cells split the width left after the gaps equally.
            Row(
                horizontalArrangement = Arrangement.spacedBy(spaceBetweenItems),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                for (day in daysOfWeek) {
                    itemContent(Modifier.weight(1f), day)
                }
            }
        }
    }
}

/*--------------------------------------------------------------------------------------------------------------------*\
| Composable Preview
\*--------------------------------------------------------------------------------------------------------------------*/

@Preview
@Composable
fun DayOfWeekSelectorPreview() {
    // The selection is held here and written back from onDayToggle, so taps in the preview move or
    // clear the highlight.
    var selectedDay by remember { mutableStateOf<DayOfWeek?>(null) }

    LifeChurchTheme {
        DayOfWeekSelector(
            modifier = Modifier.background(Color.White),
            selectedDay = selectedDay,
            onDayToggle = { selectedDay = it }
        )
    }
}

@Preview
@Composable
fun WeekDaySelectorResizablePreview() {
    // The selection is fixed at null with a no-op callback, so no cell ever shows as selected
    // here; only the layout reacts to the host's size.
    ResponsiveLayoutVerifier(
        initialSize = Size(324, 100),
        minSize = Size(10, 10),
        content = {
            DayOfWeekSelector(
                selectedDay = null,
                onDayToggle = {}
            )
        }
    )
}
