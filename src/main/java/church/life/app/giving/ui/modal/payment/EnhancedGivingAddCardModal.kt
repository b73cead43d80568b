/*
 * Shows a modal for adding a payment card, drawn with Compose inside this fragment's view. The
 * view model's state decides the loading and error display through ModalContent and supplies the
 * Stripe card params to the card screen. Card edits and save clicks go to the view model, and a
 * finished save passes true to dismiss.
 */
package church.life.app.giving.ui.modal.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.giving.ui.modal.BaseModal
import church.life.app.giving.ui.modal.ModalContent
import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import church.life.app.theme.LifeChurchTheme
import com.stripe.android.model.PaymentMethodCreateParams

class EnhancedGivingAddCardModal : BaseModal() {

    /**
     * viewModels() scopes the model to this fragment, so its state lives for the fragment's whole
     * life.
     */
    private val paymentMethodViewModel: GivingPaymentMethodViewModel by viewModels()

    @Composable
    private fun AddPaymentCardScreen(
        model: GivingPaymentMethodViewModel,
        params: PaymentMethodCreateParams?
    ) {
        // Read during composition because the save lambda later runs outside it, where
        // LocalContext cannot be read.
        val context = LocalContext.current
        // Fully qualified so the call reaches the top-level screen, not this same-named wrapper.
        church.life.app.giving.ui.modal.payment.AddPaymentCardScreen(
            params = params,
            onCardUpdated = model::onStripeCardUpdated,
            onCloseClick = { dismiss() },
            onSaveClick = { model.onSaveCardClick(context) { dismiss(true) } }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition with the fragment's view lifecycle instead of on window detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            LifeChurchTheme {
                // Collection pauses while the lifecycle is below STARTED.
                val state by paymentMethodViewModel.state.collectAsStateWithLifecycle()
                ModalContent(
                    isLoading = state.isLoading,
                    errorEvent = state.errorEvent
                ) {
                    // A null stripeCard is passed through unchanged.
                    AddPaymentCardScreen(paymentMethodViewModel, state.stripeCard)
                }
            }
        }
    }
}
