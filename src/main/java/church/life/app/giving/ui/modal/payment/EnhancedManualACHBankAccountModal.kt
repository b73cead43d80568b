/*
 * Lets the user enter a bank routing number and account number by hand inside a modal. The
 * fragment hosts a Compose UI whose values come from the view model's state; edits flow back
 * through the view model's change handlers, and confirm hands off to the view model, which calls
 * back to dismiss. Dragging the dialog is tied to the content's scroll position. Screen views and
 * button taps are tracked, tagged with the optional modal context string.
 */
package church.life.app.giving.ui.modal.payment

import android.content.Context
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.giving.model.InputWrapper
import church.life.app.giving.ui.modal.BaseModal
import church.life.app.giving.ui.modal.ModalContent
import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView

class EnhancedManualACHBankAccountModal() : BaseModal() {

    /**
     * Stores the context in arguments rather than a field, so the value survives recreation
     * through the no-argument primary constructor.
     */
    constructor(modalContext: String?) : this() {
        arguments = Bundle().apply { putString("modal_context", modalContext) }
    }

    /**
     * Read from arguments on each access; null when built with the no-argument constructor.
     */
    val modalContext get() = arguments?.getString("modal_context")

    private val paymentMethodViewModel: GivingPaymentMethodViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view tree lifecycle is destroyed, so the
        // composition does not outlive the view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            LifeChurchTheme {
                // Collects only while the lifecycle is at least started; state.value gives the
                // current loading, error and input values.
                val state = paymentMethodViewModel.state.collectAsStateWithLifecycle()
                ModalContent(state.value.isLoading, state.value.errorEvent) {
                    ManualACHBankAccountModal(
                        paymentMethodViewModel,
                        state.value.routingNumber,
                        state.value.accountNumber
                    )
                }
            }
        }
    }

    @Composable
    private fun ManualACHBankAccountModal(
        model: GivingPaymentMethodViewModel,
        routingNumber: InputWrapper,
        accountNumber: InputWrapper
    ) {
        val context = LocalContext.current
        val scroll = rememberScrollState()
        // derivedStateOf makes readers update only when the boolean flips, not on every scrolled
        // pixel, so the effect below restarts only at that boundary.
        val isScrolledToTop by remember { derivedStateOf { scroll.value == 0 } }

        // The dialog may only be dragged while the content is scrolled to the top
        LaunchedEffect(isScrolledToTop) {
            setDialogDraggable(isScrolledToTop)
        }

        // The drag handler forces draggable at the top; otherwise it follows the view's flag, so
        // at scroll 120 a reported true allows a drag and false blocks it.
        ManualACHBankAccountView(
            modalContext,
            scroll,
            routingNumber,
            accountNumber,
            model::onRoutingNumberChange,
            model::onAccountNumberChange,
            onCloseClick = {
                trackButtonTapForAddBankAccount("Close")
                dismiss()
            },
            onDragModalArea = {
                setDialogDraggable(if (isScrolledToTop) true else it)
            },
            onConfirmClick = {
                trackButtonTapForAddBankAccount("Confirm")
                model.onConfirmClick(context) {
                    // Runs only when the view model invokes the completion callback.
                    dismiss(true)
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so returning to this screen logs another view.
        TrackingUtil.trackScreenView(
            TrackingScreen.MANUALLY_ADD_BANK_ACCOUNT,
            EnhancedManualACHBankAccountModal::class.java.simpleName
        )
    }

    /**
     * The parameter is the button label, not an Android Context.
     */
    private fun trackButtonTapForAddBankAccount(context: String) {
        TrackingUtil.trackButtonTap(
            TrackingScreen.MANUALLY_ADD_BANK_ACCOUNT,
            context,
            mapOf(
                TrackingParameter.CONTEXT to modalContext
            )
        )
    }
}
