/*
 * Shows the loading view while a gift is being submitted and reports analytics around it. Each
 * time the view is inflated, it records the SUBMITTING breadcrumb and a matching page view. Each
 * resume reports a screen view named "Giving Processing" with this class's name.
 */
package church.life.app.giving.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import church.life.app.databinding.FragmentEnhancedGivingProcessingBinding
import church.life.app.extensions.trackGivingPageView
import church.life.app.ui.BaseFragment
import church.life.lccommon.model.tracking.GivingBreadcrumb
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackGivingBreadcrumb
import church.life.lccommon.utils.trackScreenView
import church.life.task.MetricsTasks

/**
 * Enhanced Giving Processing Fragment
 *
 * Displays loading state during transaction submission.
 */
class EnhancedGivingProcessingFragment : BaseFragment() {

    private var _binding: FragmentEnhancedGivingProcessingBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tracking sits in onCreateView, so returning from the background does not repeat the
        // breadcrumb or page view.
        _binding = FragmentEnhancedGivingProcessingBinding.inflate(inflater, container, false)

        // Track breadcrumb
        TrackingUtil.trackGivingBreadcrumb(GivingBreadcrumb.SUBMITTING)

        // Track page view
        MetricsTasks.trackGivingPageView(GivingBreadcrumb.SUBMITTING)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Unlike the tracking above, this runs on every resume.
        TrackingUtil.trackScreenView("Giving Processing", this::class.java.simpleName)
    }
}
