/*
 * Renders the message details item and gives it a "take a next step" handler. The handler opens
 * the next steps screen with the media item's shareable URL and tracks the tap with the collection
 * and item titles.
 */
package church.life.app.media.view

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import church.life.app.intents.Intents
import church.life.app.media.viewmodel.MessageVideoViewModel
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

class MessageDetailsItem(
    private val viewModel: MessageVideoViewModel,
    private val context: Context,
    private val canPauseVideoOnStopState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val onNextStep = remember(context, viewModel) {
            {
                // The flag is set before the new activity starts, so it is already true when this
                // screen stops.
                canPauseVideoOnStopState.value = true

                Intents.startActivity(
                    context = context,
                    intent = Intents.toNextSteps(context, null, viewModel.mediaItem?.shareableUrl)
                )
                TrackingUtil.trackButtonTap(
                    TrackingScreen.MESSAGE,
                    "I want to take a next step",
                    mapOf(
                        TrackingParameter.COLLECTION to viewModel.collection?.title,
                        TrackingParameter.ITEM to viewModel.mediaItem?.title
                    )
                )
            }
        }
        MessageDetails(
            model = viewModel,
            onTakeANextStepButtonClick = onNextStep
        )
    }
}
