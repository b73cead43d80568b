package church.life.app.lifegroups.view

import androidx.compose.runtime.Composable

/**
 * Content of the Surface set up in [LifeGroupsFaqActivity.onCreate].
 */
internal class OnCreateContent(
    private val activity: LifeGroupsFaqActivity
) {

    @Composable
    operator fun invoke() {
        // FaqScreen is called with the activity as its receiver.
        with(activity) {
            FaqScreen()
        }
    }
}
