/*
 * Shows the confirmation for a completed gift and offers to turn it into a recurring schedule.
 * Creating the view records a thank-you breadcrumb and a page-view metric. Once the view exists,
 * it plays a short animation and starts two coroutines on its own main-thread scope. Those
 * coroutines read the app-wide state flow to fill in the donation text and to show or hide the
 * recurring prompt. The buttons only dispatch events to the shared model, and the screen changes
 * only through what the state flow then emits.
 */
package church.life.app.giving.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import church.life.app.databinding.FragmentEnhancedGivingResultBinding
import church.life.app.extensions.trackGivingPageView
import church.life.app.ui.BaseFragment
import church.life.app.ui.widgets.FontLayoutInflaterFactory
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.GivingBreadcrumb
import church.life.lccommon.network.giving.model.GivingDonation
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackGivingBreadcrumb
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.convertOneTimeToRecurring
import church.life.lccommon.viewmodel.events.resetGiving
import church.life.task.MetricsTasks
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A fragment that displays giving confirmation details and a place to add a
 * recurring schedule for the donation.
 */
class EnhancedGivingResultFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every view access goes through binding.
     */
    private var _binding: FragmentEnhancedGivingResultBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView has set the backing field.
     */
    private val binding get() = _binding!!

    /**
     * Lives until onDestroy, so collectors launched in observeData keep running across view
     * lifecycle changes until then.
     */
    private val scope = MainScope()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEnhancedGivingResultBinding.inflate(inflater, container, false)
        // Runs on each view creation, so recreating the view records the breadcrumb again.
        TrackingUtil.trackGivingBreadcrumb(GivingBreadcrumb.THANK_YOU)
        // Track giving thank-you page view
        MetricsTasks.trackGivingPageView(GivingBreadcrumb.THANK_YOU)
        return binding.root
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI(view)
        observeData()
    }

    /**
     * Observes the giving state from the app-wide state flow.
     */
    private fun observeData() {
        // Hide the recurring-gift prompt when the gift is already recurring
        scope.launch {
            // Each state emission maps to the isRecurring flag; for example, true sets the
            // prompt's visibility to false.
            AppViewModel.model.stateFlow
                .map { it.giving.isRecurring }
                .collect { isRecurring ->
                    binding.makeRecurringGift.makeRecurringGift.isVisible = !isRecurring
                }
        }

        // Observe confirmation data
        scope.launch {
            AppViewModel.model.stateFlow
                .map { it.giving.donation }
                .collect { donation: GivingDonation? ->
                    binding.title.text = donation?.title
                    // A null donation sets both title and body to null.
                    binding.confirmationTemplate.text = donation?.body
                }
        }
    }

    /**
     * Sets up the UI components.
     */
    private fun setupUI(rootView: View) {
        with(binding.givingResultAnimation) {
            // Plays only frames 90 through 180, and a repeatCount of 0 means it plays once and
            // stops.
            setMinAndMaxFrame(90, 180)
            repeatCount = 0
            playAnimation()
        }

        FontLayoutInflaterFactory.setTypeface(binding.title, 3)

        binding.makeRecurringGift.createScheduleButton.setOnClickListener {
            TrackingUtil.trackButtonTap("Create Schedule", "Giving Result")
            // The prompt hides only if the resulting state reports isRecurring as true; the click
            // itself changes no views.
            AppViewModel.model.convertOneTimeToRecurring()
        }

        binding.returnToGivingButton.setOnClickListener {
            TrackingUtil.trackButtonTap("Return to Giving", "Giving Result")
            AppViewModel.model.resetGiving()
        }
    }

    /**
     * Tracks screen view for analytics.
     */
    override fun onResume() {
        super.onResume()
        // Fires on every resume, so returning to this screen records another screen view.
        TrackingUtil.trackScreenView("Giving Result", this::class.java.simpleName)
    }
}
