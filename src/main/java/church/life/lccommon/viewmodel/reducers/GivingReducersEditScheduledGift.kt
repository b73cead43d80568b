/*
 * Edits an existing scheduled gift through a copy of the giving state held in editingGiving.
 * startEditingScheduledGift fills that copy from the gift, matching its payment method, fund,
 * frequency and campus against the loaded giving lists. finishEditingScheduledGift sends the
 * edited values to the repository and, on success, tracks which fields changed.
 * stopEditingScheduledGift discards the copy. Start must run before finish, or finish throws.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.extensions.toPaymentMethodsString
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.model.GivingScheduledGift
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackGivingScheduledUpdated
import church.life.lccommon.utils.trackManageGivingStarted
import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.EditScheduledGiftState
import church.life.lccommon.viewmodel.appstate.paymentMethod

suspend fun StateManager.finishEditingScheduledGift() {
    val giving = state.editingGiving
    val gift = giving?.editScheduledGiftState?.scheduledGift
    val amount = giving?.amount
    // A trailing decimal point is dropped, so "25." is sent as "25" while "25.5" is sent
    // unchanged.
    val formattedAmount = if (amount != null && amount.endsWith(".")) amount.dropLast(1) else amount

    if (giving == null || gift == null) {
        throw ApiError("Error", "Scheduled gift does not exist.")
    }

    // When no frequency was picked, the first one-time frequency in the loaded giving state is
    // sent instead.
    val result = givingRepository.updateScheduledGift(
        gift.id.toLong(),
        formattedAmount,
        giving.selectedFund,
        giving.selectedCampus,
        state.paymentMethod,
        giving.selectedFrequency ?: state.giving.frequencies.firstOrNull { it.isOneTime },
        giving.startDateInSeconds
    )

    if (result.isSuccess) {
        // Each changed-field argument is null when the edited value equals the original, so only
        // differences are reported; campus, fund and frequency compare against the selected code
        // but report the name.
        TrackingUtil.trackGivingScheduledUpdated(
            gift.id,
            if (gift.amount != giving.amount) giving.amount else null,
            if (gift.campus != giving.selectedCampus?.code) giving.selectedCampus?.name else null,
            if (gift.fund != giving.selectedFund?.code) giving.selectedFund?.name else null,
            if (gift.frequency != giving.selectedFrequency?.code) giving.selectedFrequency?.name else null,
            if (gift.paymentMethodId.toString() != state.paymentMethod?.id) state.paymentMethod?.paymentMethodType else null,
            if (state.giving.paymentMethods != giving.paymentMethods) giving.paymentMethods.toPaymentMethodsString() else null,
            if (gift.paymentMethodId.toString() != state.paymentMethod?.id) state.paymentMethod?.id else null,
            if (gift.nextPaymentDate != giving.selectedDate) giving.selectedDate.toString() else null,
            giving.startDateInDays
        )
    }

    // Tracking is skipped on failure, and the repository's error is then thrown to the caller.
    result.errorOrNull()?.let { throw it }
}

fun StateManager.startEditingScheduledGift(scheduledGift: GivingScheduledGift) {
    // Wallet gifts map to fixed payment methods; other gifts match on numeric id, so a non-numeric
    // stored id never matches and leaves the method null.
    val paymentMethod = when {
        scheduledGift.isApplePay -> GivingPaymentMethod.applePay
        scheduledGift.isGooglePay -> GivingPaymentMethod.googlePay
        else -> state.giving.paymentMethods.find { it.id.toLongOrNull() == scheduledGift.paymentMethodId?.toLong() }
    }
    // Fund, frequency and campus match on either name or code; with no match the selection stays
    // null.
    val fund = state.giving.funds.find { it.name == scheduledGift.fund || it.code == scheduledGift.fund }
    val frequency = state.giving.frequencies.find { it.name == scheduledGift.frequency || it.code == scheduledGift.frequency }
    val campus = state.giving.campuses.find { it.name == scheduledGift.campus || it.code == scheduledGift.campus }

    // The editing copy starts from the current giving state, so its lists are the same and only
    // the selections differ.
    state = state.copy(
        editingGiving = state.giving.copy(
            amount = scheduledGift.amount,
            selectedFund = fund,
            selectedFrequency = frequency,
            selectedCampus = campus,
            selectedPaymentMethod = paymentMethod,
            selectedDate = scheduledGift.nextPaymentDate,
            paymentMethods = state.giving.paymentMethods,
            editScheduledGiftState = EditScheduledGiftState(scheduledGift)
        )
    )

    TrackingUtil.trackManageGivingStarted(scheduledGift, state.editingGiving?.paymentMethods)
}

fun StateManager.stopEditingScheduledGift() {
    state = state.copy(editingGiving = null)
}
