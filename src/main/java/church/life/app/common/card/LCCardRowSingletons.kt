/*
 * Holds ready-made composable lambdas for LCCardRow: cardPreview builds a padded, 200dp-tall row
 * card and passes it cardContent, which places a small logo beside a bold line of text.
 */
package church.life.app.common.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

internal object LCCardRowSingletons {


    /**
     * spacedBy leaves 16dp between the logo and text and centers the pair horizontally, so the
     * unused width is split evenly on the left and right.
     */
    val cardPreview: @Composable () -> Unit = {
        LCCardRow(
            modifier = Modifier.padding(16.dp).height(200.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            content = cardContent
        )
    }


    /**
     * FillBounds stretches the logo to exactly 50dp square, and the null description keeps this
     * decorative image out of accessibility announcements.
     */
    val cardContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_lc_logo_circle),
            contentDescription = null,
            modifier = Modifier.size(50.dp),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillBounds
        )

        Text(
            text = "This is a LCCardRow!",
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold)
        )
    }
}
