package church.life.app.ui.weeklyguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import church.life.app.R
import church.life.app.databinding.FragmentWeeklyguideDialogLocationBinding
import church.life.lccommon.model.locations.SharedLocation

/**
 * The weekly guide's location picker: the location list of [GuideLocationFragment] with the
 * guide's location checked. Save hands the location picked last to the listener (once rebuilt, as
 * after a rotation, to the fragment that shows it); Cancel drops it.
 */
class GuideLocationDialogFragment : DialogFragment(), GuideLocationFragment.OnLocationSelectedListener {
    private var listener: GuideLocationFragment.OnLocationSelectedListener? = null
    private var selectedId = GuideLocationFragment.UNSET_LOCATION
    private var selected: SharedLocation? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWeeklyguideDialogLocationBinding.inflate(inflater, container, false)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.dialog_content, GuideLocationFragment(selectedId))
                .commit()
        }
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnSave.setOnClickListener {
            selected?.let { (listener ?: parentFragment as? GuideLocationFragment.OnLocationSelectedListener)?.onLocationSelected(it) }
            dismiss()
        }
        return binding.root
    }

    override fun onLocationSelected(location: SharedLocation) {
        selected = location
    }

    companion object {
        fun newFragment(listener: GuideLocationFragment.OnLocationSelectedListener, selectedId: Long) =
            GuideLocationDialogFragment().also {
                it.listener = listener
                it.selectedId = selectedId
            }
    }
}
