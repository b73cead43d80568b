/*
 * Renders one TagChip whose text and icon come from app resources, the locations_tag_scanned
 * string and the qr_code drawable.
 */
package church.life.app.common.menu

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import church.life.app.R

object ComposableSingletonsTagChipKt {
  internal val tagChipPreview: @Composable () -> Unit = {
    TagChip(text = stringResource(R.string.locations_tag_scanned), icon = painterResource(R.drawable.qr_code))
  }
}
