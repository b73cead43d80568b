/*
 * Inflates the layout shown for the PROCESSING giving screen; it holds no state or logic beyond
 * its view binding.
 */
package church.life.app.ui.giving.enhanced

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import church.life.app.databinding.FragmentEnhancedGivingProcessingBinding
import church.life.app.ui.BaseFragment

class EnhancedGivingProcessingFragment : BaseFragment() {

    private var _binding: FragmentEnhancedGivingProcessingBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEnhancedGivingProcessingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
