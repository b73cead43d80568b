package church.life.lccommon.viewmodel.events

import church.life.lccommon.network.common.ApiError
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackError
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.setHasAgreedPrivacyPolicy
import church.life.lccommon.viewmodel.reducers.setHasPresentedPrivacyCheck
import church.life.lccommon.viewmodel.reducers.setPrivacyPolicyAccepted
import java.util.concurrent.CancellationException

// Called when the privacy acknowledgement screen has been displayed
fun CommonViewModel.onPrivacyCheckAppear() =
    stateManager.setHasPresentedPrivacyCheck(true)

// Called when the privacy acknowledgement screen is no longer being displayed
fun CommonViewModel.onRevertPrivacyCheckAppear() =
    stateManager.setHasPresentedPrivacyCheck(false)

// Called to revert an acknowledgement tap
fun CommonViewModel.onRevertTapAgreePrivacyPolicy() =
    stateManager.setHasAgreedPrivacyPolicy(false)

// Called when the user agrees to the privacy policy
suspend fun CommonViewModel.onTapAgreePrivacyPolicy() {
    // The local agreement flag is set before the server call and stays true even if that call
    // fails.
    stateManager.setHasAgreedPrivacyPolicy(true)

    // Tell the server that the privacy policy was accepted
    try {
        stateManager.setPrivacyPolicyAccepted(true)
    } catch (cex: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of being swallowed here.
        throw cex
    } catch (tx: ApiError) {
        // API failures are only tracked, never rethrown. Other exceptions still propagate to the
        // caller.
        TrackingUtil.trackError(tx, "Privacy Policy")
    }
}
