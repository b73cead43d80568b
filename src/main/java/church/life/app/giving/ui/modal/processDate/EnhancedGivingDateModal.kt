package church.life.app.giving.ui.modal.processDate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.rememberScrollState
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
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Bottom-sheet style modal showing the giving start date; the nullable context string is only
 * forwarded as the CONTEXT parameter on button-tap events.
 */
class EnhancedGivingDateModal(
    val context: String?
) : BaseModal() {
    private val scope = MainScope()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
        // outlive the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            LifeChurchTheme {
                ModalContent {
                    GivingDateScreen()
                }
            }
        }
    }

    @Composable
    fun GivingDateScreen() {
        // Recomposes whenever the shared app state emits, and collects only while the lifecycle is
        // active.
        val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
        val currentGiving = state.getCurrentGivingState()
        // Converts seconds to milliseconds for the view, e.g. 86400 becomes 86 400 000.
        val date = currentGiving.startDateInSeconds * 1000
        val scrollState = rememberScrollState()
        // derivedStateOf makes only crossings between top and not-top trigger recomposition, not
        // every scrolled pixel.
        val isScrolledToTop by remember { derivedStateOf { scrollState.value == 0 } }
        // At the top the dialog always stays draggable; otherwise the view's report decides, e.g.
        // scrolled 40px with the view reporting false, dragging is off.
        val onDraggableChange = { value: Boolean -> setDialogDraggable(if (isScrolledToTop) true else value) }

        // Update dialog draggable state when scroll position changes
        LaunchedEffect(isScrolledToTop) {
            setDialogDraggable(isScrolledToTop)
        }

        GivingDateView(
            state = scrollState,
            selectedDate = date,
            onCloseClick = {
                trackButtonTapForProcessDate("Close")
                dismiss()
            },
            onDoneClick = {
                trackButtonTapForProcessDate("Done")
                dismiss()
            },
            onDragModalArea = onDraggableChange,
        )
    }

    /**
     * Sends no screen, so the event is identified only by the button name and context.
     */
    private fun trackButtonTapForProcessDate(buttonName: String) {
        TrackingUtil.trackButtonTap(
            null as TrackingScreen?,
            buttonName,
            mapOf(
                TrackingParameter.CONTEXT to context
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the date once, when the view is created.
        TrackingUtil.trackSelectorPresented(
            "Giving Date",
            getSelectedDate(),
        )
    }

    override fun onDestroy() {
        // Reads the date again at destruction, so it can differ from the date sent when the modal
        // was presented if the state changed in between.
        TrackingUtil.trackSelectorDismissed(
            "Giving Date",
            getSelectedDate(),
        )
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        TrackingUtil.trackScreenView(TrackingScreen.GIVING_DATE, EnhancedGivingDateModal::class.java.simpleName)
    }

    /**
     * Reads stateFlow.value directly because it is called from lifecycle callbacks outside
     * composition.
     */
    private fun getSelectedDate(): String {
        val currentGiving = AppViewModel.model.stateFlow.value.getCurrentGivingState()
        val date = currentGiving.startDateInSeconds * 1000
        // Formats in the default time zone, e.g. 86400 seconds gives 1970-01-02 in UTC but
        // 1970-01-01 west of UTC.
        return SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().apply { timeInMillis = date }.time)
    }

}
