/*
 * Shows two attendance figures side by side, one for this month and one for this year, each
 * centred above a localized caption. A thin vertical separator with fixed spacing sits between the
 * two columns, and the columns share the remaining width equally. Callers pass already formatted
 * strings, and a null value is shown as a dash.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * Both counts are strings, so any number formatting is up to the caller.
 */
@Composable
fun CheckInStatisticView(
    modifier: Modifier = Modifier,
    thisMonth: String? = null,
    thisYear: String? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f on both columns makes them split what the fixed middle leaves. For example, a
        // 360dp row minus 32dp of padding leaves 328dp. Taking away 65dp for the spacers and
        // separator leaves 263dp, so each column gets about 131.5dp.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null month count shows "-" so the column keeps its height and layout.
            Text(
                text = thisMonth ?: "-",
                style = LifeChurchTheme.typography.largeTitle,
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.check_in_attendance_this_month),
                style = LifeChurchTheme.typography.subhead,
                color = LifeChurchTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(
            modifier = Modifier.width(32.dp)
        )
        // The 1dp-wide, 61dp-tall separator is vertically centred by the row alignment.
        Box(
            modifier = Modifier
                .size(1.dp, 61.dp)
                .background(LifeChurchTheme.colors.separator)
        )
        Spacer(
            modifier = Modifier.width(32.dp)
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Uses the same dash fallback as the month column.
            Text(
                text = thisYear ?: "-",
                style = LifeChurchTheme.typography.largeTitle,
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.check_in_attendance_this_year),
                style = LifeChurchTheme.typography.subhead,
                color = LifeChurchTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Uses non-null sample values, so only the filled-in case appears in the preview, not the dash
 * fallback.
 */
@Preview(showBackground = true)
@Composable
private fun CheckInStatisticViewPreview() {
    LifeChurchTheme {
        CheckInStatisticView(
            thisMonth = "444",
            thisYear = "2235",
        )
    }
}
