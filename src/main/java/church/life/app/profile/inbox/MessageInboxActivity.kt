/*
 * Shows the message inbox screen inside the app theme. It reads the message inbox cards from the
 * shared AppViewModel state and passes them to MessageInboxView along with four callbacks. Viewing
 * one card, marking all cards as viewed and dismissing a card all go back to that same model,
 * while the back action closes the activity and records a tap.
 */
package church.life.app.profile.inbox

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.braze.BrazeContentCard
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.viewmodel.events.dismissContentCard
import church.life.lccommon.viewmodel.events.markAllCardsAsViewed
import church.life.lccommon.viewmodel.events.markContentCardAsViewed

class MessageInboxActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            LifeChurchTheme {
                // Collected with the lifecycle, so updates arrive only while the activity is at
                // least started, and each new state recomposes this block with the fresh card
                // list.
                val messageInboxCards = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
                    .contentCards.messageInboxCards
                // remember keeps one lambda instance across recompositions, so MessageInboxView
                // does not get a new callback every time the state changes.
                val onCardViewed = remember {
                    { card: BrazeContentCard -> AppViewModel.model.markContentCardAsViewed(card) }
                }
                val onFetchCardsViewed = remember {
                    { AppViewModel.model.markAllCardsAsViewed(BrazeContentCardsLocation.MESSAGE_INBOX) }
                }
                val onDismissCard = remember {
                    { card: BrazeContentCard -> AppViewModel.model.dismissContentCard(card) }
                }
                // Keyed on the activity, so the lambda is rebuilt only if the activity reference
                // changes.
                val onBackClicked = remember(this@MessageInboxActivity) {
                    {
                        finish()
                        // finish() only asks for the activity to close and returns, so this
                        // tracking call still runs.
                        TrackingUtil.trackButtonAction(
                            TrackingComponent.BUTTON,
                            TrackingAction.TAPPED,
                            TrackingScreen.MESSAGE_INBOX,
                            "Close",
                        )
                    }
                }

                MessageInboxView(
                    messageInboxCards,
                    onCardViewed,
                    onFetchCardsViewed,
                    onDismissCard,
                    onBackClicked
                )
            }
        }
    }
}
