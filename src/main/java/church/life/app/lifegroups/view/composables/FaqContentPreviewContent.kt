/*
 * Renders FaqContent alone, with no theme or surface, for the preview lambda held in
 * FaqViewComposableSingletons.
 */
package church.life.app.lifegroups.view.composables

import androidx.compose.runtime.Composable

/**
 * Preview content showing [FaqContent].
 */
internal object FaqContentPreviewContent {

    @Composable
    operator fun invoke() {
        FaqContent()
    }
}
