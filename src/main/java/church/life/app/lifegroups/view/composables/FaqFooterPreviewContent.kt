package church.life.app.lifegroups.view.composables

import androidx.compose.runtime.Composable

/**
 * Lambda content for the Surface in the [FaqFooterPreview]: the footer alone.
 */
internal object FaqFooterPreviewContent {

    @Composable
    operator fun invoke() {
        // Footer only, with no video or questions, so no activity is needed.
        FaqFooter()
    }
}
