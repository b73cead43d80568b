/*
 * Shows an empty-state placeholder: a fixed illustration above a caller-supplied title and
 * description, centered horizontally in a column.
 */
package church.life.app.serving.view.servingTeam.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

/**
 * The caller's modifier comes first in the chain, and fillMaxSize is added after it. The column
 * therefore always takes all the space it is given.
 */
@Composable
internal fun NoResourcesView(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
) {
    // spacedBy sets only the 8 dp gaps, with no vertical centering. The three children stack from
    // the top of the filled area.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier.fillMaxSize(),
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it and read only the two texts.
        Image(
            modifier = Modifier.size(112.dp),
            painter = painterResource(R.drawable.img_resources),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
        // The title uses the larger title3 style.
        Text(
            text = title,
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.title3,
        )
        // The description uses the smaller footnote style but the same primary color.
        Text(
            text = description,
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.footnote,
        )
    }
}
