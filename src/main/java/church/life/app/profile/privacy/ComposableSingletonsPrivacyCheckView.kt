/*
 * Holds composable lambdas as fields of a single object, so each reference to a field yields the
 * same lambda instance. Two lambdas are lazy-list item bodies: one for the header and one for the
 * pair of policy buttons. Two more lay out card bodies, each a title, a description and a trailing
 * chevron. A last lambda previews the whole screen. No field holds mutable state; each reads theme
 * values and string resources only when composed.
 */
package church.life.app.profile.privacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.profile.privacy.model.PrivacyPolicyScreenMode
import church.life.app.theme.LifeChurchTheme

// Composable lambdas shared by the privacy check screen.
internal object ComposableSingletonsPrivacyCheckViewKt {
  /**
   * Runs in a lazy list's item scope; the header takes no arguments, so the lambda captures
   * nothing.
   */
  internal val headerItem: @Composable LazyItemScope.() -> Unit = {
    PrivacyCheckHeader()
  }

  /**
   * Both buttons are composed inside one lazy item, so the list treats them as a single entry.
   */
  internal val policyButtonsItem: @Composable LazyItemScope.() -> Unit = {
    PrivacyPolicyButton()
    TermsOfUseButton()
  }

  /**
   * The text column and the chevron share one padded row, with a 16dp gap and vertically centred
   * children.
   */
  internal val privacyPolicyItemCardContent: @Composable ColumnScope.() -> Unit = {
    Row(
      modifier = Modifier.padding(16.dp),
      horizontalArrangement = Arrangement.spacedBy(16.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // weight(1f) gives the column all width left after the 24dp icon and the 16dp gap, so long
      // descriptions wrap rather than pushing the chevron out of the row.
      Column(modifier = Modifier.weight(1f)) {
        Text(
          text = stringResource(id = R.string.privacy_policy),
          color = LifeChurchTheme.colors.text.primary,
          style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Medium)
        )
        Text(
          text = stringResource(id = R.string.privacy_policy_description),
          color = LifeChurchTheme.colors.text.secondary,
          style = LifeChurchTheme.typography.footnote
        )
      }
      // With a null contentDescription, accessibility services skip the chevron and announce only
      // the two texts.
      Icon(
        painter = painterResource(id = R.drawable.ic_right_chevron_carrot),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = LifeChurchTheme.colors.icons.secondary
      )
    }
  }

  /**
   * Same layout as the privacy policy card; only the two string resources differ, so a layout
   * change to one card needs the matching change here.
   */
  internal val termsOfUseItemCardContent: @Composable ColumnScope.() -> Unit = {
    Row(
      modifier = Modifier.padding(16.dp),
      horizontalArrangement = Arrangement.spacedBy(16.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Column(modifier = Modifier.weight(1f)) {
        Text(
          text = stringResource(id = R.string.terms_of_use),
          color = LifeChurchTheme.colors.text.primary,
          style = LifeChurchTheme.typography.body.copy(fontWeight = FontWeight.Medium)
        )
        Text(
          text = stringResource(id = R.string.terms_of_use_description),
          color = LifeChurchTheme.colors.text.secondary,
          style = LifeChurchTheme.typography.footnote
        )
      }
      Icon(
        painter = painterResource(id = R.drawable.ic_right_chevron_carrot),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = LifeChurchTheme.colors.icons.secondary
      )
    }
  }

  /**
   * No-op callbacks and a logged-out user let the preview render without navigation or a host
   * screen.
   */
  internal val privacyCheckViewPreview: @Composable () -> Unit = {
    PrivacyCheckView(
      mode = PrivacyPolicyScreenMode.Default,
      isLoggedIn = false,
      onBackClick = {},
      onAgree = {},
      onContinue = {}
    )
  }
}
