/*
 * Shows the user's upcoming scheduled gifts and opens a gift's detail screen when the user taps it
 * or when a gift id arrives with the launching intent. The Compose content reads giving state from
 * AppViewModel's state flow and drops gifts whose next payment date is before today. Effects
 * inside the content record a screen view and any loading error. Each onResume sends the
 * manage-giving appear event through a main-thread scope, which onDestroy cancels.
 */
package church.life.app.giving.ui.manageGiving

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.extensions.toLocalDate
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackGivingError
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.getCurrentGivingState
import church.life.lccommon.viewmodel.events.onManageGivingAppear
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ManageGivingListActivity : BaseAppCompatActivity() {
    /**
     * Belongs to this activity alone; onResume launches work on it and onDestroy cancels it.
     */
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A deep-link query parameter takes priority over the extra with the same key. It is a var
        // so the navigation effect can clear it after using it once.
        var giftIdToNavigateTo = intent?.data?.getQueryParameter("extra_giving_manage_giving_id")
            ?: intent.extras?.getString("extra_giving_manage_giving_id")

        setContent {
            LifeChurchTheme {
                val context = LocalContext.current
                val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
                val givingState = appState.getCurrentGivingState()
                // Read again on every recomposition, so a gift is hidden once its next payment
                // date is before the current day.
                val todayLong = Calendar.getInstance().timeInMillis
                val today = todayLong.toLocalDate()
                val scheduledGifts = givingState.scheduledGifts.filter {
                    it.nextPaymentDate >= today
                }

                val isLoading = givingState.isLoadingScheduledGifts
                val isError = givingState.errorLoadingScheduledGifts != null
                val hasScheduledGifts = scheduledGifts.isNotEmpty()

                val listState = rememberLazyListState()

                // Keyed on the error object, so each new error is tracked once; a null error runs
                // the effect but tracks nothing.
                LaunchedEffect(givingState.errorLoadingScheduledGifts) {
                    givingState.errorLoadingScheduledGifts?.let { error ->
                        TrackingUtil.trackGivingError(
                            error.message,
                            TrackingScreen.MANAGE_GIVING_LIST
                        )
                    }
                }

                // The Unit key makes this run only when the content first enters composition, not
                // on later recompositions.
                LaunchedEffect(key1 = Unit) {
                    TrackingUtil.trackScreenView(
                        TrackingScreen.MANAGE_GIVING_LIST,
                        this@ManageGivingListActivity::class.java.simpleName
                    )
                }

                // Opens the requested gift once the scheduled gifts have loaded, only once.
                LaunchedEffect(isLoading) {
                    // If loading finishes with no upcoming gifts, the id is kept and no detail
                    // screen opens. A later load that does return gifts can still use it.
                    if (!isLoading && hasScheduledGifts) {
                        giftIdToNavigateTo?.let {
                            Intents.startActivity(context, Intents.toManageGivingDetail(context, it))
                        }
                        // Clearing the id stops a later reload, with isLoading going true then
                        // false, from opening the same detail screen again.
                        giftIdToNavigateTo = null
                    }
                }

                // The view receives the filtered list. Tapping an item opens the detail screen for
                // that gift's id, the same way the deep link does.
                ManageGivingListView(
                    context = "Manage Giving List",
                    listState = listState,
                    listOfScheduledGifts = scheduledGifts,
                    isLoading = isLoading,
                    isLoadingFailed = isError,
                    hasScheduledGifts = hasScheduledGifts,
                    onItemClick = { scheduledGift ->
                        Intents.startActivity(
                            context = context,
                            intent = Intents.toManageGivingDetail(context, scheduledGift.id)
                        )
                    },
                    onCloseClick = { finish() },
                    onGiveNowClick = {
                        Intents.launchGiving(context, null)

                        TrackingUtil.trackButtonTap(
                            TrackingScreen.MANAGE_GIVING_LIST,
                            "Give Now",
                            mapOf(TrackingParameter.CONTEXT to "Manage Giving List")
                        )

                    }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any onManageGivingAppear call still running after the activity is gone.
        scope.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a detail screen, so the appear event is
        // sent each time the list becomes visible.
        scope.launch {
            AppViewModel.model.onManageGivingAppear()
        }
    }
}
