/*
 * Builds the closing block of the LifeGroups FAQ from an illustration, a header, a quote and its
 * attribution, stacked and centred in a padded column. Its preview draws the footer inside the
 * theme on a Surface through stored singleton lambdas.
 */
package church.life.app.lifegroups.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

@Composable
fun FaqFooter() {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The null contentDescription makes accessibility services treat the image as decorative
        // and skip it.
        Image(
            painter = painterResource(id = R.drawable.lifegroups_faq_man),
            contentDescription = null
        )
        Text(
            text = stringResource(R.string.lifegroups_faq_footer_header),
            textAlign = TextAlign.Center,
            style = LifeChurchTheme.typography.title1
        )
        // Spacers set the gaps: 8 dp under the header, 4 dp between quote and attribution, and 12
        // dp at the bottom, added to the column's own 12 dp padding.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.lifegroups_faq_footer_quote),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.lifegroups_faq_footer_quoter),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(12.dp))
    }
}

@Preview
@Composable
fun FaqFooterPreview() {
    // A stored lambda is passed instead of an inline one, so the chain runs from the theme to
    // FaqFooterPreviewSurfaceContent and then to FaqFooterPreviewContent.
    LifeChurchTheme(content = FaqFooterComposableSingletons.surfaceContent)
}
