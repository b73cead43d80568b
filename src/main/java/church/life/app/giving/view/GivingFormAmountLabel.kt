/*
 * Draws a giving amount as a currency symbol, a large auto-sized integer part and small fraction
 * digits in one top-aligned row, all tinted by one animated color. When the large text lays out,
 * it writes the gap between its first baseline and its font size into shared state. The symbol and
 * fraction read that state in their layout blocks, so they lay out again and move down by that
 * gap. A null amount shows a placeholder zero and no fraction, and a fraction shorter than two
 * digits is padded with placeholder zeros.
 */
package church.life.app.giving.view

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import church.life.app.common.composable.AutoSizeText
import church.life.app.extensions.getFractionPart
import church.life.app.extensions.getIntegerPart
import church.life.app.extensions.givingAnimationDuration
import church.life.app.extensions.withIncludedFontPadding
import church.life.app.theme.LifeChurchTheme

/**
 * @param modifier modifier for the current composable.
 * @param amount the current amount that will be displayed.
 * @param isGiving changes the displayed color to a green.
 * @param isError changes the displayed color to a red error indicator.
 */
@Composable
fun GivingFormAmountLabel(
    modifier: Modifier = Modifier,
    currencySymbol: String,
    amount: String?,
    isGiving: Boolean,
    isError: Boolean,
    includeFontPadding: Boolean = true,
) {
    // Offset in pixels, shared by the large text and the two small blocks. It starts at 0, so
    // until the large text reports a layout the small blocks are only moved down by 1 px.
    val baseLineOffsetPx = remember { mutableStateOf(0F) }

    // Error red applies only when an amount exists, and it takes priority over green. For example,
    // amount null with isError and isGiving both true gives green.
    val color =
        animateColorAsState(
            animationSpec = tween(durationMillis = AnimationConstants.givingAnimationDuration),
            targetValue =
                when {
                    // With amount "8", isError true and isGiving true, this branch wins and the
                    // label is red.
                    amount != null && isError -> LifeChurchTheme.colors.utility.errorRed
                    isGiving -> LifeChurchTheme.colors.utility.givingGreen
                    else -> LifeChurchTheme.colors.text.primary
                },
        )

    // Stores the distance between the first line's baseline and the font size of the measured
    // amount, used below to trim and shift the texts.
    val textLayoutResult = remember {
        { layoutResult: TextLayoutResult ->
            baseLineOffsetPx.value =
                layoutResult.getLineBaseline(0) -
                        with(layoutResult.layoutInput.density) {
                            // The style comes from the layout input, so the offset follows the
                            // font size used in that layout pass rather than the 64.sp requested
                            // below.
                            layoutResult.layoutInput.style.fontSize.toPx()
                        }
        }
    }

    // Top alignment makes every child start at the row's top edge, and the layout modifiers below
    // do all of the vertical shifting.
    Row(
        modifier = modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Add currency symbol.
        Text(
            modifier =
                Modifier
                .layout { measurable, constraints ->
                    val placable = measurable.measure(constraints)
                    // Trim the top by the baseline offset, limited to the measured height.
                    val topOffset =
                        baseLineOffsetPx.value.toInt().coerceAtLeast(0).coerceAtMost(placable.measuredHeight)

                    // Reporting a shorter height while placing the content lower pushes the symbol
                    // down without growing the row. For example, an offset of 20 px on a 60 px
                    // symbol gives a 40 px slot with the text drawn at y = 21.
                    layout(placable.measuredWidth, placable.measuredHeight - topOffset) {
                        placable.place(0, topOffset + 1)
                    }
                },
            text = currencySymbol,
            color = color.value,
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
        )

        // Create a composable for displaying the integer part of the current amount.
        val newTextStyle =
            LifeChurchTheme.typography.title2.copy(fontSize = 64.sp, fontWeight = FontWeight.Light)
        val includeFontPaddingStyle = newTextStyle.withIncludedFontPadding(includeFontPadding)

        if (amount != null) {
            // A weight with fill = false is measured after the unweighted symbol and fraction, so
            // the integer part gets the width they leave and may stay narrower.
            AutoSizeText(
                amount.getIntegerPart(),
                Modifier.weight(1f, fill = false),
                color = color.value,
                style = includeFontPaddingStyle,
                onTextLayout = textLayoutResult,
            )
        } else {
            // With no amount a "0" is shown, in placeholder color unless giving.
            AutoSizeText(
                "0",
                color =
                    if (isGiving) {
                        color.value
                    } else {
                        LifeChurchTheme.colors.placeholder
                    },
                style = includeFontPaddingStyle,
                onTextLayout = textLayoutResult,
            )
        }

        // Add the decimal places to the end of the current amount composable.
        Row(
            modifier =
                Modifier
                .layout { measurable, constraints ->
                    val placable = measurable.measure(constraints)
                    // This is the same trim and shift as the currency symbol, so the fraction
                    // digits line up with it.
                    val topOffset =
                        baseLineOffsetPx.value.toInt().coerceAtLeast(0).coerceAtMost(placable.measuredHeight)

                    layout(placable.measuredWidth, placable.measuredHeight - topOffset) {
                        placable.place(0, topOffset + 1)
                    }
                },
            horizontalArrangement = Arrangement.Start,
        ) {
            // A null amount gives a null fraction, so the let block is skipped and no fraction
            // digits or padding appear.
            val fractionPart = amount?.getFractionPart()
            // Pad the fraction with placeholder zeros up to two digits.
            fractionPart?.let {
                Text(
                    text = it,
                    color =
                        if (fractionPart.isNullOrEmpty() && isGiving) {
                            LifeChurchTheme.colors.placeholder
                        } else {
                            color.value
                        },
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Justify,
                    maxLines = 1,
                )
                // A fraction "8" gets one placeholder zero and an empty fraction gets two. A count
                // of zero or less draws nothing.
                repeat(2 - it.length) { _ ->
                    Text(
                        text = 0.toString(),
                        color = LifeChurchTheme.colors.placeholder,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Justify,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * With a null amount and no giving, the symbol uses the primary text color, the "0" uses the
 * placeholder color, and no fraction is drawn.
 */
@Preview(name = "Default")
@Composable
internal fun GivingFormAmountLabelDefaultPreview() {
    LifeChurchTheme {
        GivingFormAmountLabel(
            currencySymbol = "$",
            amount = null,
            isGiving = false,
            isError = false,
        )
    }
}

@Preview(name = "Editing")
@Composable
internal fun GivingFormAmountLabelEditingPreview() {
    LifeChurchTheme {
        GivingFormAmountLabel(
            currencySymbol = "$",
            amount = "8",
            isGiving = false,
            isError = false,
        )
    }
}

/**
 * A non-null amount with isError turns the symbol, the integer and the fraction red.
 */
@Preview(name = "Error")
@Composable
internal fun GivingFormAmountLabelErrorPreview() {
    LifeChurchTheme {
        GivingFormAmountLabel(
            currencySymbol = "$",
            amount = "8",
            isGiving = false,
            isError = true,
        )
    }
}

/**
 * isGiving with no error animates the label to green.
 */
@Preview(name = "Giving")
@Composable
internal fun GivingFormMaxAmountLabelPreview() {
    LifeChurchTheme {
        GivingFormAmountLabel(
            currencySymbol = "$",
            amount = "8888",
            isGiving = true,
            isError = false,
        )
    }
}

private val amounts = listOf(null, "0", "8", "8.", "0.8", "8.0", "8.8", "8.08", "8.80", "8888")
