/*
 * Gates work behind a privacy check held in the shared app state. A caller's block either runs at
 * once or is parked while a privacy screen opens, and resume() later runs and clears the parked
 * block. observe() watches the same state and opens a non-skippable privacy screen on the current
 * activity whenever the non-modal check turns on. Every check is bypassed while TestUtil reports
 * testing.
 */
package church.life.app.util

import android.content.Context
import church.life.app.ActivityUtil
import church.life.app.intents.Intents
import church.life.app.profile.privacy.model.PrivacyPolicyScreenMode
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.viewmodel.appstate.shouldPresentModalPrivacyCheck
import church.life.lccommon.viewmodel.appstate.shouldPresentNonModalPrivacyCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

object PrivacyUtil {

    private val scope = MainScope()

    fun executeAfterPrivacyCheck(
        context: Context?,
        resumeBlock: () -> Unit
    ) {
        // Short form with no location and the Default screen mode.
        executeAfterPrivacyCheck(
            context = context,
            location = null,
            mode = PrivacyPolicyScreenMode.Default,
            resumeBlock = resumeBlock
        )
    }

    // Opens the privacy check on the current activity whenever the app state asks for the non-modal one
    fun observe() {
        // distinctUntilChanged opens the screen only when the flag turns true, and does so again
        // only after it has gone false. flowOn moves the mapping to Dispatchers.Default, while
        // collect stays on the main scope.
        scope.launch {
            AppViewModel.model.stateFlow
                .map {
                    it.shouldPresentNonModalPrivacyCheck && !TestUtil.isTesting()
                }
                .distinctUntilChanged()
                .onStart { delay(500) }
                .flowOn(Dispatchers.Default)
                .collect {
                    if (it) {
                        val currentActivity = ActivityUtil.currentActivity
                        currentActivity?.startActivity(
                            Intents.toPrivacyCheck(
                                context = currentActivity,
                                mode = PrivacyPolicyScreenMode.NoSkipAbility
                            )
                        )
                    }
                }
        }
    }

    /**
     * Only one block can be parked. A second gated call replaces an earlier block that has not yet
     * been resumed.
     */
    private var resumeBlock: (() -> Unit)? = null

    fun resume() {
        resumeBlock?.invoke()
        // Clearing after invoking runs a parked block at most once. Later resume() calls do
        // nothing.
        resumeBlock = null
    }

    fun executeAfterPrivacyCheck(
        context: Context?,
        location: SharedLocation?,
        mode: PrivacyPolicyScreenMode = PrivacyPolicyScreenMode.Default,
        resumeBlock: () -> Unit
    ) {
        if (
            AppViewModel.model.stateFlow.value.shouldPresentModalPrivacyCheck(
                location = location
            ) &&
            !TestUtil.isTesting()
        ) {
            this.resumeBlock = resumeBlock

            val intent = Intents.toPrivacyCheck(
                context = context,
                mode = mode
            )
            // With a null context the block is still parked, but no screen opens.
            context?.startActivity(intent)
        } else {
            // No check is needed, so the block runs right away on the caller's thread.
            resumeBlock()
        }
    }

}
