/*
 * Draws a 32 dp circular avatar that opens the profile screen when tapped and records the tap as a
 * button event. The tap handler builds the profile intent, starts it and then reports the event,
 * tagged with the optional screen and context string. The image loads asynchronously through Coil.
 * While loading or on failure it shows a tinted avatar icon. When there is no URL to load, it
 * shows a tinted circle instead.
 */
package church.life.app.common.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction

@Composable
fun RoundProfileButton(
    modifier: Modifier = Modifier,
    avatarUrl: String? = null,
    showAvatar: Boolean = false,
    trackingContext: String? = null,
    screen: TrackingScreen? = null
) {
    val ctx = LocalContext.current
    // Clipping before clickable keeps the ripple circular. Padding comes before size, so the
    // tappable area is 36 dp and the image is 32 dp. The second clip makes the cropped image
    // itself round.
    val buttonModifier = modifier
        .clip(CircleShape)
        .clickable {
            // The activity is started first and the tap is tracked afterwards, both on the same
            // click.
            val toProfile = Intents.toProfile(ctx)
            Intents.startActivity(ctx, toProfile)

            // trackingContext may be null, in which case the CONTEXT entry is passed with a null
            // value.
            TrackingUtil.trackButtonAction(
                TrackingComponent.BUTTON,
                TrackingAction.TAPPED,
                screen,
                "Profile",
                mapOf(TrackingParameter.CONTEXT to trackingContext)
            )
        }
        .padding(2.dp)
        .size(32.dp)
        .clip(CircleShape)

    val context = LocalContext.current
    // The tinted avatar serves both as placeholder and as error image
    val placeholder = ContextCompat.getDrawable(ctx, R.drawable.ic_avatar_placeholder)
        ?.apply {
            setTint(
                LifeChurchTheme.colors.icons.primary.toArgb()
            )
        }
    // Coil shows the fallback only when the request data is null, which happens when no avatar
    // should be shown.
    val fallback = ContextCompat.getDrawable(ctx, R.drawable.bg_black_circle)?.apply {
        setTint(
            LifeChurchTheme.colors.placeholder.toArgb()
        )
    }
    // takeIf yields null unless showAvatar is true and the URL is non-null. For example,
    // showAvatar = false with a valid URL loads nothing and shows the fallback circle.
    val imageRequest = ImageRequest.Builder(context)
        .data(avatarUrl.takeIf { showAvatar && avatarUrl != null })
        .placeholder(placeholder)
        .fallback(fallback)
        .error(placeholder)
        .build()

    Image(
        painter = rememberAsyncImagePainter(imageRequest),
        contentDescription = "Avatar",
        modifier = buttonModifier,
        contentScale = ContentScale.Crop,
    )

}
