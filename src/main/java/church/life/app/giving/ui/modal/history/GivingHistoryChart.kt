/*
 * Renders a horizontally scrolling strip of monthly giving counts, taken from a
 * year-to-month-to-count map. GivingHistoryChart flattens the map into chronological entries and
 * lays out one ChartBlock per month, with dot connectors between blocks and two-dot tails at both
 * ends. Each ChartBlock stacks a RoundedHeart, the month label and an underline for the current
 * month, and adds a Counter badge at its corner. Tapping a block sends a tracking event and opens
 * the giving history for that year and month, and scrolling sends its own tracking event. While
 * loading, the row is made invisible and a spinner is drawn over it.
 */
package church.life.app.giving.ui.modal.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity

import church.life.app.ActivityUtil
import church.life.app.R
import church.life.app.extensions.observe
import church.life.app.extensions.withIncludedFontPadding
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.theme.LightLifeChurchColors
import church.life.lccommon.extensions.today
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

import kotlin.math.max
import kotlin.math.min

import kotlinx.datetime.LocalDate

@Composable
private fun Counter(count: Int, modifier: Modifier) {
    // The badge appears only for counts of 2 or more, so a single gift shows just the heart and
    // zero shows nothing.
    if (count > 1) {
        val isDark = isSystemInDarkTheme()
        val bgEnabled: Color = if (isDark) {
            LifeChurchTheme.colors.utility.greenShade
        } else {
            LifeChurchTheme.colors.labels.green.background
        }
        Box(
            modifier = modifier.clip(CircleShape).background(bgEnabled),
            contentAlignment = Alignment.Center
        ) {
            val text: String = count.toString()
            val textColorPrimary: Color = if (isDark) {
                LifeChurchTheme.colors.canvas.primary
            } else {
                LifeChurchTheme.colors.labels.green.text
            }
            val typography = LifeChurchTheme.typography.caption1.withIncludedFontPadding(false)
            Text(
                text = text,
                color = textColorPrimary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = typography
            )
        }
    }
}

@Composable
private fun RoundedHeart(count: Int, color: Color, filled: Boolean, modifier: Modifier = Modifier) {
    // The ring colour comes from the caller, and the heart inside is drawn only for a positive
    // count; ChartBlock passes its isToday flag as filled, so only the current month gets the
    // looping animation.
    Box(
        modifier = Modifier
            .size(30.dp)
            .clip(CircleShape)
            .border(1.dp, color, CircleShape)
    ) {
        if (count > 0) {
            val heartModifier: Modifier = Modifier
                .size(18.dp, 15.dp)
                .align(Alignment.Center)
            if (filled) {
                HeartAnimation(heartModifier)
            } else {
                Image(
                    painter = painterResource(R.drawable.heart_green),
                    contentDescription = "Heart Icon",
                    modifier = heartModifier
                )
            }
        }
    }
}

@Composable
private fun HeartAnimation(modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            if (isSystemInDarkTheme()) R.raw.heart_green_animaton_dark else R.raw.heart_green_animaton_light
        )
    )
    // An iteration count of Int.MAX_VALUE keeps the animation repeating for as long as it stays on
    // screen.
    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
    LottieAnimation(composition, { progress }, modifier)
}

@Composable
private fun Dots(count: Int = 5, filled: Boolean = false, modifier: Modifier = Modifier) {
    // The unfilled colour is taken from the light palette in both themes.
    val color: Color = if (filled) {
        LifeChurchTheme.colors.utility.givingGreen
    } else {
        LightLifeChurchColors.buttons.disabled.background
    }
    val gap = 2.dp
    Row(
        modifier = modifier.offset(y = (-6).dp),
        horizontalArrangement = Arrangement.spacedBy(gap)
    ) {
        repeat(count) {
            Box(
                modifier = Modifier
                    .size(gap)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}

@Composable
private fun MonthLabel(label: String, modifier: Modifier) {
    val color: Color = LifeChurchTheme.colors.text.primary
    val footnote = LifeChurchTheme.typography.footnote
    Text(
        text = label,
        modifier = modifier,
        color = color,
        fontWeight = FontWeight.Bold,
        style = footnote
    )
}

@Composable
private fun Underliner(color: Color) {
    Box(
        modifier = Modifier
            .size(10.dp, 2.dp)
            .clip(RoundedCornerShape(50))
            .background(color)
    )
}

@Composable
fun GivingHistoryChart(history: Map<Int, Map<Int, Int>>, loading: Boolean) {
    val scrollState = rememberScrollState()
    // pillW1 is the horizontal padding around each connector, and labelW is the top padding that
    // sets the connector height.
    val pillW1 = 6.dp
    val labelW = 28.dp
    val today: LocalDate = LocalDate.today

    // (year, month, count) entries in chronological order
    val yearMonths: List<Triple<Int, Int, Int>> = history
        .flatMap { (year, months) -> months.map { (month, count) -> Triple(year, month, count) } }
        .sortedWith(compareBy({ it.first }, { it.second }))

    // The effect starts once this branch is entered, for example when loading turns false with
    // data present, and it is not relaunched if the data later changes while the branch stays
    // active.
    if (!loading && yearMonths.isNotEmpty()) {
        // Show the most recent month first
        LaunchedEffect(Unit) {
            scrollState.scrollTo(scrollState.maxValue)
        }
    }

    Box(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState)
                .alpha(if (loading) 0.0f else 1.0f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Dots(count = 2, modifier = Modifier.padding(top = labelW, end = pillW1))
            yearMonths.forEachIndexed { index, (year, month, count) ->
                val name: String = Month.of(month).getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
                // With Jan 1, Feb 0 and Mar 3, both connectors stay unfilled, because each pair
                // has a zero month.
                if (index > 0) {
                    // The connector is filled only when this month and the previous one both have gifts
                    val prevCount: Boolean = count > 0 && yearMonths[index - 1].third > 0
                    Dots(
                        filled = prevCount,
                        modifier = Modifier
                            .padding(horizontal = pillW1)
                            .padding(top = labelW)
                    )
                }
                // A block is highlighted when its year and month number match today's date, with
                // the day ignored.
                val isTodayHighlight: Boolean = year == today.year && month == today.monthNumber
                ChartBlock(
                    name, count, isTodayHighlight,
                    Modifier.clickable {
                        TrackingUtil.trackButtonAction(
                            TrackingComponent.BUTTON,
                            TrackingAction.TAPPED,
                            TrackingScreen.GIVING_MENU,
                            "Giving History",
                            mapOf(
                                TrackingParameter.SECTION to name,
                                TrackingParameter.VIEW to "Monthly Count Chart"
                            )
                        )
                        // The tracking event has already been sent, so if the current activity is
                        // not a FragmentActivity the tap records the event but opens nothing.
                        val currentActivity = ActivityUtil.currentActivity as? FragmentActivity
                            ?: return@clickable
                        Intents.launchGivingHistory(
                            currentActivity.supportFragmentManager,
                            year, null, month = month
                        )
                    }
                )
            }
            Dots(count = 2, modifier = Modifier.padding(start = pillW1, top = labelW))
        }
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.Center),
                color = LifeChurchTheme.colors.icons.secondary
            )
        }
    }

    // Scroll tracking carries only the VIEW parameter, because a scroll is not tied to a single
    // month the way a tap is.
    scrollState.observe({
        TrackingUtil.trackButtonAction(
            TrackingComponent.CAROUSEL,
            TrackingAction.SCROLLED,
            TrackingScreen.GIVING_MENU,
            "Giving History",
            mapOf(TrackingParameter.VIEW to "Monthly Count Chart")
        )
    })
}

@Composable
private fun ChartBlock(label: String, count: Int, isToday: Boolean, modifier: Modifier = Modifier) {
    // The count is clamped to 0..99, so 150 shows as 99 and -3 as 0, and the 19dp badge never
    // needs more than two digits.
    val capped: Int = max(0, min(count, 99))
    val colors = LifeChurchTheme.colors
    Box(modifier = modifier) {
        Column(
            modifier = Modifier.padding(top = 8.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val greenFilled: Color = colors.utility.givingGreen
            // The ring is green for any month with gifts and uses the light disabled colour
            // otherwise; the heart inside animates only for the current month.
            RoundedHeart(
                capped,
                if (capped > 0) greenFilled else LightLifeChurchColors.buttons.disabled.background,
                isToday
            )
            MonthLabel(label, Modifier)
            if (isToday) {
                Underliner(greenFilled)
            }
        }
        // The badge sits at the block's top-end corner and is shifted 10dp right, past the block's
        // edge.
        Counter(
            capped,
            Modifier
                .size(19.dp)
                .align(Alignment.TopEnd)
                .offset(x = 10.dp)
        )
    }
}

@Preview
@Composable
private fun PreviewGivingHistoryChart() {
    LifeChurchTheme {
        // This sample shows Jan with a heart and no badge, Feb with an empty ring, and Mar with a
        // badge of 3; neither connector is filled.
        GivingHistoryChart(
            history = mapOf(2024 to mapOf(1 to 1, 2 to 0, 3 to 3)),
            loading = false
        )
    }
}

@Preview
@Composable
private fun PreviewChartBlock() {
    LifeChurchTheme {
        // A count of 2 with isToday set shows the badge, the animated heart and the underline
        // together.
        ChartBlock("Jan", 2, true)
    }
}
