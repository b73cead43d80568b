/*
 * Forms the outermost layer of the activity's content: it applies LifeChurchTheme and places the
 * Surface wrapper inside it, which then shows the FAQ screen through OnCreateContent.
 */
package church.life.app.lifegroups.view

import androidx.compose.runtime.Composable
import church.life.app.theme.LifeChurchTheme

/**
 * Lambda content for the [LifeChurchTheme] within [LifeGroupsFaqActivity.onCreate].
 */
internal class OnCreateThemeContent(
    private val activity: LifeGroupsFaqActivity
) {

    @Composable
    operator fun invoke() {
        val content = OnCreateSurfaceContent(activity)
        LifeChurchTheme {
            content()
        }
    }
}
