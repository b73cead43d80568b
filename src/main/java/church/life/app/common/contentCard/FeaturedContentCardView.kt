/*
 * Draws a tappable featured-content card over a background image, plus a shimmering placeholder
 * card for use while the content loads or after loading fails. FeaturedContentCardView picks a
 * phone or wide layout and resolves one text and outline color from an optional hex string. It
 * then sizes the background image to the measured height of the text overlay, so the overlay sets
 * the card's height and the image is cropped to fit. LoadingFeaturedContentCardView repeats both
 * layouts with the same 24/40 dp padding, 92 dp and 174 dp offsets and 16 dp gaps, using shimmer
 * bars in place of the title and button. When failedToLoad is true, a warning icon fades in where
 * the blank offset sits.
 */
package church.life.app.common.contentCard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import church.life.app.common.WindowInfo
import church.life.app.common.rememberWindowInfo
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.composable.OutlinedRoundButton
import church.life.app.extensions.shimmerEffect
import church.life.app.extensions.getDecodedStringUrl
import church.life.app.extensions.getComposeColorFromHexColor
import church.life.app.extensions.isHexColor
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.UrlSet
import coil3.compose.rememberAsyncImagePainter

@Composable
fun FeaturedContentCardView(
    modifier: Modifier = Modifier,
    imageUrl: UrlSet?,
    titleText: String,
    buttonText: String?,
    colorHex: String?,
    cornerRadius: Dp = 12.dp,
    layout: CardViewLayout = CardViewLayout.Default,
    onClick: () -> Unit
) {
    // colorHex is used only when it is non-null and isHexColor accepts it; a null or rejected
    // value gives white text and white button outlines.
    val color = if (colorHex != null && colorHex.isHexColor()) colorHex.getComposeColorFromHexColor() else Color.White

    // The placeholder color fills the card while the image loads and wherever no image is drawn;
    // contentColor passes the resolved color down to the children.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(cornerRadius),
        color = LifeChurchTheme.colors.placeholder,
        contentColor = color
    ) {
        // Only CardViewLayout.Default asks the window for its size through rememberWindowInfo;
        // Phone forces the phone layout and any other value forces the wide layout.
        val isPhone = if(layout == CardViewLayout.Default){
            rememberWindowInfo().isPhone
        } else layout == CardViewLayout.Phone

        // The clickable on the whole box makes any tap on the card call onClick, and each button
        // also calls the same onClick.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
            ,
            contentAlignment = Alignment.Center
        ) {
            val density = LocalDensity.current
            // Starts at 0.dp, so on the first frame the image has zero height; it grows only after
            // the overlay box below has been laid out and has written its measured height here.
            var heightState by remember { mutableStateOf(0.dp) }

            // The URL is picked by the same phone/wide flag used for the layout; a null UrlSet or
            // a null result skips the Image, leaving only the Surface color behind the text.
            val urlString: String? = imageUrl?.valueForSize(isPhone)

            if (urlString != null) {
                // The URL goes through getDecodedStringUrl before Coil loads it; Crop fills the
                // full width at the overlay's height and trims the overflow.
                Image(
                    painter = rememberAsyncImagePainter(urlString.getDecodedStringUrl()),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(heightState)
                    ,
                    contentScale = ContentScale.Crop
                )
            }

            // The image takes the height of the content laid over it
            Box(
                Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned {
                        // Converts the overlay's pixel height to dp with the current density, e.g.
                        // 600 px at density 2.0 gives 300.dp. Writing the state causes
                        // recomposition, so the Image picks up the new height on a later frame.
                        heightState = density.run { it.size.height.toDp() }
                    }
            ) {
                if (isPhone) {

                    // Phone layout: title and button are centred in a column with 24 dp padding.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp)
                        ,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The 92 dp gap pushes the title down over the image; the loading card
                        // keeps a 92 dp area at the same spot so both cards line up.
                        Spacer(modifier = Modifier.height(92.dp))
                        Text(
                            text = titleText,
                            color = color,
                            style = LifeChurchTheme.typography.title3,
                            textAlign = TextAlign.Center
                        )
                        // This 16 dp gap always follows the title, even when no button is drawn.
                        Spacer(modifier = Modifier.height(16.dp))

                        // The button is shown only for a non-null buttonText; an empty string
                        // still draws an empty button.
                        if (buttonText != null) {
                            LCButton(
                                text = buttonText,
                                style = LCButtonStyle(
                                    style = LCButtonStyle.Style.Secondary(
                                        textColor = color,
                                        strokeColor = color
                                    ),
                                    size = LCButtonStyle.Size.Small
                                ),
                                onClick = onClick
                            )
                        }
                    }
                } else {

                    // Wide layout: a row with 40 dp padding and the text block vertically centred.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(40.dp) ,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The 174 dp spacer keeps the text clear of the left part of the image;
                        // the loading card gives its icon column the same width.
                        Spacer(modifier = Modifier.width(174.dp))

                        // Unlike the phone layout, the title here keeps the default text
                        // alignment.
                        Column {
                            Text(
                                text = titleText,
                                color = color,
                                style = LifeChurchTheme.typography.title3,
                            )
                            Spacer(modifier = Modifier.height(16.dp))

                            if (buttonText != null) {
                                LCButton(
                                    text = buttonText,
                                    style = LCButtonStyle(
                                        style = LCButtonStyle.Style.Secondary(
                                            textColor = color,
                                            strokeColor = color
                                        ),
                                        size = LCButtonStyle.Size.Small
                                    ),
                                    onClick = onClick
                                )
                            }
                        }
                    }
                }

            }
        }
    }
}

@Preview
@Composable
private fun FeaturedContentCardViewPreview(){
    LifeChurchTheme {
    }
}

/**
 * Placeholder that matches the shape and spacing of FeaturedContentCardView, with shimmer blocks
 * where the title and button would be.
 */
@Composable
fun LoadingFeaturedContentCardView(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 12.dp,
    failedToLoad: Boolean = false,
    windowInfo: WindowInfo? = rememberWindowInfo()
) {
    val colors = LifeChurchTheme.colors
    // A null windowInfo falls back to the phone layout.
    val isPhone = windowInfo?.isPhone ?: true

    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(cornerRadius))
            .shimmerEffect(colors.icons.secondary, !failedToLoad)
            .clickable {}
        ,
        contentAlignment = Alignment.Center
    ) {
        if (isPhone) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp)
                ,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fills the 92 dp space that the loaded phone card leaves above its title, so the
                // warning icon appears where that gap would be.
                Column(modifier = Modifier.fillMaxWidth().height(92.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The icon fades in over 300 ms when failedToLoad turns true and fades out
                    // over 300 ms when it turns false again.
                    AnimatedVisibility(failedToLoad, enter = fadeIn(animationSpec = tween(300)), exit = fadeOut(animationSpec = tween(300))) {
                        Icon(
                            imageVector = Icons.Default.Warning,
                            contentDescription = "Error",
                            modifier = Modifier.size(24.dp),
                            tint = colors.buttons.ghost.text
                        )
                    }
                }

                // A 24 dp bar takes the place of the title text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .shimmerEffect(colors.separator, !failedToLoad)
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The outlined button holds an 87 by 24 dp shimmer box in place of the LCButton;
                // its onClick does nothing.
                OutlinedRoundButton(
                    onClick = {},
                    borderColor = Color.White,
                    content = {
                        Box(
                            modifier = Modifier
                                .size(87.dp, 24.dp)
                                .shimmerEffect(colors.separator, !failedToLoad)
                        )
                    }
                )
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(40.dp)
                ,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This column is 174 dp wide, the same as the spacer in the wide loaded card, and
                // centres the warning icon within that space.
                Column(modifier = Modifier.width(174.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    AnimatedVisibility(failedToLoad, enter = fadeIn(animationSpec = tween(300)), exit = fadeOut(animationSpec = tween(300))) {
                        Icon(
                            imageVector = Icons.Default.Warning,
                            contentDescription = "Error",
                            modifier = Modifier.size(24.dp),
                            tint = colors.buttons.ghost.text
                        )
                    }
                }

                // The title bar and the button placeholder stack here, as the title and button do
                // in the wide loaded layout.
                Column {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(24.dp)
                            .shimmerEffect(colors.separator, !failedToLoad)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    OutlinedRoundButton(
                        onClick = {},
                        borderColor = Color.White,
                        content = {
                            Box(
                                modifier = Modifier
                                    .size(87.dp, 24.dp)
                                    .shimmerEffect(colors.separator, !failedToLoad)
                            )
                        }
                    )
                }
            }
        }
    }
}
