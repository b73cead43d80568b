/*
 * Opens the detail screen for one scheduled gift, whose id comes from the launching intent's
 * "gift" extra. Each composition looks the gift up in the shared app state. The first composition
 * reports the screen appearance and a tracking screen view, then ManageGivingDetailView gets the
 * gift and the giving view model. When no gift matches, the activity finishes instead, and
 * onDestroy sends the matching disappear event to the app model.
 */
package church.life.app.giving.ui.manageGiving

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.GivingState
import church.life.lccommon.viewmodel.appstate.getCurrentGivingState
import church.life.lccommon.viewmodel.events.onEditScheduleGiftAppear
import church.life.lccommon.viewmodel.events.onEditScheduleGiftDisappear

class ManageGivingDetailActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val giftId = intent.extras?.getString("gift")

        // The view model is scoped to this activity and flagged full screen before any content is
        // set.
        val viewModel: GivingViewModel by viewModels<GivingViewModel>()
        viewModel.isFullScreen = true
        setContent {
            // Every app state change recomposes this block. If the gift leaves the state, gift
            // becomes null and the activity finishes.
            val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()

            val givingState: GivingState = appState.getCurrentGivingState()
            val gift = giftId?.let { givingState.scheduledGiftWithId(it) }

            // This runs only once, on first composition. With no gift at that point, no appear
            // event is sent, but the screen view is still tracked.
            LaunchedEffect(Unit) {
                gift?.let { AppViewModel.model.onEditScheduleGiftAppear(it) }
                TrackingUtil.trackScreenView(TrackingScreen.MANAGE_GIVING_DETAIL, this@ManageGivingDetailActivity::class.java.simpleName)
            }

            if (gift != null) {
                LifeChurchTheme {
                    ManageGivingDetailView(
                        model = viewModel,
                        scheduledGift = gift,
                        onFinish = { finish() }
                    )
                }
            } else {
                // No gift to show for the given id
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // This runs even when no appear event was sent because the gift was never found.
        AppViewModel.model.onEditScheduleGiftDisappear()
    }
}
