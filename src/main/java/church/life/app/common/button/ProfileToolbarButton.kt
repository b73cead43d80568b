/*
 * Draws a toolbar control that shows the user's avatar when logged in and, when logged out, an
 * optional bold log-in label beside a placeholder avatar. Taps go to one of two private helpers: a
 * logged-in tap opens the profile screen, and a logged-out tap opens the login UI with onLogin
 * passed through. The avatar loads asynchronously through a Coil image request.
 */
package church.life.app.common.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import church.life.app.ActivityUtil
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.fallback
import coil3.request.placeholder
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip

@Composable
fun ProfileToolbarButton(
    modifier: Modifier = Modifier,
    isUserLoggedIn: Boolean,
    avatarUrl: String?,
    showLoginText: Boolean = true,
    onLogin: () -> Unit = {},
) {
    val context = LocalContext.current

    // The clip shape also bounds the click ripple: a circle around the lone avatar when logged in,
    // and a rounded rectangle when the label may sit beside it.
    val shape = if (isUserLoggedIn) CircleShape else RoundedCornerShape(4.dp)

    Row(
        modifier = modifier
            .clip(shape)
            .clickable {
                if (isUserLoggedIn) {
                    onProfileClick()
                } else {
                    onLoginClick(onLogin)
                }
            }
            .padding(2.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!isUserLoggedIn && showLoginText) {
            Text(
                text = stringResource(R.string.log_in),
                style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.Bold),
                color = LifeChurchTheme.colors.text.primary,
            )
        }

        val avatarSize = 32.dp

        val avatarModifier = Modifier
            .size(avatarSize)
            .clip(CircleShape)

        // getDrawable can return null, in which case the tint is skipped and Coil receives a null
        // drawable for that state.
        val placeholder = ContextCompat.getDrawable(context, R.drawable.ic_avatar_placeholder)
            ?.apply { setTint(LifeChurchTheme.colors.icons.primary.toArgb()) }

        val error = ContextCompat.getDrawable(context, R.drawable.bg_black_circle)
            ?.apply { setTint(LifeChurchTheme.colors.placeholder.toArgb()) }

        // The fallback reuses the placeholder, so a null URL looks the same as an image that is
        // still loading.
        val fallback = placeholder

        val image = ImageRequest.Builder(context)
            .data(if (isUserLoggedIn) avatarUrl else null)
            .placeholder(placeholder)
            .error(error)
            .fallback(fallback)
            .build()

        Image(
            painter = rememberAsyncImagePainter(image),
            contentDescription = "Avatar",
            modifier = avatarModifier,
            contentScale = ContentScale.Crop,
        )
    }
}

/**
 * Returns without effect if there is no current activity or it is not a FragmentActivity; onLogin
 * is then never called.
 */
private fun onLoginClick(onLogin: () -> Unit) {
    val activity = ActivityUtil.currentActivity as? FragmentActivity ?: return
    Intents.openLogin(activity.supportFragmentManager, onLogin)
}

private fun onProfileClick() {
    // With no current activity the tap does nothing.
    val activity = ActivityUtil.currentActivity ?: return
    val intent = Intents.toProfile(activity)
    Intents.startActivity(activity, intent)
}
