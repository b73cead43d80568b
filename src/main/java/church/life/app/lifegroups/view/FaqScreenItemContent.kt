package church.life.app.lifegroups.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import church.life.app.lifegroups.view.composables.FaqContent
import church.life.app.lifegroups.view.composables.FaqFooter

/**
 * Content of the lazy list item in [LifeGroupsFaqActivity.FaqScreen]:
 * the video, the questions and the footer.
 */
internal class FaqScreenItemContent(
    private val activity: LifeGroupsFaqActivity
) {

    /**
     * Children are emitted in order, so the item always shows video, questions, then footer.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // LifeGroupsVideoView and FaqContent run with the activity as receiver; FaqFooter is
        // called outside it.
        with(activity) {
            LifeGroupsVideoView()
            FaqContent()
        }
        FaqFooter()
    }
}
