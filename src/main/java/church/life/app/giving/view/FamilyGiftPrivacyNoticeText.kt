/*
 * Shows a one-line privacy notice in the giving form: a small lock icon followed by a localized
 * message about who can edit the payment. Both read the current LifeChurchTheme, so they must be
 * composed inside that theme, as the preview does. The text uses the theme's secondary colour.
 */
package church.life.app.giving.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.theme.LifeChurchTheme

@Composable
fun FamilyGiftPrivacyNoticeText() {
  // The row spans the full width and centres its content horizontally. The icon and text stay
  // vertically aligned even when the message wraps.
  Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically) {
    // The empty description gives the lock icon no spoken label of its own, so the text next to it
    // carries the meaning.
    Image(
        painter = painterResource(R.drawable.ic_material_lock),
        contentDescription = "",
        modifier = Modifier.size(14.dp).padding(end = 8.dp))
    val s = stringResource(R.string.giving_payment_owner_can_edit)
    val theme = LifeChurchTheme
    // Centre alignment only changes the layout when the message breaks onto more than one line. A
    // single line is already centred by the row.
    Text(s, color = theme.colors.text.secondary, style =
        theme.typography.body,
        textAlign = TextAlign.Center)
  }
}

@Preview
@Composable
private fun PreviewFamilyGiftPrivacyNoticeText() {
  // The notice on the theme's secondary canvas colour, as it sits in the giving form.
  LifeChurchTheme {
    // The Box paints the canvas colour behind the notice, so the secondary text colour can be
    // checked against it.
    Box(modifier = Modifier.background(LifeChurchTheme.colors.canvas.secondary)) {
      FamilyGiftPrivacyNoticeText()
    }
  }
}
