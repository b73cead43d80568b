/*
 * Opens an edit screen for one saved payment method, found by matching the launching intent's
 * "payment_method" extra against the app state's combined payment methods. When a match exists, a
 * view model built around that method is supplied through a custom factory. The Compose content
 * then logs a screen view once and closes the activity when the screen's callback fires.
 */
package church.life.app.giving.ui.modal.payment

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import church.life.app.giving.viewmodel.GivingEditPaymentMethodViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.combinedPaymentMethods

class EditCardDetailsActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val paymentId = intent.extras?.getString("payment_method")
        val paymentMethod =
            AppViewModel.model.stateFlow.value
                .combinedPaymentMethods(false)
                .firstOrNull { it.id == paymentId }
        // If nothing matches, no content is set, so the activity stays open with an empty window.
        if (paymentMethod != null) {
            // A custom factory is needed because the view model takes the found method as a
            // constructor argument.
            val viewModel: GivingEditPaymentMethodViewModel by viewModels {
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        GivingEditPaymentMethodViewModel(paymentMethod) as T
                }
            }

            setContent {
                LifeChurchTheme {
                    LaunchedEffect(Unit) { // To avoid tracking on recompositions
                        TrackingUtil.trackScreenView(
                            TrackingScreen.EDIT_PAYMENT_METHOD,
                            this@EditCardDetailsActivity::class.java.simpleName,
                        )
                    }

                    // The trailing lambda lets the screen end this activity.
                    EditCardDetailsScreen(viewModel) { finish() }
                }
            }
        }
    }
}
