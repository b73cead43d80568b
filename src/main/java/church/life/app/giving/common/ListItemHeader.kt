/*
 * Renders section headings in secondary text colour and the theme's subhead style. ItemHeader
 * shows only the text. ListItemHeader pins the text to the theme's maximum content width and adds
 * a full-width separator line beneath it. The preview shows the divided variant across the full
 * width.
 */
package church.life.app.giving.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.theme.LifeChurchTheme

/**
 * Plain heading with no width limit and no divider.
 */
@Composable
fun ItemHeader(
    header: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = header,
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.subhead
        )
    }
}

@Composable
fun ListItemHeader(
    header: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
    ) {
        // The text width is fixed to maxContentWidth, while the divider below fills whatever width
        // the column gets, so the two can differ.
        Text(
            text = header,
            modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.subhead
        )
        // The 8 dp top padding spaces the line below the text; the height and background then draw
        // a 1 dp line in the theme's separator colour.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .height(1.dp)
                .background(LifeChurchTheme.colors.separator)
        )
    }
}

@Preview
@Composable
fun ListItemHeaderPreview() {
    LifeChurchTheme {
        // fillMaxWidth lets the preview show the divider spanning the whole width.
        ListItemHeader(
            header = "Item Header",
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
