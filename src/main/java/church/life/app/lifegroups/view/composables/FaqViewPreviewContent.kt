/*
 * Shows one FaqView with a sample question, answer, call-to-action label and link, for the preview
 * lambda held in FaqViewComposableSingletons.
 */
package church.life.app.lifegroups.view.composables

import android.net.Uri

import androidx.compose.runtime.Composable

/**
 * Preview content showing a single [FaqView] with sample text.
 */
internal object FaqViewPreviewContent {

    @Composable
    operator fun invoke() {
        val ctaUri = Uri.parse("https://groups.example")
        FaqView(
            "Is this a test question?",
            "Yes, this is for testing and debugging purposes.",
            "Find a LifeGroup",
            ctaUri
        )
    }
}
