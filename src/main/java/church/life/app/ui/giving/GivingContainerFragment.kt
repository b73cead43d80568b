package church.life.app.ui.giving

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import church.life.app.R
import church.life.app.giving.ui.EnhancedGivingFragment
import church.life.app.ui.BaseFragment
import church.life.app.util.PaymentsUtil
import church.life.app.util.RemoteConfigUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.giving.GivingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.viewmodel.appstate.currentScreen
import church.life.lccommon.viewmodel.events.endScheduling
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Container fragment for the giving section.
 *
 * Shows one of these screens, depending on app state:
 * - [GivingUnavailableFragment] - when giving is not available
 * - [GivingFragment] - the "fallback" giving experience
 * - [EnhancedGivingFragment] - the default experience
 */
class GivingContainerFragment : BaseFragment() {

    /**
     * Not tied to the view lifecycle; its collectors are cancelled in onStop, the scope in onDestroy.
     */
    private val scope = MainScope()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_giving_container, container, false)

    override fun onStart() {
        super.onStart()
        activity?.invalidateOptionsMenu()
        observe()
    }

    fun observe() {
        // React to giving availability changes
        scope.launch {
            // Mapping to a Boolean first means only availability flips trigger a refresh. A null
            // status counts as available.
            AppViewModel.model.stateFlow
                .map { it.giving.status?.isAvailable == false }
                .distinctUntilChanged()
                .collectLatest { refresh() }
        }

        // React to giving experience changes (e.g. fallback → enhanced)
        scope.launch {
            // Also fires once on the first collection, so the first refresh happens even when the
            // config never changes.
            AppViewModel.model.stateFlow
                .map { it.config.string(ConfigKey.experiment_giving_experience) }
                .distinctUntilChanged()
                .collectLatest { refresh() }
        }
    }

    override fun onStop() {
        scope.coroutineContext.cancelChildren()
        super.onStop()
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        check()
    }

    fun getStateTitle(): String {
        if(isFallbackExperience()) {
            val frag = getFragment() as? GivingFragment
            frag?.let { return frag.getStateTitle() }
        }
        return getString(R.string.tab_giving)
    }

    fun getFragment(): Fragment? = childFragmentManager.findFragmentById(R.id.contents)

    private fun getGivingExperience(): String? =
        AppViewModel.model.stateFlow.value.config.string(ConfigKey.experiment_giving_experience)

    private fun isFallbackExperience(): Boolean =
        getGivingExperience() == "fallback"

    private fun isUnavailable(): Boolean {
        // A null status is not treated as unavailable; only an explicit false is.
        val status = AppViewModel.model.stateFlow.value.giving.status
        return status?.isAvailable == false
    }

    fun shouldShowBackButton(): Boolean {
        if (isFallbackExperience()) {
            val frag = getFragment() as? GivingFragment
            // Returns false while the fallback screen is not yet attached.
            return frag?.shouldShowBackButton() ?: false
        }
        return AppViewModel.model.stateFlow.value.giving.isScheduling
    }

    fun onBackKeyPressed(): Boolean {
        val currentFrag = getFragment()
        if (currentFrag is EnhancedGivingFragment) {
            val frag = AppViewModel
            val screen = frag.model.stateFlow.value.currentScreen
            // Back on the schedule screen ends scheduling and is consumed. Other screens return
            // false so the caller handles it.
            if (screen == GivingScreen.SCHEDULE) {
                frag.model.endScheduling()
                TrackingUtil.trackButtonTap("Back", "Giving Schedule")
                return true
            }
        }

        if (currentFrag is GivingFragment) {
            return currentFrag.onBackPressed()
        }

        return false
    }

    /**
     * Requests a remote config update.
     */
    fun check() {
        RemoteConfigUtil.update()
    }

    /**
     * Shows the fragment that matches the current state, replacing the current one if its class differs.
     */
    fun refresh() {
        // Skip when this fragment is not attached
        if (!isAdded || isStateSaved) return

        val nextFragment = getNextFragment()
        val currFragment = getFragment()

        // Fragments are compared by class, so a state change that maps to the same screen keeps
        // the current child and its state. A null child means the first load.
        if (currFragment == null || nextFragment::class.java != currFragment::class.java) {
            // Swap fragments
            childFragmentManager.beginTransaction().run {
                replace(R.id.contents, nextFragment)
                commit()
            }
        }
    }

    /**
     * Order matters: unavailability wins over the fallback setting, and anything other than
     * "fallback", including null, gives the enhanced screen.
     */
    private fun getNextFragment(): Fragment = when {
        // Giving service unavailable
        isUnavailable() -> GivingUnavailableFragment()
        // Fallback experience
        isFallbackExperience() -> GivingFragment()
        // Default: enhanced experience
        else -> EnhancedGivingFragment()
    }

    /**
     * Hands activity results to the payments helper or to the fallback giving fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go by the current child's type. Any other child drops the result.
        if (getFragment() is EnhancedGivingFragment) {
            PaymentsUtil.handleActivityResult(requestCode, resultCode, data)
        }
        if (getFragment() is GivingFragment) {
            getFragment()?.onActivityResult(requestCode, resultCode, data)
        }
    }
}
