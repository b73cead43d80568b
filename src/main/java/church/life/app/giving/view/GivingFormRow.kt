/*
 * Draws one rounded, tappable row of the giving form in one of four layouts chosen by
 * GivingFormRowStyle, with an optional leading icon and a trailing slot. The value's text, colour
 * and weight are worked out first. The style branch then places shared title and value
 * composables. Loading swaps the value for a spinner and blocks clicks, disabling dims the row,
 * and an error adds a red outline; a preview helper stacks these states for one style.
 */
package church.life.app.giving.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.theme.LifeChurchTheme

/**
 * One tappable row of the giving form (fund, frequency, date, location, payment method): a title,
 * the chosen value or a placeholder, and a trailing composable.
 *
 * - VALUE1: title on the left, value on the right.
 * - VALUE2: title above the value.
 * - COMPACT: the icon and the value on one line, title as its accessibility label only; content
 *   below (e.g. the expiry chip of a payment method).
 * - DROPDOWN: a small title above the value; the trailing composable is its drop-down arrow.
 *
 * While loading, a small spinner stands in for the value. An error outlines the row in red.
 */
@Composable
fun GivingFormRow(
    modifier: Modifier = Modifier,
    backgroundColor: Color = LifeChurchTheme.colors.buttons.ghost.background1,
    shape: Shape = RoundedCornerShape(12.dp),
    title: String,
    iconRes: Int? = null,
    value: String?,
    trailingIcon: @Composable () -> Unit = {},
    enabled: Boolean = true,
    placeholder: String? = null,
    isLoading: Boolean = false,
    hasError: Boolean = false,
    style: GivingFormRowStyle = GivingFormRowStyle.VALUE1,
    isBold: Boolean = false,
    content: @Composable () -> Unit = {},
    onClick: () -> Unit,
) {
    // Falls back from value to placeholder to empty text. For example, a null value with the
    // placeholder "Select a fund" shows that placeholder, and when both are null nothing is shown.
    val valueText = value ?: placeholder ?: ""
    // The colour depends on value alone, so a placeholder is always drawn in the secondary colour.
    val valueColor = if (value == null) LifeChurchTheme.colors.text.secondary else LifeChurchTheme.colors.text.primary
    val valueStyle = LifeChurchTheme.typography.body.let { if (isBold) it.copy(fontWeight = FontWeight.Bold) else it }
    // The border uses the same shape as the clip and the background, so the outline follows the
    // rounded corners.
    val errorModifier = if (hasError) Modifier.border(1.dp, LifeChurchTheme.colors.labels.red.text, shape) else Modifier

    val valueView: @Composable () -> Unit = {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), color = LifeChurchTheme.colors.icons.secondary, strokeWidth = 2.dp)
        } else {
            Text(text = valueText, color = valueColor, style = valueStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
    val titleView: @Composable () -> Unit = {
        Text(text = title, color = LifeChurchTheme.colors.text.secondary, style = LifeChurchTheme.typography.footnote)
    }

    // Clipping comes before background and clickable so the ripple stays inside the rounded shape,
    // and padding comes last so the whole row, padding included, is the tap target. Clicks need
    // enabled and not loading, but only enabled sets alpha, so a loading row stays fully opaque.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .then(errorModifier)
            .background(backgroundColor, shape)
            .clickable(enabled = enabled && !isLoading, onClick = onClick)
            .alpha(if (enabled) 1f else 0.5f)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        iconRes?.let {
            // The icon gets a fixed 32 by 21 dp box and no content description.
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(width = 32.dp, height = 21.dp))
        }
        when (style) {
            // The title takes the leftover width, which pushes the value to the right edge;
            // content is never shown in this style.
            GivingFormRowStyle.VALUE1 -> {
                Box(modifier = Modifier.weight(1f)) { titleView() }
                valueView()
            }
            // DROPDOWN shares this stacked layout; its arrow arrives through trailingIcon.
            GivingFormRowStyle.VALUE2, GivingFormRowStyle.DROPDOWN -> {
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    titleView()
                    valueView()
                    content()
                }
            }
            // No title text is drawn here: the value leads, with content 8 dp below it.
            GivingFormRowStyle.COMPACT -> {
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    valueView()
                    content()
                }
            }
        }
        // Placed after the weighted part, so it always sits at the row's end.
        trailingIcon()
    }
}

/**
 * The four row styles one above the other, for previews.
 */
@Composable
internal fun GivingFormRowColumn(style: GivingFormRowStyle, color: Color) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(16.dp)) {
        // Shows the filled, placeholder, loading and error states in that order. The error row has
        // neither a value nor a placeholder, so its value text is empty.
        GivingFormRow(backgroundColor = color, title = "Fund", value = "Tithe", style = style, onClick = {})
        GivingFormRow(backgroundColor = color, title = "Fund", value = null, placeholder = "Select a fund", style = style, onClick = {})
        GivingFormRow(backgroundColor = color, title = "Fund", value = null, isLoading = true, style = style, onClick = {})
        GivingFormRow(backgroundColor = color, title = "Fund", value = null, hasError = true, style = style, onClick = {})
    }
}

@Preview
@Composable
fun GivingFormRowPreview() {
    LifeChurchTheme {
        Box(modifier = Modifier.background(LifeChurchTheme.colors.canvas.secondary)) {
            // The rows use the ghost background2 colour against the secondary canvas.
            GivingFormRowColumn(GivingFormRowStyle.VALUE1, LifeChurchTheme.colors.buttons.ghost.background2)
        }
    }
}

@Preview
@Composable
fun GivingFormRowCompactPreview() {
    LifeChurchTheme {
        Box(modifier = Modifier.background(LifeChurchTheme.colors.canvas.secondary)) {
            GivingFormRowColumn(GivingFormRowStyle.COMPACT, LifeChurchTheme.colors.canvas.primary)
        }
    }
}
