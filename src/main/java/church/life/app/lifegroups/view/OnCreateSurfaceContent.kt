/*
 * Wraps the FAQ screen in a Material 3 Surface painted with the theme's secondary canvas colour,
 * and OnCreateThemeContent calls it inside LifeChurchTheme.
 */
package church.life.app.lifegroups.view

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import church.life.app.theme.LifeChurchTheme

/**
 * Lambda content for the [Surface] inside the [LifeChurchTheme] in
 * [LifeGroupsFaqActivity.onCreate].
 */
internal class OnCreateSurfaceContent(
    private val activity: LifeGroupsFaqActivity
) {

    @Composable
    operator fun invoke() {
        val color = LifeChurchTheme.colors.canvas.secondary
        // A new wrapper is built on each recomposition, and it holds only the activity reference.
        val content = OnCreateContent(activity)
        Surface(color = color) {
            content()
        }
    }
}
