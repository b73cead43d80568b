/*
 * Shows a modal where the user picks a giving frequency and a day of week, reading from and
 * writing to the shared AppViewModel state. onCreateView hosts a Compose tree in which
 * FrequencyScreenModal collects that state and turns list clicks into selectFrequency and
 * selectDayOfWeek events. Whether the dialog can be dragged follows the list's scroll position, so
 * a swipe moves the dialog only when the list is at its top, or when the screen's drag callback
 * allows it. Lifecycle hooks send tracking events: presented after the view is created, a screen
 * view on each resume, and dismissed on destroy with the selection at that moment.
 */
package church.life.app.giving.ui.modal.frequency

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
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.utils.trackSelectorDismissed
import church.life.lccommon.utils.trackSelectorPresented
import church.life.lccommon.viewmodel.appstate.currentGivingState
import church.life.lccommon.viewmodel.events.selectDayOfWeek
import church.life.lccommon.viewmodel.events.selectFrequency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

internal class EnhancedGivingFrequencyModal(
    val trackingContext: String?,
) : BaseModal() {

    // Coroutine Scope
    private val scope: CoroutineScope = MainScope()

    // Composables
    @Composable
    fun FrequencyScreenModal() {
        // Every state change recomposes the modal, so a new selection shows as soon as the view
        // model publishes it.
        val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
        val givingState = state.currentGivingState

        // Giving State
        val frequency = givingState.selectedFrequency

        // Frequency Options
        val frequencyOptions = if (isOneScreen()) {
            // The list shows only recurring frequencies when the experiment config string equals
            // "One Screen", and every frequency otherwise.
            givingState.frequencies.filter { it.isRecurring }
        } else {
            givingState.frequencies
        }

        // State
        val listState = rememberLazyListState()
        // Wrapping derivedStateOf in remember means readers recompose only when this boolean
        // flips, not on every pixel of scroll offset.
        val isScrolledToTop = remember {
            derivedStateOf {
                // Both conditions must hold: the first item is visible and it is not scrolled
                // partly out of view.
                listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
            }
        }

        // Allow Dialog Swipe
        fun setScrollEnabled(isEnabled: Boolean) {
            // At the top the dialog is always draggable. Elsewhere the screen's value decides, so
            // with the list scrolled to item 3 a call with false leaves the dialog fixed.
            setDialogDraggable(
                if (isScrolledToTop.value) {
                    true
                } else {
                    isEnabled
                }
            )
        }

        // Allow swipe if already scrolled to top
        LaunchedEffect(isScrolledToTop.value) {
            // This re-runs each time the top flag changes, so scrolling away from the top turns
            // dragging off until the screen reports a drag on the modal area.
            setDialogDraggable(isScrolledToTop.value)
        }

        FrequencyScreen(
            listOfFrequencies = frequencyOptions,
            state = listState,
            selectedFrequency = frequency,
            onItemClick = { frequencyParcelable ->
                frequencyParcelable?.let {
                    // A null selection from the list is ignored and leaves the state unchanged.
                    AppViewModel.model.selectFrequency(it)
                }
            },
            onDragModalArea = ::setScrollEnabled,
            selectedDay = givingState.selectedDayOfWeek,
            onDayToggle = { day ->
                AppViewModel.model.selectDayOfWeek(day)
            },
            onCloseClick = {
                trackButtonTapForGivingFrequency("Close")
                dismiss()
            },
            onDoneClick = {
                trackButtonTapForGivingFrequency("Done")
                dismiss()
            },
        )
    }

    /**
     * This reads the current snapshot directly instead of collected state, so lifecycle callbacks
     * outside composition can use it.
     */
    private fun getSelectedFrequencyName(): String? {
        val state = AppViewModel.model.stateFlow.value
        return state.currentGivingState.selectedFrequency?.name
    }

    // Helpers
    private fun isOneScreen(): Boolean = AppViewModel.model
        .stateFlow
        .value
        .config
        .string(ConfigKey.experiment_giving_experience) == "One Screen"

    // Tracking
    private fun trackButtonTapForGivingFrequency(label: String) {
        // No screen is passed, so a tap is told apart only by its label and the trackingContext
        // given at construction, which may be null.
        TrackingUtil.trackButtonTap(
            null as TrackingScreen?,
            label,
            mapOf(
                TrackingParameter.CONTEXT to trackingContext,
            ),
        )
    }

    // Lifecycle Methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed with the view tree's lifecycle, so it does not outlive the
        // view it draws into.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            LifeChurchTheme {
                ModalContent {
                    FrequencyScreenModal()
                }
            }
        }
    }

    override fun onDestroy() {
        // The name is read at destroy time, so it records whatever frequency the user left
        // selected.
        TrackingUtil.trackSelectorDismissed(
            "Giving Frequency",
            getSelectedFrequencyName(),
        )

        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the modal logs another screen view.
        TrackingUtil.trackScreenView(TrackingScreen.GIVING_FREQUENCY, EnhancedGivingFrequencyModal::class.java.simpleName)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The name here is the selection already present when the modal opens, if any.
        TrackingUtil.trackSelectorPresented(
            "Giving Frequency",
            getSelectedFrequencyName(),
        )
    }
}
