package church.life.app.lifegroups.view.composables

import androidx.compose.runtime.Composable

/** Composable lambdas used by the previews in FaqView.kt. */
internal object FaqViewComposableSingletons {
    /**
     * Object vals are created once, so previews reuse the same lambda instances.
     */
    val faqContentPreview: @Composable () -> Unit = { FaqContentPreviewContent() }

    val faqViewPreview: @Composable () -> Unit = { FaqViewPreviewContent() }
}
