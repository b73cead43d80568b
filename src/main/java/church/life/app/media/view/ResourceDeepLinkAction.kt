/*
 * A no-argument click action for one resource. It sets the shared pause flag, parses the resource
 * URL into a Uri for DeepLinkUtil, then reports the event with the view model's current media item
 * and collection.
 */
package church.life.app.media.view

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.app.util.DeepLinkUtil
import church.life.lccommon.model.media.MediaResource

internal class ResourceDeepLinkAction(
    private val context: Context,
    private val resource: MediaResource,
    private val viewModel: MessageVideoViewModel,
    private val canPauseVideoOnStopState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        canPauseVideoOnStopState.value = true
        DeepLinkUtil(context).handleUri(Uri.parse(resource.url))
        trackResourceEvent(resource, viewModel.mediaItem, viewModel.collection)
    }
}
