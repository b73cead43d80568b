/*
 * Holds a composable lambda that draws QuickLinksSection on the secondary canvas colour.
 */
package church.life.app.checkin.view.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.media.MessageNoteLoadingState

internal val quickLinksSectionPreviewContent: @Composable () -> Unit = {
    Box(Modifier.background(LifeChurchTheme.colors.canvas.secondary)) {
        // Passes the NOT_LOADING state and two empty lambdas, so neither callback does anything
        // when invoked.
        QuickLinksSection(MessageNoteLoadingState.NOT_LOADING, {}, {})
    }
}
