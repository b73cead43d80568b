/*
 * Builds a preview composable that shows the button styles in five named sections, stacked in a
 * centred Column on the primary canvas colour. One base style is set up first: a Primary style
 * with the chevron icon on both sides, colour adjustment for visibility on and loading off. Every
 * entry is a copy of that base with only the style replaced, so the rows differ only in style type
 * and colour. The sections are then handed one by one to LCButtonsPreviewSection in list order.
 */
package church.life.app.common.button

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * The lambda value is created once and kept in this object, but its body runs on each composition,
 * so LifeChurchTheme.colors, the shared icon and the section list are read and rebuilt every time
 * rather than cached. The list holds 13 styles: three each for Primary, Secondary and Tertiary
 * (default, actionBlue, givingGreen) and two each for Ghost1 and Ghost2 (default, actionBlue).
 * Each Secondary variant gets the same colour for both its fill and its border code.
 */
internal object `ComposableSingletons$LCButtonKt` {
    /** Preview listing every button style section, each in its default and custom colours. */
    internal val `lambda$-408664977`: @Composable () -> Unit = {
        val colors = LifeChurchTheme.colors
        val icon = LCButtonStyle.Slot.Icon(icon = R.drawable.ic_down_chevron_carrot)
        val commonStyle =
            LCButtonStyle(
                style = LCButtonStyle.Style.Primary(),
                autoAdjustFontColorForVisibility = true,
                isLoading = false,
                leadingIcon = icon,
                trailingIcon = icon,
            )
        val sections =
            listOf(
                LCButtonSection(
                    name = "PRIMARY",
                    buttonStyles =
                        listOf(
                            commonStyle.copy(style = LCButtonStyle.Style.Primary()),
                            commonStyle.copy(
                                style = LCButtonStyle.Style.Primary(colors.utility.actionBlue),
                            ),
                            commonStyle.copy(
                                style = LCButtonStyle.Style.Primary(colors.utility.givingGreen),
                            ),
                        ),
                ),
                LCButtonSection(
                    name = "SECONDARY",
                    buttonStyles =
                        listOf(
                            commonStyle.copy(style = LCButtonStyle.Style.Secondary()),
                            commonStyle.copy(
                                style =
                                    LCButtonStyle.Style.Secondary(
                                        unavailableSlotFillColorCode = colors.utility.actionBlue,
                                        unavailableSlotBorderColorCode = colors.utility.actionBlue,
                                    ),
                            ),
                            commonStyle.copy(
                                style =
                                    LCButtonStyle.Style.Secondary(
                                        unavailableSlotFillColorCode = colors.utility.givingGreen,
                                        unavailableSlotBorderColorCode = colors.utility.givingGreen,
                                    ),
                            ),
                        ),
                ),
                LCButtonSection(
                    name = "TERTIARY",
                    buttonStyles =
                        listOf(
                            commonStyle.copy(style = LCButtonStyle.Style.Tertiary()),
                            commonStyle.copy(
                                style =
                                    LCButtonStyle.Style.Tertiary(
                                        unavailableSlotColorCode = colors.utility.actionBlue,
                                    ),
                            ),
                            commonStyle.copy(
                                style =
                                    LCButtonStyle.Style.Tertiary(
                                        unavailableSlotColorCode = colors.utility.givingGreen,
                                    ),
                            ),
                        ),
                ),
                LCButtonSection(
                    name = "GHOST 1",
                    buttonStyles =
                        listOf(
                            commonStyle.copy(style = LCButtonStyle.Style.Ghost1()),
                            commonStyle.copy(
                                style =
                                    LCButtonStyle.Style.Ghost1(
                                        unavailableSlotFillColorCode = colors.utility.actionBlue,
                                    ),
                            ),
                        ),
                ),
                LCButtonSection(
                    name = "GHOST 2",
                    buttonStyles =
                        listOf(
                            commonStyle.copy(style = LCButtonStyle.Style.Ghost2()),
                            commonStyle.copy(
                                style =
                                    LCButtonStyle.Style.Ghost2(
                                        unavailableSlotFillColorCode = colors.utility.actionBlue,
                                    ),
                            ),
                        ),
                ),
            )
        Column(
            modifier =
                Modifier
                    .background(colors.canvas.primary)
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Sections appear in list order, from PRIMARY to GHOST 2. spacedBy puts 16 dp only
            // between neighbours, so five sections get four gaps, while the padding adds a further
            // 16 dp on every edge of the Column.
            for (section in sections) {
                // The whole section is passed on as one value, and LCButtonsPreviewSection decides
                // how its name and button styles are laid out.
                LCButtonsPreviewSection(section = section)
            }
        }
    }
}
