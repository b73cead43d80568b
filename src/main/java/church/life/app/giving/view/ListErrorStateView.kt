/*
 * Shows a centered error state for a giving list that failed to load. It has an optional tinted
 * illustration, a title that joins a loading-error string with the item name, and a description
 * built from descriptionItem. A full-width button below opens an email to giving support.
 */
package church.life.app.giving.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.composable.RoundButton
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme

@Composable
fun ListErrorStateView(
    painter: Painter? = null,
    painterDiameter: Dp = 96.dp,
    item: String,
    descriptionItem: String,
    modifier: Modifier = Modifier,
) {
    // The context is read here, during composition, because the click lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth(),
    ) {
        // With a null painter no image is laid out, so the column starts with the title.
        painter?.let { nonNullPainter ->
            Image(
                painter = nonNullPainter,
                contentDescription = null,
                modifier = Modifier
                    .requiredSize(painterDiameter)
                    .padding(bottom = 16.dp),
                colorFilter = ColorFilter.tint(
                    color = LifeChurchTheme.colors.icons.secondary,
                    blendMode = BlendMode.SrcIn,
                ),
            )
        }
        // The item name goes on its own line under the error string, for example "contributions"
        // in the preview.
        Text(
            text = stringResource(R.string.listerror_error_loading) + "\n" + item,
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.title1,
        )
        // descriptionItem fills the format argument of the trouble-loading string resource.
        Text(
            text = stringResource(R.string.listerror_trouble_loading_item, descriptionItem),
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.body,
            modifier = Modifier.padding(top = 16.dp),
        )
        RoundButton(
            onClick = {
                Intents.launchEmailGivingSupport(context)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            contentPadding = PaddingValues(13.dp),
        ) {
            Text(text = stringResource(R.string.listerror_contact_support))
        }
    }
}

@Suppress("UnusedPrivateMember")
@Preview(name = "loading error view")
@Composable
fun LoadingErrorViewPreview() {
    // The theme wrapper is needed because the view reads LifeChurchTheme colors and typography.
    LifeChurchTheme {
        ListErrorStateView(painter = null, painterDiameter = 96.dp, item = "contributions", descriptionItem = "contribution history")
    }
}
