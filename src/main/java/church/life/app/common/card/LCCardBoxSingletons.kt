/*
 * Holds ready-made composable lambdas for LCCardBox: cardPreview sizes a card and hands it
 * cardContent, which stacks a cropped background image under bold text.
 */
package church.life.app.common.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

internal object LCCardBoxSingletons {

    /**
     * Padding is applied before height, so the card itself is 200dp tall inside a 232dp slot;
     * cardContent is read only when this lambda runs, after the object is initialized.
     */
    val cardPreview: @Composable () -> Unit = {
        LCCardBox(
            modifier = Modifier.padding(16.dp).height(200.dp),
            content = cardContent
        )
    }


    /**
     * The Box draws children in order, so the Text sits on top of the Image, which fills the card
     * and crops to keep its aspect ratio.
     */
    val cardContent: @Composable BoxScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.bg_chech_in_onboarding),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop
        )

        Text(
            text = "This is a LCCardColumn!",
            color = LifeChurchTheme.colors.text.reversed,
            style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Bold)
        )
    }
}
