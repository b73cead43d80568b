/*
 * Holds a composable lambda that draws CheckInQrSection with two fixed sample strings inside a Box
 * filled with the theme's secondary canvas colour.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import church.life.app.theme.LifeChurchTheme

internal val checkInQrSectionPreviewContent: @Composable () -> Unit = {
    Box(Modifier.background(LifeChurchTheme.colors.canvas.secondary)) { CheckInQrSection("102191462", "Jordan Avery") }
}
