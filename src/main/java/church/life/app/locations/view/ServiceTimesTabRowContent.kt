/*
 * Draws one tab's title as centered text in a composable slot, skipping that work when the
 * composer allows it. The tab and typography are fixed at construction, so each invoke either
 * emits the same text and style again or jumps past its group unchanged.
 */
package church.life.app.locations.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextAlign
import church.life.app.extensions.spNotScalable
import church.life.app.theme.LifeChurchTypography

/**
 * Shows the title of a tab in the [ServiceTimesTabRow].
 */
internal class ServiceTimesTabRowContent(
    private val tab: TabRowState.Tab,
    private val typography: LifeChurchTypography
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the two low bits of changed equal 2 while the composer is skipping;
        // for example changed = 6 gives 6 and 3 = 2, so with skipping on it jumps to the group
        // end, whereas changed = 0 always draws.
        if (changed and 3 != 2 || !composer.skipping) {
            // Only records a trace section while tracing is on; the matching check after the text
            // closes it.
            if (isTraceInProgress()) {
                traceEventStart(
                    109493907,
                    changed,
                    -1,
                    "church.life.app.locations.view.ServiceTimesTabRow.<anonymous>.<anonymous>.<anonymous> (ServiceTimesCardView.kt:313)"
                )
            }
            (@Composable {
                // Only font size and line height are replaced, with spNotScalable values of 14 and
                // 19, in a copy of the subhead style, so the theme's own style object keeps its
                // values.
                Text(
                    text = tab.title,
                    textAlign = TextAlign.Center,
                    style = typography.subhead.copy(
                        fontSize = 14.spNotScalable,
                        lineHeight = 19.spNotScalable
                    )
                )
            } as (Composer, Int) -> Unit)(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the composer's position aligned and leaves the text emitted last time
            // in place.
            composer.skipToGroupEnd()
        }
    }
}
