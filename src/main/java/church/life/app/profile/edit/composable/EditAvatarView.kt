/*
 * Shows a 101dp circular avatar with a small edit badge on top, and tapping either one calls
 * onEditClick. The image comes from a Coil request builder held in remembered state. A picked
 * bitmap is shown as it is; otherwise the url is loaded with placeholder, error and fallback
 * drawables tinted in the theme's placeholder colour.
 */
package church.life.app.profile.edit.composable

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import android.graphics.Bitmap
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder

@Composable
fun EditAvatarView(
    url: String?,
    bitmap: Bitmap?,
    onEditClick: () -> Unit
){
    val context = LocalContext.current
    val placeholderColor = LifeChurchTheme.colors.placeholder
    // A picked bitmap takes precedence over the remote avatar url.
    val coilImageBuilder by remember(bitmap, url) {
        mutableStateOf(
            if (bitmap == null) {
                // getDrawable may return null; the safe calls then skip tinting, and Coil gets no
                // drawable for that slot.
                val placeHolderRes = AppCompatResources.getDrawable(context, R.drawable.avatar_circle_placeholder)
                placeHolderRes?.setTint(placeholderColor.toArgb())
                val errorRes = AppCompatResources.getDrawable(context, R.drawable.bg_black_circle)
                errorRes?.setTint(placeholderColor.toArgb())
                // The placeholder shows while loading, the error drawable after a failed load, and
                // the fallback when url is null.
                ImageRequest.Builder(context)
                    .data(url)
                    .placeholder(placeHolderRes)
                    .error(errorRes)
                    .fallback(placeHolderRes)
            } else {
                // No placeholder or error drawable is set for a local bitmap.
                ImageRequest.Builder(context)
                    .data(bitmap)
            }
        )
    }
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(contentAlignment = Alignment.Center) {
            // FillBounds stretches the image to the 101dp square before the circle clip, so a
            // non-square source is distorted rather than cropped.
            Image(
                painter = rememberAsyncImagePainter(model = coilImageBuilder.build()),
                contentDescription = "Avatar",
                modifier = Modifier
                    .size(101.dp)
                    .clip(CircleShape)
                    .clickable {
                        onEditClick()
                    },
                contentScale = ContentScale.FillBounds
            )
            // The outer Box centres this 32dp badge over the avatar and shifts it 2.25dp to the
            // right; BottomEnd then pins the 18dp icon to the badge's lower right corner.
            Box(modifier = Modifier
                .offset(
                    x = 2.25f.dp
                )
                .size(32.dp)
                .clip(CircleShape)
                .background(color = LifeChurchTheme.colors.buttons.ghost.background2)
                .clickable {
                    // This is the same callback as the avatar's, so both tap targets trigger one
                    // action.
                    onEditClick()
                }, contentAlignment = Alignment.BottomEnd) {
                Icon(
                    Icons.Filled.Edit,
                    "",
                    Modifier.size(18.dp),
                    tint = LifeChurchTheme.colors.icons.primary
                )
            }
        }
    }
}
