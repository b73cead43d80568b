/*
 * Holds the giving form's UI state and turns user taps into navigation, modals, haptics and
 * tracking events. Keyboard visibility, a keyboard bounce flag, a count of invalid amount
 * attempts, a loading flag and a finish flag are exposed as read-only StateFlows, backed by
 * private MutableStateFlows that only this class writes. Form data such as the amount and its
 * validity is read from the shared AppViewModel.model state instead of being stored here. Saving
 * or deleting a scheduled gift is handed to that model's suspend events. Methods that open screens
 * take a nullable FragmentActivity and do nothing when it is null.
 */
package church.life.app.giving.viewmodel

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import church.life.app.giving.ui.modal.DeeplinkModalDestination
import church.life.app.giving.ui.modal.frequency.EnhancedGivingFrequencyModal
import church.life.app.giving.ui.modal.fund.EnhancedGivingFundModal
import church.life.app.intents.Intents
import church.life.app.util.AccountUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.giving.GiveButton
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackGivingKeyboardDismissed
import church.life.lccommon.utils.trackGivingKeyboardPresented
import church.life.lccommon.utils.trackGivingScheduledDeleted
import church.life.lccommon.viewmodel.appstate.currentGivingState
import church.life.lccommon.viewmodel.events.onDeleteEditingScheduledGift
import church.life.lccommon.viewmodel.events.onSaveEditingScheduledGift
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GivingViewModel : ViewModel() {

    private val _willFocusKeyboard = MutableStateFlow(false)
    val willFocusKeyboard: StateFlow<Boolean> = _willFocusKeyboard.asStateFlow()

    private val _willBounceKeyboard = MutableStateFlow(false)
    val willBounceKeyboard: StateFlow<Boolean> = _willBounceKeyboard.asStateFlow()

    private val _willShowKeyboard = MutableStateFlow(false)
    val willShowKeyboard: StateFlow<Boolean> = _willShowKeyboard.asStateFlow()

    /**
     * A counter is used instead of a Boolean because StateFlow drops assignments of an equal
     * value, so each invalid attempt needs a new number (0, 1, 2, …) for observers to react again.
     */
    private val _invalidAmountAttempts = MutableStateFlow(0)
    val invalidAmountAttempts: StateFlow<Int> = _invalidAmountAttempts.asStateFlow()

    private val _isLoadingIndicatorActive = MutableStateFlow(false)
    val isLoadingIndicatorActive: StateFlow<Boolean> = _isLoadingIndicatorActive.asStateFlow()

    private val _shouldFinish = MutableStateFlow(false)
    val shouldFinish: StateFlow<Boolean> = _shouldFinish.asStateFlow()

    var isFullScreen: Boolean = false

    fun handleGivingFormDeeplink(
        activity: FragmentActivity?,
        deeplinkModalDestination: String,
    ) {
        if (activity == null) {
            return
        }

        // An empty lambda is the default, so an unrecognised destination still goes through the
        // login check but runs nothing afterwards.
        var afterLogin = {}

        if (deeplinkModalDestination == DeeplinkModalDestination.GIVING_FORM_PAYMENT_METHOD_LIST.value) {
            afterLogin = { showPaymentMethodsWithModal(activity, context = "Deeplink") }
        }
        if (deeplinkModalDestination == DeeplinkModalDestination.GIVING_FORM_ADD_PAYMENT_METHOD.value) {
            afterLogin = { showAddPaymentMethodModal(activity, context = "Deeplink") }
        }

        // The chosen action is deferred until the user is logged in, so the payment screens are
        // never opened directly from a deeplink.
        AccountUtil.executeAfterLogin(activity, afterLogin)
    }

    fun showPaymentMethodsWithModal(activity: FragmentActivity?, context: String? = null) {
        if (activity == null) {
            return
        }
        Intents.startActivity(
            activity,
            Intents.toGivingPaymentMethod(activity, context),
        )
    }

    /**
     * This matches showPaymentMethodsWithModal except that it passes true as the third argument to
     * toGivingPaymentMethod.
     */
    private fun showAddPaymentMethodModal(activity: FragmentActivity?, context: String? = null) {
        if (activity == null) {
            return
        }
        Intents.startActivity(
            activity,
            Intents.toGivingPaymentMethod(activity, context, true),
        )
    }

    fun showCampusesWithModal(activity: FragmentActivity?) {
        activity?.let { Intents.showSetGivingLocationBottomSheet(it) }
    }

    fun showFrequencies(activity: FragmentActivity?, context: String? = null) {
        if (activity == null) {
            return
        }
        // Each call builds a fresh modal and shows it with a null fragment tag, so repeated calls
        // can stack more than one instance.
        val giveFrequencyModal = EnhancedGivingFrequencyModal(context)
        giveFrequencyModal.show(
            activity.supportFragmentManager,
            null,
        )
    }

    fun showFundsWithModal(activity: FragmentActivity?, context: String? = null) {
        if (activity == null) {
            return
        }
        val giveFundsModal = EnhancedGivingFundModal(context)
        giveFundsModal.show(
            activity.supportFragmentManager,
            null,
        )
    }

    fun openLogin(activity: FragmentActivity?, context: String?) {
        if (activity == null) {
            return
        }
        Intents.openGivingLogin(
            activity.supportFragmentManager,
            context,
        )
    }

    /**
     * For now the one-screen form check is only the amount check.
     */
    fun checkForOneScreenForm() {
        checkAmount()
    }

    fun checkAmount() {
        val state = AppViewModel.model.stateFlow.value.currentGivingState

        // Validity comes from the shared app state at call time, so a valid amount leaves the
        // attempt counter unchanged.
        if (!state.hasValidAmount) {
            invalidateAmount()
        }
    }

    fun invalidateAmount() {
        _invalidAmountAttempts.value = _invalidAmountAttempts.value + 1
    }

    fun showKeyboard(context: String?) {
        // The guard keeps the tracking event tied to real hidden-to-shown transitions, so repeated
        // calls do not log duplicates.
        if (willShowKeyboard.value) {
            return
        }
        TrackingUtil.trackGivingKeyboardPresented(context)
        _willShowKeyboard.value = true
    }

    fun hideKeyboard(context: String?) {
        // This mirrors showKeyboard: the dismissal is tracked only when the keyboard was actually
        // marked as shown.
        if (!willShowKeyboard.value) {
            return
        }
        TrackingUtil.trackGivingKeyboardDismissed(context)
        _willShowKeyboard.value = false
    }

    fun onAmountTap(
        context: String?,
        haptic: HapticFeedback,
    ) {
        // The first tap opens the keyboard. A tap while it is already open gives haptic feedback
        // and a bounce instead.
        if (!willShowKeyboard.value) {
            showKeyboard(context)
        } else {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            _willBounceKeyboard.value = true
            // Ends the bounce animation after half a second
            Timer().schedule(
                object : TimerTask() {
                    override fun run() {
                        // This runs on the Timer's own thread. Each tap schedules its own reset,
                        // so a second tap 300 ms after the first is still cleared by the first
                        // timer 200 ms later.
                        _willBounceKeyboard.value = false
                    }
                },
                500,
            )
        }
    }

    suspend fun onSaveTap(
        editing: Boolean,
        amount: String?,
        hapticFeedback: HapticFeedback,
        context: String,
    ) {
        if (editing) {
            // The indicator is switched on before the suspend call and then set to the call's
            // result. On success it stays on while the screen finishes, and on failure it is
            // switched off.
            _isLoadingIndicatorActive.value = true
            val savedScheduledGift = AppViewModel.model.onSaveEditingScheduledGift()
            _isLoadingIndicatorActive.value = savedScheduledGift

            if (savedScheduledGift) {
                TrackingUtil.trackButtonTap(TrackingScreen.MANAGE_GIVING_DETAIL, "Save", mapOf(TrackingParameter.CONTEXT to context))
                _shouldFinish.value = true
            }
        } else {
            // Without editing, a save tap only points the user at the amount entry: it vibrates if
            // the keyboard is already open and opens it otherwise.
            if (willShowKeyboard.value) {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            } else {
                showKeyboard(context)
            }
            // This event is recorded in both keyboard branches of the non-editing path.
            TrackingUtil.trackButtonTap(
                TrackingScreen.MANAGE_GIVING_DETAIL,
                "$1 is the minimum",
                mapOf(TrackingParameter.CONTEXT to context),
            )
        }
    }

    suspend fun onDeleteTap(context: String) {
        _isLoadingIndicatorActive.value = true
        // Kotlin's toLong throws NumberFormatException if context is not a whole number, so that
        // exception would propagate out before the delete is attempted.
        val savedScheduledGift = AppViewModel.model.onDeleteEditingScheduledGift(context.toLong())
        // The loading flag follows the same rule as in onSaveTap: it stays on after a successful
        // delete and turns off after a failed one.
        _isLoadingIndicatorActive.value = savedScheduledGift

        if (savedScheduledGift) {
            TrackingUtil.trackGivingScheduledDeleted(context)
            _shouldFinish.value = true
        }
    }

    suspend fun onGiveTap(
        giveButtonAction: GiveButton.Action,
        activity: FragmentActivity?,
        hapticFeedback: HapticFeedback,
        context: String?,
    ) {
        // The amount is read once from the current app state before dispatch and is the value
        // handed to openLogin.
        val amount = AppViewModel.model.stateFlow.value.giving.amount
        // Each action is routed to the helper that opens the matching screen or modal. Any action
        // not listed here only produces a long-press haptic.
        when (giveButtonAction) {
            GiveButton.Action.SHOW_KEYBOARD -> {
                showKeyboard(context)
            }
            GiveButton.Action.LOG_IN -> {
                openLogin(activity, amount)
            }
            GiveButton.Action.SELECT_LOCATION -> {
                showCampusesWithModal(activity)
            }
            GiveButton.Action.SELECT_FUND -> {
                showFundsWithModal(activity, context)
            }
            GiveButton.Action.ADD_PAYMENT_METHOD -> {
                showPaymentMethodsWithModal(activity, context)
            }
            GiveButton.Action.SELECT_FREQUENCY -> {
                showFrequencies(activity, context)
            }
            GiveButton.Action.GIVE -> {
                // Giving is delegated to AppViewModel.give and is skipped when there is no
                // activity.
                activity?.let { AppViewModel.give(it) }
            }
            else -> {
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        }
    }
}
