package church.life.app.giving.ui.modal.payment

import android.content.Context

import androidx.fragment.app.FragmentActivity

import church.life.app.ActivityUtil
import church.life.app.intents.Intents
import church.life.lccommon.viewmodel.appstate.AppState

internal fun openEditPaymentMethodFromDeeplink(
    isLoading: Boolean,
    paymentMethodIdFromDeeplink: String?,
    appState: AppState,
    shouldOpenEditPaymentMethod: Boolean?,
    localContext: Context
) {
    // Nothing happens while loading or when the deeplink has no id, so a call made before payment
    // methods have loaded opens nothing.
    if (!isLoading && paymentMethodIdFromDeeplink != null) {
        // we have a payment method id
        // let's find the payment method from the id
        val paymentMethod = appState.giving.paymentMethods.firstOrNull {
            // If no payment method matches the id, neither the modal nor the edit screen opens.
            it.id == paymentMethodIdFromDeeplink
        }
        // we found the payment method, now we need to open the modal
        paymentMethod?.let {
            // open the modal
            val modal =
                EnhancedGivingCardDetailsModal(it)
            (ActivityUtil.currentActivity as? FragmentActivity)?.supportFragmentManager?.let { fragmentManager ->
                modal.show(
                    fragmentManager,
                    null
                )
            }
            // Null counts as false. The edit screen still starts when no FragmentActivity was
            // found to show the modal.
            if (shouldOpenEditPaymentMethod == true) {
                // we want to open the edit payment method screen
                Intents.startActivity(
                    localContext, Intents.toEditPaymentMethod(
                        localContext, paymentMethodIdFromDeeplink
                    )
                )
            }
        }
    }
}
