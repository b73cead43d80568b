/*
 * Draws a horizontally scrolling column chart of monthly giving amounts, with one bar per
 * GiftMonthAmount, a dashed baseline, and a row of month labels beneath. GivingColumnChart works
 * out the largest amount and the font-scaled sizes once, then hands each gift to DataColumn for
 * its bar and to AxisColumnLabel for its label. Both get the same column width, padding and
 * spacing, so each label sits under its bar. Tapping either a bar or a label runs one shared
 * handler that sends a tracking event and opens the giving history for that gift's year and month.
 * The last gift in the list is treated as the latest month: its bar is drawn at full color and its
 * label gets a green marker.
 */
package church.life.app.giving.ui.modal.history

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.fragment.app.FragmentActivity

import church.life.app.ActivityUtil
import church.life.app.extensions.clickableWithoutRippleEffect
import church.life.app.extensions.observe
import church.life.app.giving.ui.modal.history.components.DashedLine
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.giving.GiftMonthAmount
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction

/**
 * Expects gifts in display order, because the last entry is both highlighted and the one scrolled
 * into view on first show.
 */
@Composable
fun GivingColumnChart(
    gifts: List<GiftMonthAmount>,
    modifier: Modifier = Modifier
) {
    // Drawing nothing for an empty list also keeps maxOf below from throwing, since it fails on an
    // empty collection.
    if (gifts.isEmpty()) {
        return
    }

    val configuration = LocalConfiguration.current
    // This is remembered with no key, so the chart keeps the font scale from its first composition
    // even if the configuration later changes.
    val fontScale = remember { configuration.fontScale }

    val scrollState = rememberScrollState()
    // Only recomputed when gifts changes, and the gift holding this amount gets the full 100dp bar
    // height.
    val maxAmount = remember(gifts) { gifts.maxOf { it.amount } }
    val columnWidth = remember { 40.dp * fontScale }
    val columnSpacing = remember { 8.dp * fontScale }
    val paddingHorizontal = remember { 8.dp * fontScale }

    // This matches the bar row's total width so the dashed line spans it exactly; for example, at
    // fontScale 1 with 7 gifts it is 16 + 280 + 48 = 344dp.
    val chartWidth = paddingHorizontal * 2 + gifts.size * columnWidth + (gifts.size - 1) * columnSpacing

    // Bars and labels share this one remembered lambda, so both send the same tracking event and
    // open the same destination.
    val onGiftClick: (GiftMonthAmount) -> Unit = remember {
        { gift ->
            TrackingUtil.trackButtonAction(
                TrackingComponent.BUTTON,
                TrackingAction.TAPPED,
                TrackingScreen.GIVING_MENU,
                "Giving History",
                mapOf(TrackingParameter.SECTION to gift.monthShortName, TrackingParameter.VIEW to "Monthly Amount Chart")
            )
            // If the current activity is missing or is not a FragmentActivity, the tap is still
            // tracked but nothing opens.
            val activity = ActivityUtil.currentActivity as? FragmentActivity
            if (activity != null) {
                Intents.launchGivingHistory(
                    activity.supportFragmentManager,
                    gift.year,
                    null,
                    month = gift.monthIndex
                )
            }
        }
    }

    val onScrolled: () -> Unit = remember {
        {
            TrackingUtil.trackButtonAction(
                TrackingComponent.CAROUSEL,
                TrackingAction.SCROLLED,
                TrackingScreen.GIVING_MENU,
                "Giving History",
                mapOf(TrackingParameter.VIEW to "Monthly Amount Chart")
            )
        }
    }

    scrollState.observe(onScrolled)

    // Start scrolled to the end so the most recent month is visible
    LaunchedEffect(Unit) {
        scrollState.scrollTo(scrollState.maxValue)
    }

    Column(
        modifier = modifier
            .horizontalScroll(scrollState)
    ) {
        // Bottom alignment, together with each DataColumn's top spacer, keeps every bar ending on
        // the same line just above the dashed baseline.
        Row(
            modifier = Modifier
                .padding(horizontal = paddingHorizontal),
            horizontalArrangement = Arrangement.spacedBy(columnSpacing),
            verticalAlignment = Alignment.Bottom
        ) {
            gifts.forEachIndexed { index, gift ->
                DataColumn(
                    amount = gift,
                    maxAmount = maxAmount,
                    isLast = index == gifts.lastIndex,
                    modifier = Modifier
                        .width(columnWidth)
                        .clickableWithoutRippleEffect { onGiftClick(gift) }
                )
            }
        }

        DashedLine(
            Modifier
                .width(chartWidth),
            2.dp * fontScale,
            2.dp * fontScale,
            2.dp * fontScale,
            -1.dp * fontScale,
            Color.LightGray
        )

        // This row uses the same padding, spacing and column width as the bar row, which is what
        // keeps each month label centered under its bar.
        Row(
            modifier = Modifier
                .padding(horizontal = paddingHorizontal),
            horizontalArrangement = Arrangement.spacedBy(columnSpacing)
        ) {
            gifts.forEachIndexed { index, gift ->
                AxisColumnLabel(
                    label = gift.monthShortName,
                    color = if (index == gifts.lastIndex) LifeChurchTheme.colors.utility.givingGreen else null,
                    modifier = Modifier
                        .width(columnWidth)
                        .clickableWithoutRippleEffect { onGiftClick(gift) }
                )
            }
        }
    }
}

/**
 * Scales the bar to amount / maxAmount of a 100dp (font-scaled) track and places the amount text
 * directly above it.
 */
@Composable
private fun DataColumn(
    amount: GiftMonthAmount,
    maxAmount: Double,
    isLast: Boolean,
    modifier: Modifier = Modifier
) {
    val fontScale = LocalConfiguration.current.fontScale

    val cornerRadius = 2.dp * fontScale
    val columnShape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)

    val backgroundColor = LifeChurchTheme.colors.utility.givingGreen
    // Every month but the latest one is drawn faded
    val columnBackgroundColor = if (!isLast) backgroundColor.copy(alpha = 0.5f) else backgroundColor

    // For example, with amount 353.67 and maxAmount 2500.5 this is about 0.141. At fontScale 1
    // that gives a bar of about 14.1dp under a spacer of about 85.9dp.
    val amountHeight = (amount.amount / maxAmount).toFloat()
    val maxAmountHeight = 100.dp * fontScale

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Pushes shorter columns down so all columns end on the same baseline
        Spacer(
            modifier = Modifier
                .height((1.0f - amountHeight) * maxAmountHeight)
        )

        // Amounts below 1 truncate to 0 here. A month of 0.01 therefore shows neither text nor
        // bar, only the spacer, while its axis label still appears.
        if (amount.amount.toInt() > 0) {
            Text(
                text = amount.amountLabel,
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.caption2
            )
            Box(
                modifier = Modifier
                    .clip(columnShape)
                    .background(columnBackgroundColor)
                    .width(30.dp * fontScale)
                    .height(maxAmountHeight * amountHeight)
                    .padding(top = 4.dp * fontScale)
            )
        }
    }
}

/**
 * Shows a month label with a small marker bar under it, and the marker is drawn transparent when
 * color is null.
 */
@Composable
private fun AxisColumnLabel(
    label: String,
    color: Color?,
    modifier: Modifier = Modifier
) {
    val fontScale = LocalConfiguration.current.fontScale

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = label,
            modifier = Modifier
                .padding(top = 4.dp * fontScale),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.caption2
        )
        Box(
            modifier = Modifier
                .background(color ?: Color.Transparent)
                .width(12.dp * fontScale)
                .height(2.dp * fontScale)
                .padding(top = 2.dp * fontScale)
        )
    }
}

/**
 * The sample data includes 0.0 and 0.01, which show the case of no bar, and the last month, 8.99,
 * is drawn highlighted.
 */
@Preview
@Composable
private fun PreviewJetpackComposeBasicColumnChart() {
    LifeChurchTheme {
        GivingColumnChart(
            gifts = listOf(
                GiftMonthAmount(amount = 2500.5, amountLabel = "$2500.5", year = 2019, monthIndex = 6, isCurrentMonth = false),
                GiftMonthAmount(amount = 353.67, amountLabel = "$353.67", year = 2019, monthIndex = 7, isCurrentMonth = false),
                GiftMonthAmount(amount = 98.8, amountLabel = "$98.8", year = 2019, monthIndex = 8, isCurrentMonth = false),
                GiftMonthAmount(amount = 18.5, amountLabel = "$18.5", year = 2019, monthIndex = 9, isCurrentMonth = false),
                GiftMonthAmount(amount = 0.0, amountLabel = "$0.0", year = 2019, monthIndex = 10, isCurrentMonth = false),
                GiftMonthAmount(amount = 0.01, amountLabel = "$0.01", year = 2019, monthIndex = 11, isCurrentMonth = false),
                GiftMonthAmount(amount = 8.99, amountLabel = "$8.99", year = 2019, monthIndex = 12, isCurrentMonth = false)
            )
        )
    }
}
