/*
 * Holds two reusable composable lambdas for the giving list's error screens. One renders the bold
 * label for the email giving support button, drawn in the primary-button text colour. The other
 * renders a full-size ListErrorStateView for upcoming items.
 */
package church.life.app.giving.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

object ComposableSingletonsListErrorStateViewKt {
  /**
   * The RowScope receiver lets this lambda fill a Row-scoped content slot. Its colour comes from
   * the theme's primary button text so the label matches the button behind it.
   */
  internal val emailGivingSupportButtonContent: @Composable RowScope.() -> Unit = {
    val s = stringResource(R.string.listerror_email_giving_support)
    val theme = LifeChurchTheme
    Text(s, color = theme.colors.buttons.primary.text, style =
        theme.typography.body.copy(fontWeight = FontWeight.Bold))
  }

  /**
   * The description and body are fixed literals rather than string resources. The view is
   * stretched to all the space its parent allows.
   */
  internal val upcomingItemsErrorState: @Composable () -> Unit = {
    ListErrorStateView(
        image = painterResource(R.drawable.ic_exclamationmark_circle),
        imageContentDescription = "Upcoming Items",
        bodyText = "upcoming items",
        modifier = Modifier.fillMaxSize())
  }
}
