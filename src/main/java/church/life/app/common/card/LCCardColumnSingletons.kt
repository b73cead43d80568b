/*
 * Holds ready-made composable lambdas for LCCardColumn: cardPreview builds a padded, fixed-height
 * column card and passes it cardContent, which stacks a small logo above a bold line of text.
 */
package church.life.app.common.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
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

internal object LCCardColumnSingletons {


    /**
     * spacedBy puts a 16dp gap between the children and centers the group: in the 200dp body the
     * leftover height, 200 minus 50 minus 16 minus the text height, is split evenly above and
     * below.
     */
    val cardPreview: @Composable () -> Unit = {
        LCCardColumn(
            modifier = Modifier.padding(16.dp).height(200.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            content = cardContent
        )
    }


    /**
     * FillBounds stretches the logo to exactly 50dp square, and the null description keeps this
     * decorative image out of accessibility announcements.
     */
    val cardContent: @Composable ColumnScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_lc_logo_circle),
            contentDescription = null,
            modifier = Modifier.size(50.dp),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillBounds
        )

        Text(
            text = "This is a LCCardColumn!",
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold)
        )
    }
}
