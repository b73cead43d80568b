/*
 * Renders a dropdown selector that shows the string at the selected index with a label and a
 * chevron, and opens a menu listing every value when tapped. Both public menus delegate to one
 * private base and differ only in the wrapper lambda they pass. That lambda receives a color and
 * border width derived from the open state. The base keeps the open flag plus the field's measured
 * size and root position, which set the menu's width and maximum height. A pick is reported as an
 * index through onChange, and the caller must pass the new selectedIndex back for the shown text
 * to change.
 */
package church.life.app.common.composable

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

import church.life.app.theme.LifeChurchTheme
import church.life.app.theme.LightLifeChurchColors

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun OutlinedExposedDropDownMenu(
    values: List<String>,
    selectedIndex: Int,
    onChange: (Int) -> Unit,
    label: @Composable () -> Unit,
    modifier: Modifier,
    textColor: Color = LifeChurchTheme.colors.grayscale.gray40,
    focusedLabelColor: Color = LifeChurchTheme.colors.grayscale.gray60,
    backgroundColor: Color = Color.Transparent,
    shape: Shape = RoundedCornerShape(4.dp),
) {
    // Draws the border with the color and width the base derives from its open state, for example
    // textColor at 2dp while open and gray40 at 1dp while closed. It uses the same shape as the
    // background so the outline follows the corners.
    ExposedDropDownMenuBase(
        values = values,
        selectedIndex = selectedIndex,
        onChange = onChange,
        label = label,
        modifier = modifier,
        textColor = textColor,
        focusedLabelColor = focusedLabelColor,
        backgroundColor = backgroundColor,
        shape = shape,
        content = { borderColor, borderWidth, content ->
            Box(
                Modifier.border(borderWidth, borderColor, shape)
            ) {
                content()
            }
        },
    )
}

@Composable
fun ExposedDropDownMenu(
    values: List<String>,
    selectedIndex: Int,
    onChange: (Int) -> Unit,
    label: @Composable () -> Unit,
    modifier: Modifier,
    backgroundColor: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    shape: Shape = MaterialTheme.shapes.small.copy(
        bottomEnd = ZeroCornerSize,
        bottomStart = ZeroCornerSize
    )
) {
    // The wrapper ignores the color and width it is given, so no border is drawn, and the text and
    // label colors fall back to the base defaults; the default shape squares off only the bottom
    // corners.
    ExposedDropDownMenuBase(
        values = values,
        selectedIndex = selectedIndex,
        onChange = onChange,
        label = label,
        modifier = modifier,
        backgroundColor = backgroundColor,
        shape = shape,
        content = { _, _, content ->
            content()
        },
    )
}

/**
 * Callers supply the content lambda, which decides how the clickable field is wrapped; the base
 * passes it the state-dependent text color, reused as a border color, and the border width.
 */
@Composable
private fun ExposedDropDownMenuBase(
    values: List<String>,
    selectedIndex: Int,
    onChange: (Int) -> Unit,
    label: @Composable () -> Unit,
    modifier: Modifier,
    textColor: Color = LifeChurchTheme.colors.grayscale.gray40,
    focusedLabelColor: Color = LifeChurchTheme.colors.grayscale.gray60,
    backgroundColor: Color,
    shape: Shape,
    content: @Composable (borderColor: Color, borderWidth: Dp, content: @Composable () -> Unit) -> Unit,
) {
    // Set by tapping the field, by dismissing the menu, and by the delayed close after an item is
    // picked.
    var expanded by remember { mutableStateOf(false) }
    // Held in pixels and zero until the field's first layout; the menu's width and height cap are
    // computed from these two values.
    var textFieldSize by remember { mutableStateOf(Size.Zero) }
    var textFieldPosition by remember { mutableStateOf(Offset.Zero) }

    // While closed this is always gray40, so a custom textColor only shows while the menu is open.
    val textFieldColor = when {
        expanded -> textColor
        else -> LifeChurchTheme.colors.grayscale.gray40
    }

    val labelColor = when {
        expanded -> focusedLabelColor
        else -> LifeChurchTheme.colors.buttons.secondary.stroke
    }

    val focusManager = LocalFocusManager.current

    val trailingIconColor = LifeChurchTheme.colors.buttons.secondary.stroke

    // Animates between 0 and 180 degrees so the chevron flips to point up while the menu is open.
    val rotation: Float by animateFloatAsState(if (expanded) 180f else 0f)

    // 2dp when open, 1dp when closed.
    val borderWidth = when {
        expanded -> 2.dp
        else -> 1.dp
    }

    Column(
        modifier = modifier.height(IntrinsicSize.Min),
    ) {

        // The trailing lambda is the field itself; the wrapper decides where to call it.
        content(textFieldColor, borderWidth) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .background(color = backgroundColor, shape = shape)
                    .onGloballyPositioned {
                        // This comes before clip and padding in the chain, so the measured size
                        // covers the whole padded field.
                        textFieldSize = it.size.toSize()
                        textFieldPosition = it.positionInRoot()
                    }
                    .clip(shape = shape)
                    .clickable {
                        // A tap toggles the menu, so tapping the field while open closes it;
                        // clearing focus makes any focused element elsewhere lose focus.
                        expanded = !expanded
                        focusManager.clearFocus()
                    }
                    .padding(
                        start = 16.dp,
                        top = 7.dp,
                        end = 20.dp,
                        bottom = 10.dp
                    )
            ) {
                // The 40dp end padding keeps the label and value text clear of the 32dp icon
                // aligned at the end.
                Column(
                    modifier = Modifier.padding(end = 40.dp),
                ) {
                    ProvideTextStyle(
                        LifeChurchTheme.typography.caption1.copy(
                            color = labelColor
                        )
                    ) {
                        label()
                    }
                    // selectedIndex must be a valid index into values; with an empty list or an
                    // out-of-range index this lookup throws.
                    Text(
                        values[selectedIndex],
                        modifier = Modifier
                            .padding(top = 1.dp).testTag("Selected Location"),
                        color = LifeChurchTheme.colors.text.secondary,
                        style = LifeChurchTheme.typography.headline
                    )
                }
                Icon(
                    imageVector = Icons.Default.ExpandMore,
                    contentDescription = "Change",
                    modifier = Modifier
                        .size(32.dp)
                        .align(Alignment.CenterEnd)
                        .padding(top = 4.dp)
                        .rotate(rotation),
                    tint = trailingIconColor
                )
            }
        }

        val density = LocalDensity.current
        // screenHeightDp comes from the current configuration and is already in dp.
        val screenHeight = LocalConfiguration.current.screenHeightDp.dp
        // Matches the menu to the measured field, for example 720px at density 2 gives 360dp.
        val menuWidth = with(density) { textFieldSize.width.toDp() }
        // Space left between the bottom of the text field and the bottom of the screen, minus a 100dp margin.
        val maxHeight by remember {
            // This recomputes when the size or position state it reads changes. For example, y at
            // 300px and height 150px at density 2 give a bottom of 225dp, and an 800dp screen
            // leaves 800 - 225 - 100 = 475dp.
            derivedStateOf {
                val textFieldBottom = with(density) {
                    textFieldPosition.y.toDp() + textFieldSize.height.toDp()
                }
                screenHeight - textFieldBottom - 100.dp
            }
        }

        // The menu opens 8dp below its anchor, is as wide as the measured field, and its height is
        // capped at the computed space below the field when that space is positive.
        DropdownMenu(
            modifier = Modifier
                .width(menuWidth)
                .heightIn(max = if (maxHeight > 0.dp) maxHeight else Dp.Unspecified)
                .background(LightLifeChurchColors.canvas.primary),
            expanded = expanded,
            onDismissRequest = { expanded = false },
            offset = DpOffset(
                x = 0.dp,
                y = 8.dp
            ),
        ) {
            // Each value becomes one item, and its position in the list is the index handed to
            // onChange.
            values.forEachIndexed { index, value ->
                val coroutineScope = rememberCoroutineScope()
                DropdownMenuItem(
                    modifier = Modifier.semantics {
                        testTag = value
                    },
                    text = { Text(value, color = LightLifeChurchColors.text.secondary) },
                    onClick = {
                        onChange(index)
                        // Close the menu after a short delay.
                        coroutineScope.launch {
                            // onChange has already fired, so the selected text updates right away
                            // while the menu stays open for 150ms before expanded goes false.
                            delay(150L)
                            expanded = false
                        }
                    },
                )
            }
        }
    }
}

/**
 * Shows the outlined variant with three values, the first one selected.
 */
@Preview
@Composable
fun OutlinedExposedDropDownPreview() {
    LifeChurchTheme {
        OutlinedExposedDropDownMenu(
            values = listOf("Test 1", "Test 2", "Test 3"),
            selectedIndex = 0,
            onChange = {},
            label = { Text("Test Label") },
            modifier = Modifier
        )
    }
}
