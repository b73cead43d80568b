package church.life.app.lifegroups.view.composables

import androidx.compose.runtime.Composable

/** Composable lambdas used by the preview in FaqFooter.kt. */
internal object FaqFooterComposableSingletons {
    /**
     * Object vals are created once, so the same lambda instances are reused.
     */
    val footerContent: @Composable () -> Unit = { FaqFooterPreviewContent() }

    val surfaceContent: @Composable () -> Unit = { FaqFooterPreviewSurfaceContent() }
}
