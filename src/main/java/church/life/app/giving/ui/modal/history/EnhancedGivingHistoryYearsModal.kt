/*
 * Shows a modal where the user picks a giving-history year and reports the choice through a
 * callback. The selection lives in a state flow seeded from the constructor argument. The Compose
 * screen reads this flow and writes to it when a year is tapped. The listener gets the chosen year
 * only in onDestroyView, so it must be registered before the modal closes. Analytics events fire
 * when the view is created, on resume, on each tap and on dismissal.
 */
package church.life.app.giving.ui.modal.history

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
import church.life.app.util.GivingUtil
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.utils.trackSelectorDismissed
import church.life.lccommon.utils.trackSelectorPresented
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow

// MARK: Year selection

class EnhancedGivingHistoryYearsModal(year: Int? = null) : BaseModal() {

    /**
     * Set through setOnYearChangeListener; while it is null, the final year is not reported.
     */
    private var onYearChanged: ((Int) -> Unit)? = null // Event callback
    /**
     * Cancelled in onDestroy, tying its lifetime to the fragment's.
     */
    private val scope = MainScope()
    /**
     * Holds null when no year was passed, so tracking then sends the text "null".
     */
    private val selectedYear = MutableStateFlow(year)

    @Composable
    fun HistoryYearsScreen() {

        // Control modal draggability

        val state = rememberLazyListState()
        // derivedStateOf recomposes only when the boolean flips, not on every scroll pixel; index
        // 0 with offset 12 gives false.
        val isScrolledToTop by remember {
            derivedStateOf {
                state.firstVisibleItemIndex == 0 && state.firstVisibleItemScrollOffset == 0
            }
        }
        // The dialog stays draggable while the list is at its top
        val onScrollChanged: (Boolean) -> Unit = { draggable ->
            setDialogDraggable(if (isScrolledToTop) true else draggable)
        }
        // Reruns each time the top state flips, so the sheet becomes draggable at the top and not
        // draggable once scrolled. Scroll callbacks cannot switch dragging off while the list is
        // at the top.
        LaunchedEffect(isScrolledToTop) {
            setDialogDraggable(isScrolledToTop)
        }

        // Screen

        val years: List<Int> = GivingUtil.historyYears
        // Collecting with lifecycle awareness makes the screen recompose whenever a tap writes a
        // new year.
        val year = selectedYear.collectAsStateWithLifecycle().value
        val onClose: () -> Unit = {
            dismiss()
            trackButtonTapForGivingHistoryFilter("Close")
        }
        // Tapping a year only updates state; the listener hears about it later, in onDestroyView.
        val selected: (Int) -> Unit = { newYear ->
            selectedYear.value = newYear
            trackButtonTapForGivingHistoryFilter(selectedYear.value.toString())
        }
        val onDone: () -> Unit = {
            dismiss()
            trackButtonTapForGivingHistoryFilter("Done")
        }
        // The fully qualified name calls the top-level composable instead of this member with the
        // same name, which would recurse.
        church.life.app.giving.ui.modal.history.HistoryYearsScreen(years, year, onClose, selected, onDone, state, onScrollChanged)
    }

    /**
     * Track button tap
     */
    private fun trackButtonTapForGivingHistoryFilter(button: String) = TrackingUtil.trackButtonTap(null as TrackingScreen?, button)

    /**
     * Create view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(context = requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, not when the view
        // detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            LifeChurchTheme {
                ModalContent {
                    HistoryYearsScreen()
                }
            }
        }
    }

    /**
     * View created
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        TrackingUtil.trackSelectorPresented(
            "Giving History Filter",
            selectedYear.value.toString()
        )
    }

    /**
     * Set on year changed listener
     */
    fun setOnYearChangeListener(onYearChanged: (Int) -> Unit) {
        this.onYearChanged = onYearChanged
    }

    /**
     * Cancel the scope and destroy the modal
     */
    override fun onDestroy() {
        scope.cancel()

        super.onDestroy()
    }

    /**
     * Destroy the view
     */
    override fun onDestroyView() {

        // Report the selected year to the listener

        val year = selectedYear.value
        // If the year is still null, the listener is not called.
        year ?.let {
            onYearChanged?.invoke(it)
        }

        // The dismissal event re-reads the current selection after super has run.
        super.onDestroyView()
        TrackingUtil.trackSelectorDismissed(
            "Giving History Filter",
            selectedYear.value.toString()
        )
    }

    /**
     * On resume
     */
    override fun onResume() {
        // Fires on every resume, so returning to the modal logs another screen view.
        super.onResume()

        // Track the impression
        TrackingUtil.trackScreenView(
            TrackingScreen.GIVING_HISTORY_YEAR_FILTER,
            EnhancedGivingHistoryYearsModal::class.java.simpleName
        )
    }
}
