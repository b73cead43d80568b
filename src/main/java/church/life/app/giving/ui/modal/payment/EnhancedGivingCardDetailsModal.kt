/*
 * Shows one saved giving payment method in a Compose modal and routes its actions. onCreateView
 * looks the method up by id in the shared AppViewModel state and, when it is found, renders
 * CardDetailsScreen inside ModalContent. CardDetailsScreen passes close, remove, help and edit
 * callbacks to PaymentCardDetailsScreen. Removal goes through a confirmation dialog and then
 * GivingPaymentMethodViewModel, which dismisses the modal by calling back. Scroll position decides
 * whether the dialog can be dragged, and every button tap and screen view is sent to TrackingUtil.
 */
package church.life.app.giving.ui.modal.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.R
import church.life.app.giving.ui.manageGiving.DeleteDialog
import church.life.app.giving.ui.modal.BaseModal
import church.life.app.giving.ui.modal.ModalContent
import church.life.app.giving.viewmodel.GivingPaymentMethodViewModel
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.onPaymentMethodDetailAppear
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Shows one payment method. The constructor value only supplies the id, kept in the arguments so a
 * restored modal has it too; what is displayed is read from AppViewModel state, so edits made
 * elsewhere show up here.
 */
class EnhancedGivingCardDetailsModal() :
    BaseModal() {

    /**
     * Only the id is stored, so the full method object is not kept in the fragment's arguments.
     */
    constructor(paymentMethod: GivingPaymentMethod) : this() {
        arguments = Bundle().apply { putString("payment_method_id", paymentMethod.id) }
    }

    /**
     * This can be null if the argument was never set, and then no payment method matches in
     * onCreateView.
     */
    private val paymentMethodId get() = requireArguments().getString("payment_method_id")

    private val paymentMethodViewModel: GivingPaymentMethodViewModel by viewModels()
    private val detailContext = "Payment Method Detail"
    private val deleteContext = "Payment Method Delete Modal"
    /**
     * The modal keeps this scope itself, so work launched in it is not tied to the composition.
     */
    private var scope: CoroutineScope = MainScope()

    @Composable
    fun CardDetailsScreen(
        model: GivingPaymentMethodViewModel,
        method: GivingPaymentMethod
    ) {
        val context = LocalContext.current
        val showDeleteDialog = remember { mutableStateOf(false) }
        val loading = model.state.collectAsStateWithLifecycle().value.isLoading
        val scrollState = rememberScrollState()
        // derivedStateOf makes readers recompose only when the boolean flips, not on every
        // scrolled pixel.
        val isScrolledToTop = remember { derivedStateOf { scrollState.value == 0 } }

        // Every time the user scrolls up set dialog to draggable state
        LaunchedEffect(isScrolledToTop.value) {
            setDialogDraggable(isScrolledToTop.value)
        }

        // The Unit key runs this once each time the screen enters composition. The call is
        // launched in the fragment's scope rather than the effect's, so leaving composition does
        // not cancel it.
        LaunchedEffect(Unit) {
            scope.launch {
                AppViewModel.model.onPaymentMethodDetailAppear()
            }
        }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            PaymentCardDetailsScreen(
                method, {
                    this@EnhancedGivingCardDetailsModal.dismiss()
                }, {
                    showDeleteDialog.value = true
                    // Only Remove and Edit pass detailContext. Help sends a null context value in
                    // the map.
                    this@EnhancedGivingCardDetailsModal.trackButtonTapForPaymentMethodDetail("Remove", detailContext)
                }, {
                    Intents.startActivity(context, Intents.toEnhancedGivingHelp(context, null))
                    this@EnhancedGivingCardDetailsModal.trackButtonTapForPaymentMethodDetail("Help")
                }, {
                    Intents.startActivity(context, Intents.toEditPaymentMethod(context, method.id))
                    this@EnhancedGivingCardDetailsModal.trackButtonTapForPaymentMethodDetail("Edit", detailContext)
                },
                scrollState, { isScrolledToFullyExpandedState ->
                    // Stay draggable while scrolled to the top or when the screen reports it is fully expanded
                    setDialogDraggable(isDraggable = isScrolledToTop.value || isScrolledToFullyExpandedState)
                })
            // The flag lives in remember, so the confirmation dialog stays open across
            // recompositions until one of its callbacks clears it.
            if (showDeleteDialog.value) {
                DeleteDialog(stringResource(R.string.giving_method_details_delete_title),
                    stringResource(R.string.giving_method_details_delete_body),
                    {
                        showDeleteDialog.value = false
                        this@EnhancedGivingCardDetailsModal.trackButtonTapForPaymentMethodDeleteModal("Keep It")
                    },
                    {
                        showDeleteDialog.value = false
                        // The view model gets the id as a Long. The modal is dismissed only when
                        // the view model invokes the completion callback, not right after the tap.
                        model.onRemovePaymentMethodClick(method.id.toLong()) {
                            this@EnhancedGivingCardDetailsModal.dismiss()
                        }
                        this@EnhancedGivingCardDetailsModal.trackButtonTapForPaymentMethodDeleteModal("Remove")
                    }) {
                    showDeleteDialog.value = false
                }
            }
            // The spinner is drawn last in the Box, so it appears centred on top of the details
            // while the view model reports loading.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = LifeChurchTheme.colors.icons.secondary
                )
            }
        }
    }

    /**
     * Every tap from the delete dialog is tagged with the delete-modal context, so it can be told
     * apart from taps on the details screen.
     */
    private fun trackButtonTapForPaymentMethodDeleteModal(buttonTitle: String) {
        TrackingUtil.trackButtonTap(
            TrackingScreen.PAYMENT_METHOD_DETAIL,
            buttonTitle,
            mapOf(TrackingParameter.CONTEXT to deleteContext)
        )
    }
    
    private fun trackButtonTapForPaymentMethodDetail(buttonTitle: String, context: String? = null) {
        TrackingUtil.trackButtonTap(
            TrackingScreen.PAYMENT_METHOD_DETAIL,
            buttonTitle,
            mapOf(TrackingParameter.CONTEXT to context)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LifeChurchTheme {
                    val modelState = paymentMethodViewModel.state.collectAsStateWithLifecycle()
                    val errorEvent = modelState.value.errorEvent
                    val loading = modelState.value.isLoading
                    // Reading the app-wide state here makes the screen recompose with fresh data
                    // whenever the payment method list changes.
                    val giving = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
                    val pm = giving.giving.paymentMethods.firstOrNull { it.id == paymentMethodId }
                    // If no method matches the id, for example once it has been removed, nothing
                    // is rendered inside the theme.
                    pm?.let { method ->
                        ModalContent(isLoading = loading, errorEvent = errorEvent) {
                            CardDetailsScreen(paymentMethodViewModel, method)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from the help or edit screens logs another
        // screen view.
        TrackingUtil.trackScreenView(TrackingScreen.PAYMENT_METHOD_DETAIL, this::class.java.simpleName)
    }
}
