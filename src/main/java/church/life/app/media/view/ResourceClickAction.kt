/*
 * Raises the shared canPauseVideoOnStopState flag, sends the resource URL through DeepLinkUtil,
 * and then tracks the tap with the current media item and collection.
 */
package church.life.app.media.view

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.app.util.DeepLinkUtil
import church.life.lccommon.model.media.MediaResource

/** Opens the resource link and tracks the tap. */
class ResourceClickAction(
    private val context: Context,
    private val resource: MediaResource,
    private val viewModel: MessageVideoViewModel,
    private val canPauseVideoOnStopState: MutableState<Boolean>
): () -> Unit {
    override operator fun invoke() {
        // The flag is set before the link is handled, since handling it may leave this screen.
        canPauseVideoOnStopState.value = true

        val deepLinkUtil = DeepLinkUtil(context)
        deepLinkUtil.handleUri(Uri.parse(resource.url))
        trackResourceEvent(resource, viewModel.mediaItem, viewModel.collection)
    }
}
