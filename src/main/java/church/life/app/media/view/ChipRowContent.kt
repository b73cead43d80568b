/*
 * Renders one chip button for each media chip, in list order, inside a row that the caller
 * supplies and lays out.
 */
package church.life.app.media.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import church.life.app.common.button.LCChip
import church.life.app.common.button.LCChipButton

internal class ChipRowContent(
    private val mediaChips: List<LCChip>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        for (chip in mediaChips) {
            val tag: String? = chip.text
            // When a chip has no text, no test tag is added and the button gets a plain Modifier;
            // otherwise the chip's text becomes its test tag.
            val semanticsOrNull = tag?.let { Modifier.testTag(it) }
            LCChipButton(
                modifier = Modifier.then(semanticsOrNull ?: Modifier.Companion),
                chip = chip,
            )
        }
    }
}
