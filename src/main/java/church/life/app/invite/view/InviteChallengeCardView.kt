/*
 * Renders an invite-challenge card: a badge with an optional subtitle, a headline, body text and a
 * full-width button, all layered over a background image. The card measures its content column
 * after layout and keeps that height in remembered state. It passes the height to the background
 * composable, so the image box matches the text stack. On the first frame the height is 0.dp, and
 * the background takes its size only after that state write recomposes. The background draws the
 * async image and then paints a radial gradient of the canvas colour over it. A private modifier
 * draws a blurred oval under the badge as a shadow.
 */
package church.life.app.invite.view

import android.graphics.BlurMaskFilter
import android.graphics.RectF
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.card.LCCardBox
import church.life.app.common.preview.LCPreviews
import church.life.app.common.rememberWindowInfo
import church.life.app.extensions.getComposeColorFromHexColor
import church.life.app.extensions.isHexColor
import church.life.app.milestones.component.AchievementBadgeView
import church.life.app.theme.LifeChurchTheme
import coil3.compose.rememberAsyncImagePainter

/**
 * Builds the card from the badge data and the three strings, and forwards button clicks to
 * onButtonClick unchanged.
 */
@Composable
fun InviteChallengeCardView(
    badge: InviteChallengeBadge,
    headlineText: String,
    bodyText: String,
    buttonText: String,
    animateProgress: Boolean,
    onButtonClick: () -> Unit
) {
    LCCardBox(
        shape = RoundedCornerShape(20.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // The background follows the measured height of the content column.
        var timeView by remember { mutableStateOf(0.dp) }
        // Declared before the Column inside the box, so it is drawn underneath the content.
        InviteChallengeBackgroundView(
            timeViewHeight = timeView,
            backgroundImageUrl = badge.backgroundImageUrl
        )

        val highlightColor = badge.highlightColor
        val density = LocalDensity.current
        // Because onGloballyPositioned comes before padding in the chain, the reported height
        // includes the 24dp top and 32dp bottom padding. Each layout change writes the state and
        // resizes the background on the next composition.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { layoutCoordinates ->
                    timeView = with(density) { layoutCoordinates.size.height.toDp() }
                }
                .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Any highlight string that fails the hex check, such as an empty one, falls back
                // to the theme's action blue for the progress ring.
                val highlightColorValue =
                    if (highlightColor.isHexColor()) highlightColor.getComposeColorFromHexColor()
                    else LifeChurchTheme.colors.utility.actionBlue
                // Accumulative badges get a shadow as tall as the whole 124dp badge at 25% black.
                // Other badges get a 48dp strip at 20% black.
                val shadowHeight = if (badge.isAccumulative) 124.dp else 48.dp
                val shadowColor =
                    if (badge.isAccumulative) Color.Black.copy(alpha = 0.25f)
                    else Color.Black.copy(alpha = 0.2f)
                // The shadow modifier follows size, so it draws against the 124dp square. Progress
                // is passed only for accumulative badges; others get null, and their background is
                // transparent instead of the canvas colour.
                AchievementBadgeView(
                    modifier = Modifier
                        .size(124.dp)
                        .bottomOvalShadow(
                            height = shadowHeight,
                            shadowColor = shadowColor
                        ),
                    isUnlocked = badge.isAchieved,
                    imageUrl = badge.imageUrl,
                    1f,
                    false,
                    progress = if (badge.isAccumulative) badge.progress else null,
                    animateProgress = animateProgress,
                    progressWidth = 6.dp,
                    badgeBackground = if (badge.isAccumulative) LifeChurchTheme.colors.canvas.primary else Color.Transparent,
                    progressForegroundColor = highlightColorValue,
                    progressBackgroundColor = LifeChurchTheme.colors.grayscale.gray5,
                    placeholderColor = LifeChurchTheme.colors.placeholder
                )
                // The subtitle line is emitted only when the badge has one, so non-null subtitles
                // add a row under the badge.
                badge.subtitle?.let {
                    Text(
                        text = it,
                        color = LifeChurchTheme.colors.text.secondary,
                        style = LifeChurchTheme.typography.caption1,
                        textAlign = TextAlign.Center
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = headlineText,
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.title1,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = bodyText,
                    color = LifeChurchTheme.colors.text.secondary,
                    style = LifeChurchTheme.typography.body,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))
                LCButton(
                    modifier = Modifier.padding(horizontal = 4.dp),
                    text = buttonText,
                    style = LCButtonStyle(
                        style = LCButtonStyle.Style.Primary(),
                        size = LCButtonStyle.Size.Large,
                        fillMaxWidth = true
                    ),
                    onClick = onButtonClick
                )
            }
        }
    }
}

/**
 * Previews two cards side by side, one with progress animation off and one with it on, each using
 * a white hex highlight.
 */
@LCPreviews
@Composable
private fun InviteChallengeCardViewPreview() {
    LifeChurchTheme {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            InviteChallengeCardView(
                badge = InviteChallengeBadge(null, false, false, 1f, "", null, "#FFFFFF"),
                headlineText = "Invite 1 Friends to La Cadena",
                bodyText = "Bring 1 friends into La Cadena to earn your Small Circle Badge.",
                buttonText = "INVITE NOW",
                animateProgress = false,
                onButtonClick = {}
            )
            InviteChallengeCardView(
                badge = InviteChallengeBadge("1 / 5,000", true, false, 0.2f, "", null, "#FFFFFF"),
                headlineText = "Invite 5,000 Friends to La Cadena",
                bodyText = "Bring 5,000 friends into La Cadena to progress toward the next badge.",
                buttonText = "INVITE NOW",
                animateProgress = true,
                onButtonClick = {}
            )
        }
    }
}

@Composable
private fun InviteChallengeBackgroundView(
    timeViewHeight: Dp,
    backgroundImageUrl: String?
) {
    val primary = LifeChurchTheme.colors.canvas.primary
    val isPhone = rememberWindowInfo().isPhone
    // In inspection mode the painter gets a bundled drawable instead of the URL; otherwise a null
    // URL is handed to the painter as a null model.
    val model: Any? = if (LocalInspectionMode.current) R.drawable.mock_bg_invite_challenge else backgroundImageUrl
    val isLight = LifeChurchTheme.colors.isLight
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = timeViewHeight)
    ) {
        // Because clip follows drawWithContent in the chain, the rounded 22dp top corners apply to
        // the image drawn by drawContent, while the gradient circle is drawn by the outer
        // modifier.
        Image(
            painter = rememberAsyncImagePainter(model),
            modifier = Modifier
                .fillMaxSize()
                .drawWithContent {
                    drawContent()
                    // A radial fade from the canvas color over the lower part of the image.
                    val radius = if (isPhone) {
                        size.maxDimension
                    } else {
                        size.maxDimension * 2.5f
                    }
                    // The centre is placed so the circle's lowest point sits 30dp (light theme) or
                    // 70dp (dark theme) below the box bottom, since y + radius = height + that
                    // margin.
                    val y = if (isLight) {
                        size.height - radius + (30.dp).toPx()
                    } else {
                        size.height - radius + (70.dp).toPx()
                    }
                    val center = Offset(size.width / 2, y)
                    // Offset sets how far from the circle's rim the opaque band ends and the fade
                    // starts. It is a fixed dp value, so it does not scale with the radius.
                    val offset = (90.dp).toPx()
                    // The gradient stops are fractions of the radius. With radius 400px and offset
                    // 90px: solid up to 0.55, 0.9 alpha at 0.6625, 0.75 alpha at 0.775, and
                    // transparent at the rim. This leaves the top of the image visible and blends
                    // the lower part into the card colour.
                    drawCircle(
                        brush = Brush.radialGradient(
                            0f to primary,
                            (radius - 2 * offset) / radius to primary,
                            (radius - 1.5f * offset) / radius to primary.copy(alpha = 0.9f),
                            (radius - offset) / radius to primary.copy(alpha = 0.75f),
                            1f to Color.Transparent,
                            center = center,
                            radius = radius
                        ),
                        radius = radius,
                        center = center,
                        style = Fill
                    )
                }
                .clip(RoundedCornerShape(topStart = 22.dp, topEnd = 22.dp)),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.FillBounds,
            contentDescription = null
        )
    }
}

// Draws a blurred oval along the bottom edge, behind the content, as a soft shadow.
private fun Modifier.bottomOvalShadow(
    blurRadius: Dp = 24.dp,
    offsetY: Dp = 8.dp,
    height: Dp = 48.dp,
    shadowColor: Color = Color.Black.copy(alpha = 0.25f)
): Modifier {
    // drawBehind paints before the modified content, so the oval sits beneath the badge image.
    return drawBehind {
        // The dp arguments are converted inside the draw block, so they follow the current density
        // on every draw.
        val blur = blurRadius.toPx()
        val dy = offsetY.toPx()
        drawIntoCanvas { canvas ->
            val paint = Paint().asFrameworkPaint().apply {
                isAntiAlias = true
                color = shadowColor.toArgb()
                // NORMAL blur spreads the oval both inward and outward by about the blur radius,
                // which softens the edges on all sides.
                maskFilter = BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL)
            }
            val left = 0f
            // The oval spans the full width and ends dy below the bottom edge. For a 124dp box
            // with height 48dp and dy 8dp, it runs from 84dp to 132dp, before the 24dp blur widens
            // it further.
            val top = size.height - height.toPx() + dy
            val right = size.width
            val bottom = size.height + dy
            // The oval is drawn through the native canvas, since the paint carrying the mask
            // filter is a framework object.
            canvas.nativeCanvas.drawOval(
                RectF(left, top, right, bottom),
                paint
            )
        }
    }
}
