/*
 * Shows a Compose fund picker inside a modal. It reads the current giving state from the shared
 * AppViewModel and passes the user's choice back through selectFund. Lifecycle hooks send
 * presented, screen-view and dismissed events to tracking. Each resume launches a fund refresh on
 * a modal-owned main-thread scope, which is cancelled in onDestroy. The list's scroll position
 * decides whether the dialog can be dragged down, so a downward swipe scrolls the list instead of
 * closing the modal.
 */
package church.life.app.giving.ui.modal.fund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.giving.ui.modal.BaseModal
import church.life.app.giving.ui.modal.ModalContent
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.utils.trackSelectorDismissed
import church.life.lccommon.utils.trackSelectorPresented
import church.life.lccommon.viewmodel.appstate.getCurrentGivingState
import church.life.lccommon.viewmodel.events.refreshGivingFunds
import church.life.lccommon.viewmodel.events.selectFund
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Enhanced Givin' modal/dialog with live-refresh of funds, and facility for fund selection.
 */
class EnhancedGivingFundModal(
    val context: String?,
) : BaseModal() {
    /**
     * Not tied to any lifecycle, so it has to be cancelled by hand in onDestroy. MainScope runs
     * the launched refreshes on the main dispatcher.
     */
    private val scope = MainScope()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so the Compose
        // content lives and dies with the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            LifeChurchTheme {
                ModalContent {
                    FundScreen()
                }
            }
        }
    }

    override fun onDestroy() {
        // The name is read at destroy time, so the event reports whichever fund was selected last,
        // or null if none was.
        TrackingUtil.trackSelectorDismissed(
            "Giving Fund",
            selectedFundName,
        )

        // Cancels any refresh still in flight. A cancelled MainScope cannot launch again, so this
        // must stay the last use of the scope.
        scope.cancel()

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Refresh the available funds whenever the modal comes back into view.
        scope.launch {
            AppViewModel.model.refreshGivingFunds(false)
        }

        TrackingUtil.trackScreenView(
            TrackingScreen.GIVING_FUND,
            EnhancedGivingFundModal::class.java.simpleName,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        TrackingUtil.trackSelectorPresented(
            "Giving Fund",
            selectedFundName,
        )
    }

    @Composable
    private fun FundScreen() {
        // Recomposes on every stateFlow emission, but only collects while the lifecycle is at
        // least STARTED.
        val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
        val givingState = state.getCurrentGivingState()
        val fund = givingState.fund
        val funds = givingState.funds

        val listState = rememberLazyListState()
        val isScrolledToTop by remember {
            // derivedStateOf only reports changes when the value crosses the top boundary. For
            // example, moving from index 0 offset 0 to offset 12 flips it to false, but later
            // scrolling leaves it unchanged. This keeps the LaunchedEffect below from restarting
            // on every scroll pixel.
            derivedStateOf { listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 }
        }

        // Actually prevent the modal from swiping down if list is scrolled.
        LaunchedEffect(isScrolledToTop) {
            setDialogDraggable(isScrolledToTop)
        }

        // A null selection is ignored. The last callback allows dragging if the list is at the top
        // or its argument is true.
        FundScreen(
            listState,
            funds,
            fund,
            {
                trackButtonTapForGivingFund("Close")
                dismiss()
            },
            { if (it != null) AppViewModel.model.selectFund(it) },
            {
                trackButtonTapForGivingFund("Done")
                dismiss()
            },
            { setDialogDraggable(isScrolledToTop || it) },
        )
    }

    /**
     * The selected fund's [name][church.life.lccommon.network.giving.model.GivingFund.name].
     */
    private val selectedFundName get() = AppViewModel.model.stateFlow.value.getCurrentGivingState().fund?.name

    /**
     * Tracks a [Button Tap][TrackingUtil.trackButtonTap] event for the giving fund modal.
     *
     * @param [buttonName] The tapped button's name.
     */
    private fun trackButtonTapForGivingFund(buttonName: String) {
        // No screen is passed, and the constructor's context goes in as-is under CONTEXT, even
        // when it is null.
        TrackingUtil.trackButtonTap(
            null as TrackingScreen?,
            buttonName,
            mapOf(
                TrackingParameter.CONTEXT to context,
            ),
        )
    }
}
