/*
 * Draws one row of a lazy list of resources. The entry at the index is cast to MediaResource, and
 * ResourcesItemView shows its label. Clicking the row runs a ResourceDeepLinkAction, which sets
 * the shared pause flag, opens the resource URL through DeepLinkUtil and reports the event.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.lccommon.model.media.MediaResource

internal class ResourceItemsContent(
    private val items: List<*>,
    private val context: Context,
    private val viewModel: MessageVideoViewModel,
    private val canPauseVideoOnStopState: MutableState<Boolean>,
) {
    // Only resources that have a URL get a row.
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Entries must be MediaResource, or the cast throws.
        val resource = items[index] as MediaResource
        // An empty URL leaves this index with no UI.
        if (resource.url.isNotEmpty()) {
            ResourcesItemView(
                resource.label,
                ResourceDeepLinkAction(
                    context,
                    resource,
                    viewModel,
                    canPauseVideoOnStopState,
                )
            )
        }
    }
}
