/*
 * Draws a 56dp top bar on Material 3's TopAppBar, with an optional navigation button and slots on
 * either side of a single-line title. The public LCTopAppBar merges the navigation button and left
 * slot through getLeftSlot, then passes everything to the private overload. That overload measures
 * the left and right sections after layout and, for a centered title, gives both the larger width
 * so the title sits in the middle. At a font scale of 1.5 or more with a right slot, it switches
 * to a start-aligned title instead.
 */
package church.life.app.common.topAppBar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.common.button.LCIconButton
import church.life.app.theme.LifeChurchTheme

object LCTopAppBar {

    /**
     * Chooses which icon the left section shows; each variant carries the click handler passed to
     * LCIconButton.
     */
    sealed class NavigationButton {
        data class Back(val onClick: () -> Unit): NavigationButton()
        data class Close(val onClick: () -> Unit): NavigationButton()
        data class Down(val onClick: () -> Unit): NavigationButton()
    }

    /**
     * Center places the title between equal-width sides; Right places it at the start of the title
     * area, with no minimum side widths.
     */
    sealed class TitleAlign {
        data object Center: TitleAlign()
        data object Right: TitleAlign()
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun LCTopAppBar(
    modifier: Modifier = Modifier,
    title: String?,
    align: LCTopAppBar.TitleAlign,
    elevation: Dp = 0.dp,
    containerColor: Color = LifeChurchTheme.colors.canvas.secondary,
    contentPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
    leftSlot: (@Composable RowScope.() -> Unit)?,
    rightSlot: (@Composable RowScope.() -> Unit)?,
) {
    // Converts the measured pixel widths to dp inside onGloballyPositioned.
    val density = LocalDensity.current
    val fontScale = LocalDensity.current.fontScale

    // Last measured widths of the left and right sections; they start at 0.dp, so the first frame
    // applies no minimum width, and writing them triggers recomposition.
    var startSectionWidth by remember { mutableStateOf(0.dp) }
    var endSectionWidth by remember { mutableStateOf(0.dp) }

    // With large font scaling and a right slot, the title is laid out next to the start section
    val align = if (fontScale >= 1.5f && rightSlot != null) {
        // Example: fontScale 1.5 with actions set gives Right; fontScale 1.3, or no right slot,
        // keeps the caller's align.
        LCTopAppBar.TitleAlign.Right
    } else {
        align
    }

    // Centered titles need both side sections equally wide so the title stays centered
    val minStartEndSectionWidth = when (align) {
        // Example: a 48dp left section and a 96dp right section give 96dp, so both sides become at
        // least 96dp wide.
        LCTopAppBar.TitleAlign.Center -> maxOf(startSectionWidth, endSectionWidth)
        // Unspecified leaves both sections at their natural widths.
        LCTopAppBar.TitleAlign.Right -> Dp.Unspecified
    }

    val titleAlignment = when (align) {
        LCTopAppBar.TitleAlign.Center -> Alignment.Center
        LCTopAppBar.TitleAlign.Right -> Alignment.CenterStart
    }

    // Height is fixed at 56dp and the insets are zero, so no status bar space is added here; the
    // padding follows the shadow, so it insets the content inside the shadowed bounds.
    TopAppBar(
        expandedHeight = 56.dp,
        modifier = modifier
            .fillMaxWidth()
            .shadow(elevation)
            .padding(contentPadding),
        windowInsets = WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
        navigationIcon = {
            Row(
                modifier = Modifier
                    .widthIn(min = minStartEndSectionWidth)
                    .onGloballyPositioned { startSectionWidth = with(density) { it.size.width.toDp() } },
                horizontalArrangement = Arrangement.Start,
            ) {
                // Draws nothing when getLeftSlot returned null, but the Row still takes the
                // minimum width.
                leftSlot?.invoke(this)
            }
        },
        title = {
            Box(
                modifier = Modifier
                    .padding(horizontal = 0.1.dp)
                    .fillMaxWidth(),
                contentAlignment = titleAlignment,
            ) {
                // A null or empty title draws nothing, yet the Box still fills the space between
                // the sides.
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        modifier = Modifier.testTag("$title Title"),
                        color = LifeChurchTheme.colors.text.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold),
                    )
                }
            }
        },
        actions = {
            Row(
                modifier = Modifier
                    .widthIn(min = minStartEndSectionWidth)
                    .onGloballyPositioned { endSectionWidth = with(density) { it.size.width.toDp() } },
                horizontalArrangement = Arrangement.End,
            ) {
                rightSlot?.invoke(this)
            }
        },
    )
}

/**
 * Public entry point; its backgroundColor and actions become containerColor and rightSlot of the
 * private overload.
 */
@Composable
fun LCTopAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    navigationButton: LCTopAppBar.NavigationButton?,
    elevation: Dp = 0.dp,
    align: LCTopAppBar.TitleAlign = LCTopAppBar.TitleAlign.Center,
    contentPadding: PaddingValues = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
    leftSlot: (@Composable RowScope.() -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
    backgroundColor: Color = LifeChurchTheme.colors.canvas.secondary,
) {
    // The named arguments containerColor and rightSlot exist only on the private overload, so this
    // call resolves to it.
    LCTopAppBar(
        modifier = modifier,
        title = title,
        align = align,
        elevation = elevation,
        containerColor = backgroundColor,
        contentPadding = contentPadding,
        leftSlot = getLeftSlot(navigationButton, leftSlot),
        rightSlot = actions,
    )
}

/**
 * Previews a title-only bar on a Surface inside the app theme.
 */
@Preview
@Composable
private fun LCTopAppBarPreview() {
    LifeChurchTheme {
        Surface {
            Column {
                LCTopAppBar(
                    title = "title Title",
                    navigationButton = null,
                )
            }
        }
    }
}

/**
 * Returns null when both inputs are null; otherwise returns a lambda that draws the navigation
 * icon button first and then the caller's left slot, 8dp apart and vertically centered.
 */
private fun getLeftSlot(
    navigationButton: LCTopAppBar.NavigationButton?,
    leftSlot: (@Composable RowScope.() -> Unit)?,
): (@Composable RowScope.() -> Unit)? =
    if (leftSlot != null || navigationButton != null) {
        {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null navigationButton falls to else and draws no icon.
                when (navigationButton) {
                    is LCTopAppBar.NavigationButton.Back -> LCIconButton(
                        icon = LCIconButton.Icon.Back,
                        onClick = navigationButton.onClick
                    )
                    is LCTopAppBar.NavigationButton.Down -> LCIconButton(
                        icon = LCIconButton.Icon.Down,
                        onClick = navigationButton.onClick
                    )
                    is LCTopAppBar.NavigationButton.Close -> LCIconButton(
                        icon = LCIconButton.Icon.Close,
                        onClick = navigationButton.onClick,
                    )
                    else -> Unit
                }
                // The left slot runs in the inner Row's scope, so its items follow the icon with
                // the same 8dp spacing.
                leftSlot?.invoke(this)
            }
        }
    } else null
