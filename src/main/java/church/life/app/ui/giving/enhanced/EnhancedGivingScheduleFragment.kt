/*
 * Inflates the enhanced giving schedule layout through view binding and returns its root; no
 * further behavior is attached to the view.
 */
package church.life.app.ui.giving.enhanced

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import church.life.app.databinding.FragmentEnhancedGivingScheduleBinding
import church.life.app.ui.BaseFragment

class EnhancedGivingScheduleFragment : BaseFragment() {
    private var _binding: FragmentEnhancedGivingScheduleBinding? = null
    /**
     * Throws a NullPointerException if read while _binding is null, so it is only usable after
     * onCreateView has assigned it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEnhancedGivingScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
