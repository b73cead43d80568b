/*
 * Draws a pill-shaped Compose button whose colours, padding, type and side content all come from
 * an LCButtonStyle, and adds preview composables for it. LCButton first resolves background, text
 * and stroke colours from the style variant and the enabled flag. It then picks padding, text
 * style and gap from the size, and lays out an optional left slot, the text and an optional right
 * slot in one row. LCButtonSlot draws a slot as either an icon or a progress spinner. The preview
 * functions build named sections of styles and show each style in both sizes inside
 * LifeChurchTheme.
 */
package church.life.app.common.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

@Composable
fun LCButton(
    modifier: Modifier = Modifier,
    text: String?,
    style: LCButtonStyle,
    onClick: () -> Unit
) {
    // The parameter is kept under another name because the next local `style` shadows it with only
    // the variant; the other settings are read through buttonStyle.
    val buttonStyle = style
    // Extract style, size, and slots for easy access
    val style = buttonStyle.style
    val size = buttonStyle.size
    val enabled = buttonStyle.enabled
    // When true, the incoming modifier gets fillMaxWidth, and the spacedBy arrangement below then
    // centres the content in the wider row.
    val canGrow = buttonStyle.fillMaxWidth
    // A null slot draws nothing, so a button can be text-only, icon-only or both.
    val leftSlot = buttonStyle.leftSlot
    val rightSlot = buttonStyle.rightSlot
    
    // Calculate colors using theme
    val theme = LifeChurchTheme
    val colors = theme.colors
    val typography = theme.typography
    
    // Enabled Primary and Custom take their fill from the style, Secondary and Tertiary are
    // transparent, and the ghosts use theme colours. When disabled, only Primary changes, to the
    // theme's disabled fill; the other variants keep their enabled fill.
    val backgroundColor = if (enabled) {
        when (style) {
            is LCButtonStyle.Style.Primary -> style.getBackgroundColor()
            is LCButtonStyle.Style.Secondary -> Color.Transparent
            is LCButtonStyle.Style.Tertiary -> Color.Transparent
            is LCButtonStyle.Style.Ghost1 -> colors.buttons.ghost.background1
            is LCButtonStyle.Style.Ghost2 -> colors.buttons.ghost.background2
            is LCButtonStyle.Style.Custom -> style.getBackgroundColor()
        }
    } else {
        when (style) {
            is LCButtonStyle.Style.Primary -> colors.buttons.disabled.background
            is LCButtonStyle.Style.Secondary -> Color.Transparent
            is LCButtonStyle.Style.Tertiary -> Color.Transparent
            is LCButtonStyle.Style.Ghost1 -> colors.buttons.ghost.background1
            is LCButtonStyle.Style.Ghost2 -> colors.buttons.ghost.background2
            is LCButtonStyle.Style.Custom -> style.getBackgroundColor()
        }
    }
    
    // Enabled Primary text ignores the style and uses the theme's primary text colour. When
    // disabled, Primary uses the theme's disabled text colour and Custom keeps its own, while
    // Secondary, Tertiary and both ghosts fall back to the secondary stroke colour.
    val textColor = if (enabled) {
        when (style) {
            is LCButtonStyle.Style.Primary -> colors.buttons.primary.text
            is LCButtonStyle.Style.Secondary -> style.getTextColor()
            is LCButtonStyle.Style.Tertiary -> style.getTextColor()
            is LCButtonStyle.Style.Ghost1 -> style.getTextColor()
            is LCButtonStyle.Style.Ghost2 -> style.getTextColor()
            is LCButtonStyle.Style.Custom -> style.getTextColor()
        }
    } else {
        when (style) {
            is LCButtonStyle.Style.Primary -> colors.buttons.disabled.text
            is LCButtonStyle.Style.Custom -> style.getTextColor()
            else -> colors.buttons.secondary.stroke
        }
    }
    
    // Only Secondary and Custom can show a visible border; the other variants stay transparent. A
    // disabled Secondary swaps its own stroke for the theme's secondary stroke.
    val strokeColor = if (enabled) {
        when (style) {
            is LCButtonStyle.Style.Primary -> Color.Transparent
            is LCButtonStyle.Style.Secondary -> style.getStrokeColor()
            is LCButtonStyle.Style.Tertiary -> Color.Transparent
            is LCButtonStyle.Style.Ghost1 -> Color.Transparent
            is LCButtonStyle.Style.Ghost2 -> Color.Transparent
            is LCButtonStyle.Style.Custom -> style.getStrokeColor()
        }
    } else {
        when (style) {
            is LCButtonStyle.Style.Primary -> Color.Transparent
            is LCButtonStyle.Style.Secondary -> colors.buttons.secondary.stroke
            is LCButtonStyle.Style.Tertiary -> Color.Transparent
            is LCButtonStyle.Style.Ghost1 -> Color.Transparent
            is LCButtonStyle.Style.Ghost2 -> Color.Transparent
            is LCButtonStyle.Style.Custom -> style.getStrokeColor()
        }
    }
    
    // Calculate padding and typography based on size
    val (padding, textStyle, gap) = when (size) {
        is LCButtonStyle.Size.Small -> Triple(
            PaddingValues(horizontal = 16.dp, vertical = 7.dp),
            typography.subhead.copy(fontWeight = FontWeight.Medium),
            4.dp
        )
        is LCButtonStyle.Size.Large -> Triple(
            PaddingValues(horizontal = 24.dp, vertical = 13.dp),
            typography.body.copy(fontWeight = FontWeight.Medium),
            16.dp
        )
    }
    
    // Apply canGrow modifier
    val finalModifier = if (canGrow) modifier.fillMaxWidth() else modifier
    
    // The clip comes before clickable, so the press ripple stays inside the circle. Background is
    // applied before padding, so the fill covers the padded area. Height example: the text box and
    // the slots are at least 24dp, so Large is at least 13+24+13 = 50dp tall and Small is at least
    // 7+24+7 = 38dp. The 1dp border is always laid out, even when its colour is transparent.
    Row(
        modifier = finalModifier
            .clip(CircleShape)
            .clickable(enabled = enabled) { onClick() }
            .border(
                width = 1.dp,
                color = strokeColor,
                shape = CircleShape
            )
            .background(
                color = backgroundColor
            )
            .padding(padding),
        horizontalArrangement = Arrangement.spacedBy(gap, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left slot
        leftSlot?.let { slot ->
            LCButtonSlot(
                slot = slot,
                color = textColor,
                secondaryColor = colors.icons.secondary
            )
        }
        
        // Text
        text?.let { btnText ->
            Box(modifier = Modifier.defaultMinSize(minHeight = 24.dp), contentAlignment = Alignment.CenterStart) {
                // TextAlign.Center only has an effect when the label wraps onto several lines; a
                // single line is placed by the Box at its start.
                Text(
                    text = btnText,
                    color = textColor,
                    style = textStyle,
                    textAlign = TextAlign.Center
                )
            }
        }
        
        // Right slot
        rightSlot?.let { slot ->
            LCButtonSlot(
                slot = slot,
                color = textColor,
                secondaryColor = colors.icons.secondary
            )
        }
    }
}

/**
 * Both slot kinds occupy a fixed 24dp square, so a button with an icon keeps the same size when it
 * switches to the loading spinner.
 */
@Composable
private fun LCButtonSlot(
    slot: LCButtonStyle.Slot,
    color: Color,
    secondaryColor: Color
) {
    when (slot) {
        is LCButtonStyle.Slot.Icon -> {
            // The size is fixed first, so the padding shrinks the drawing inside the 24dp box
            // instead of growing it. Scale then resizes the drawing without changing layout; for
            // example, 4dp padding leaves a 16dp icon, and scale 0.5 draws it at 8dp within the
            // same space.
            val iconModifier = Modifier
                .size(24.dp)
                .padding(slot.padding)
                .scale(slot.scale)
            
            // This fallback to the button's text colour is used only by the vector branch.
            val iconColor = slot.color ?: color
            
            when {
                // When both imageVector and imageResId are set, the vector wins. When neither is
                // set, the slot still reserves nothing and draws nothing.
                slot.imageVector != null -> {
                    Icon(
                        imageVector = slot.imageVector!!,
                        contentDescription = null,
                        modifier = iconModifier,
                        tint = iconColor
                    )
                }
                // Resource images are tinted only when the slot sets its own colour. Otherwise
                // they keep their drawn colours rather than following the button's text colour,
                // unlike vectors.
                slot.imageResId != null -> {
                    Image(
                        painter = painterResource(id = slot.imageResId!!),
                        contentDescription = null,
                        modifier = iconModifier,
                        colorFilter = if (slot.color != null) {
                            androidx.compose.ui.graphics.ColorFilter.tint(slot.color!!)
                        } else {
                            null
                        }
                    )
                }
                else -> {
                }
            }
        }
        is LCButtonStyle.Slot.Loading -> {
            // The spinner falls back to the theme's secondary icon colour, not the text colour, so
            // on a Primary fill it does not take the label colour.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp)
                    .padding(slot.padding),
                color = slot.color ?: secondaryColor,
                strokeWidth = slot.strokeWidth
            )
        }
    }
}

/**
 * Draws one titled card per section; the caller must already be inside LifeChurchTheme, because
 * colours and type are read from it.
 */
@Composable
private fun LCButtonsPreviewSection(section: LCButtonSection) {
    val theme = LifeChurchTheme
    val colors = theme.colors
    val typography = theme.typography

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The title is inset 16dp so it lines up with the card's inner padding below.
        Text(
            text = section.name,
            modifier = Modifier.padding(start = 16.dp),
            color = colors.text.secondary,
            style = typography.subhead
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colors.canvas.secondary)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each style is shown once in the large and once in the small size
            for (style in section.buttonStyles) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The positional arguments depend on the constructor order style, size,
                    // enabled, fillMaxWidth, leftSlot, rightSlot. Everything except size is copied
                    // from the section's style.
                    LCButton(
                        text = "Large Button",
                        style = LCButtonStyle(
                            style.style,
                            LCButtonStyle.Size.Large,
                            style.enabled,
                            style.fillMaxWidth,
                            style.leftSlot,
                            style.rightSlot
                        ),
                        onClick = {}
                    )
                    LCButton(
                        text = "Small Button",
                        style = LCButtonStyle(
                            style.style,
                            LCButtonStyle.Size.Small,
                            style.enabled,
                            style.fillMaxWidth,
                            style.leftSlot,
                            style.rightSlot
                        ),
                        onClick = {}
                    )
                }
            }
        }
    }
}

/**
 * Wraps the list in the theme so that the LifeChurchTheme.colors reads in the preview functions
 * resolve.
 */
@Preview
@Composable
private fun LCButtonPreview() {
    LifeChurchTheme {
        LCButtonsPreviewList()
    }
}

/**
 * Every style section, each in its default and custom colours, with chevron icons in both slots.
 */
@Composable
private fun LCButtonsPreviewList() {
    val colors = LifeChurchTheme.colors
    // The same slot instance is passed to both sides, so every preview button shows a chevron on
    // the left and on the right.
    val icon = LCButtonStyle.Slot.Icon(imageResId = church.life.app.R.drawable.ic_down_chevron_carrot)
    // Each section's styles are copies of this base that differ only in the variant, so enabled,
    // width and slots match across all previews.
    val commonStyle = LCButtonStyle(style = LCButtonStyle.Style.Primary(), leftSlot = icon, rightSlot = icon)
    // The first entry of each section uses the variant's default colours, and the later entries
    // pass action blue or giving green. Secondary takes two colours, for text and stroke, while
    // the others take one.
    val sections = listOf(
        LCButtonSection("PRIMARY", listOf(LCButtonStyle.Style.Primary(), LCButtonStyle.Style.Primary(colors.utility.actionBlue), LCButtonStyle.Style.Primary(colors.utility.givingGreen)).map { commonStyle.copy(style = it) }),
        LCButtonSection("SECONDARY", listOf(LCButtonStyle.Style.Secondary(), LCButtonStyle.Style.Secondary(colors.utility.actionBlue, colors.utility.actionBlue), LCButtonStyle.Style.Secondary(colors.utility.givingGreen, colors.utility.givingGreen)).map { commonStyle.copy(style = it) }),
        LCButtonSection("TERTIARY", listOf(LCButtonStyle.Style.Tertiary(), LCButtonStyle.Style.Tertiary(colors.utility.actionBlue), LCButtonStyle.Style.Tertiary(colors.utility.givingGreen)).map { commonStyle.copy(style = it) }),
        LCButtonSection("GHOST 1", listOf(LCButtonStyle.Style.Ghost1(), LCButtonStyle.Style.Ghost1(colors.utility.actionBlue)).map { commonStyle.copy(style = it) }),
        LCButtonSection("GHOST 2", listOf(LCButtonStyle.Style.Ghost2(), LCButtonStyle.Style.Ghost2(colors.utility.actionBlue)).map { commonStyle.copy(style = it) }),
    )
    Column(
        modifier = Modifier.background(colors.canvas.primary).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Sections render in list order, stacked with 16dp between them on the primary canvas
        // colour.
        for (section in sections) {
            LCButtonsPreviewSection(section = section)
        }
    }
}
