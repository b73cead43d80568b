package church.life.app.lifegroups.view.composables

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import church.life.app.theme.LifeChurchTheme

/**
 * Lambda content for the [LifeChurchTheme] in [FaqFooterPreview]: the footer on the
 * theme's secondary canvas colour.
 */
internal object FaqFooterPreviewSurfaceContent {

    @Composable
    operator fun invoke() {
        val color = LifeChurchTheme.colors.canvas.secondary
        // Chain: FaqFooterPreview's theme, this secondary-canvas surface, then footerContent draws
        // the footer.
        Surface(
            color = color,
            content = FaqFooterComposableSingletons.footerContent
        )
    }
}
