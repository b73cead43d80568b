/*
 * Renders the profile top app bar; its edit action calls onEditProfileClick with the given
 * context, and the back click is passed through.
 */
package church.life.app.profile.profile

import android.content.Context
import androidx.compose.runtime.Composable

@Composable
fun ProfileTopAppBarContent(
    isLoggedIn: Boolean,
    isRockDown: Boolean,
    context: Context,
    onBackClick: () -> Unit,
) {
    ProfileTopAppBar(
        isLoggedIn,
        isRockDown,
        { onEditProfileClick(context) },
        onBackClick
    )
}
