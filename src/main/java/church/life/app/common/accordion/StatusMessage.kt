/*
 * Draws a small rounded status badge: a row with a colored background, an optional leading icon
 * and a label. The first overload turns a serving timeline step color, which may be null, into
 * text and background colors through extension functions, then hands off to the second overload,
 * which does the drawing. The icon and the label share the text color, so both follow the same
 * status color.
 */
package church.life.app.common.accordion

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import church.life.app.extensions.getBackgroundColor
import church.life.app.extensions.getTextColor
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTimelineStep

/**
 * Passes only the text and the two derived colors into StatusInfo, so any icon comes from
 * StatusInfo's own defaults.
 */
@Composable
fun StatusMessage(
    modifier: Modifier = Modifier,
    text: String,
    color: ServingTimelineStep.ActionStatus.Color?,
) {
    StatusMessage(
        modifier = modifier,
        info = StatusInfo(
            text = text,
            textColor = color.getTextColor(),
            backgroundColor = color.getBackgroundColor(),
        )
    )
}

@Composable
fun StatusMessage(modifier: Modifier = Modifier, info: StatusInfo) {
    // Clip comes before background so the fill stays inside the rounded corners, and padding comes
    // after background so the fill also covers the padded area.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(info.backgroundColor)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A vector icon takes precedence when both are set; with neither set, the label is shown
        // alone. A null content description marks the icon as decorative.
        if (info.iconVector != null) {
            Icon(
                modifier = Modifier.size(18.dp),
                imageVector = info.iconVector,
                contentDescription = null,
                tint = info.textColor
            )
        } else if (info.iconResId != null) {
            Image(
                modifier = Modifier.size(18.dp),
                painter = painterResource(id = info.iconResId),
                contentDescription = null,
                colorFilter = ColorFilter.tint(info.textColor)
            )
        }

        // The label sits 4.dp after any icon because of spacedBy.
        Text(
            text = info.text,
            color = info.textColor,
            style = LifeChurchTheme.typography.subhead
        )
    }
}
