/*
 * Shows giving-history stats with a switch that picks between a column chart of gift amounts and a
 * count-based history chart. The switch starts from a stored setting. Each toggle updates local
 * state, writes the setting back and sends a tracking event, so the choice lasts across
 * recompositions and later visits. Which chart appears depends on that choice and on the loading
 * and empty flags. The switch's box, the Switch and the label spacing all scale with the system
 * font scale, and "#" and "$" labels are drawn over the track.
 */
package church.life.app.giving.ui.modal.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.extensions.withIncludedFontPadding
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.giving.GiftMonthAmount
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackHistoryChartToggled

@Composable
internal fun GivingHistoryStats(
    giftAmounts: List<GiftMonthAmount>,
    giftCounts: Map<Int, Map<Int, Int>>,
    isLoading: Boolean,
    isEmpty: Boolean
) {
    // remember keeps the value across recompositions, so the setting is read only on first
    // composition. A later change to the stored setting made elsewhere is not picked up here.
    var isChartSelected by remember { mutableStateOf(SettingsUtil.isGivingAmountChartSelected) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        StatsSwitch(
            modifier = Modifier.padding(end = 8.dp),
            checked = isChartSelected,
            onCheckedChange = {
                isChartSelected = it
                SettingsUtil.isGivingAmountChartSelected = it
                TrackingUtil.trackHistoryChartToggled(it)
            }
        )
        // The amount chart needs data, so even with the switch on, the count chart is shown while
        // loading or when empty. For example, checked with isEmpty true shows GivingHistoryChart.
        if (isChartSelected && !isEmpty && !isLoading) GivingColumnChart(giftAmounts)
        else GivingHistoryChart(giftCounts, isLoading)
    }
}

@Preview
@Composable
private fun PreviewGivingHistoryStats() {
    LifeChurchTheme {
        GivingHistoryStats(
            emptyList(),
            emptyMap(),
            false,
            true
        )
    }
}

@Composable
private fun StatsSwitch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    // This holds the font scale factor, not a text size. At a font scale of 1.3 the box becomes
    // about 68.9 by 41.6 dp.
    val fontSize = LocalConfiguration.current.fontScale
    // Both tracks get this same opaque separator color, so the track color never changes with the
    // state. Only the thumb position and the label weights show which side is active.
    val uncheckedTrackColor = LifeChurchTheme.colors.separator.copy(alpha = 1f)
    BoxWithConstraints(
        contentAlignment = Alignment.Center,
        modifier = modifier.width(53.dp * fontSize).height(32.dp * fontSize)
    ) {
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.scale(fontSize),
            thumbContent = {
                Box(
                    modifier = Modifier
                        .size(maxHeight)
                        .background(color = LifeChurchTheme.colors.canvas.primary, shape = CircleShape)
                )
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = LifeChurchTheme.colors.canvas.primary,
                checkedTrackColor = uncheckedTrackColor,
                uncheckedThumbColor = LifeChurchTheme.colors.canvas.primary,
                uncheckedTrackColor = uncheckedTrackColor,
                uncheckedBorderColor = Color.Transparent,
            )
        )
        // The Row is centered in the same Box as the Switch, so the labels sit over the track. "#"
        // is bold when unchecked and "$" is bold when checked.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp * fontSize)
        ) {
            StatsSwitchText("#", !checked)
            StatsSwitchText("$", checked)
        }
    }
}

@Composable
private fun StatsSwitchText(text: String, selected: Boolean, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = LifeChurchTheme.colors.text.primary,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        style = LifeChurchTheme.typography.subhead.withIncludedFontPadding(false)
    )
}

@Preview
@Composable
private fun PreviewStatsSwitch() {
    LifeChurchTheme {
        StatsSwitch(checked = true)
    }
}
