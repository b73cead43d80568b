/*
 * Draws the top banner of a serving team screen: a gray box holding the ministry image with a
 * gradient, a back button row, and the ministry and campus names. While loading, the image is left
 * out and two shimmering bars replace the names. The window info decides the layout. On phones the
 * box sizes to its content and the content stacks from the top. On other windows the box keeps a
 * fixed aspect ratio and centers its content vertically. A null team, ministry or campus shows as
 * empty text rather than failing.
 */
package church.life.app.serving.view.servingTeam.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import coil3.compose.rememberAsyncImagePainter
import church.life.app.common.rememberWindowInfo
import church.life.app.common.button.LCIconButton
import church.life.app.extensions.shimmerEffect
import church.life.app.extensions.nonScaledSp
import church.life.app.serving.view.composable.TeamImageGradient
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.serving.ServingTeam

@Composable
fun ServingTeamHeader(
    team: ServingTeam?,
    isLoading: Boolean,
    onBackClick: () -> Unit
) {
    // The single isPhone flag drives three choices below: the box height, the column size and the
    // column's vertical arrangement.
    val windowInfo = rememberWindowInfo()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (windowInfo.isPhone) {
                    // Phones get a height equal to the largest intrinsic height of the children,
                    // so the box grows to fit them instead of following the width.
                    Modifier.height(IntrinsicSize.Max)
                } else {
                    // Height follows width here, e.g. a box 1112dp wide is 1112 / 2.78 = 400dp
                    // tall.
                    Modifier.aspectRatio(2.78f)
                }
            )
            .background(LifeChurchTheme.colors.grayscale.gray50)
    ) {
        // Image Section
        if (!isLoading) {
            // Left out entirely while loading, so only the gray background sits behind the
            // placeholders; a null team or ministry passes a null URL to the painter.
            ServingTeamImage(imageUrl = team?.ministry?.imageUrl)
        }

        // Header Row and Team Section
        Column(
            modifier = Modifier.then(
                if (windowInfo.isPhone) {
                    // Filling only the width keeps the back button and names stacked from the top.
                    Modifier.fillMaxWidth()
                } else {
                    // Filling the whole ratio box is what lets the Center arrangement put the
                    // content in the vertical middle.
                    Modifier.fillMaxSize()
                }
            ),
            verticalArrangement = if (windowInfo.isPhone) Arrangement.Top else Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header Row
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Back Button
                LCIconButton(
                    modifier = Modifier.padding(2.dp),
                    icon = LCIconButton.Icon.Back,
                    onClick = onBackClick,
                    iconColor = LifeChurchTheme.colors.icons.primary,
                    backgroundColor = LifeChurchTheme.colors.canvas.primary
                )
            }

            // Team Section
            ServingTeamMinistryAndCampus(team, isLoading)
        }
    }
}

// Emitted directly into the header's Box so the gradient overlays the image.
@Composable
private fun ServingTeamImage(imageUrl: String?) {
    // Crops to fill the width, with the height capped at 150dp.
    Image(
        painter = rememberAsyncImagePainter(model = imageUrl),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 150.dp),
        contentScale = ContentScale.Crop
    )
    // Emitted after the image, so it draws on top of it.
    TeamImageGradient()
}

@Composable
private fun ServingTeamMinistryAndCampus(team: ServingTeam?, isLoading: Boolean) {
    // Fixed at the theme's maximum content width and centered by the parent column; BottomStart
    // pins the names or placeholders to its lower left.
    Box(
        modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
        contentAlignment = Alignment.BottomStart
    ) {
        // Loading takes priority, so placeholders show even when a team is already present.
        if (isLoading) {
            LoadingTeamTextView()
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // White text over the image, cut to two lines with an ellipsis; it is empty when
                // the team or ministry is null.
                Text(
                    team?.ministry?.nameForHeader ?: "",
                    color = LifeChurchTheme.colors.grayscale.white,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = LifeChurchTheme.typography.largeTitle.copy(
                        fontSize = 36.sp.nonScaledSp,
                        lineHeight = 42.sp.nonScaledSp
                    )
                )
                // Same empty fallback and two-line limit, in the smaller footnote style.
                Text(
                    team?.campus?.name ?: "",
                    color = LifeChurchTheme.colors.grayscale.white,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = LifeChurchTheme.typography.footnote
                )
            }
        }
    }
}

@Composable
private fun LoadingTeamTextView() {
    // Uses the same 16dp padding as the loaded column, so the bars sit where the text will appear.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        // The wider, taller bar stands for the ministry name and the smaller one for the campus
        // name.
        Box(
            modifier = Modifier
                .size(196.dp, 41.dp)
                .shimmerEffect(LifeChurchTheme.colors.icons.secondary)
        )
        Box(
            modifier = Modifier
                .size(125.dp, 18.dp)
                .shimmerEffect(LifeChurchTheme.colors.icons.secondary)
        )
    }
}
