package church.life.app.ui.profile

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import church.life.app.R

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class UpdateDialogFragment : DialogFragment() {

    /**
     * This is assigned only by newInstance and is not kept in saved state. If it is unset after
     * recreation, tapping the positive button only closes the dialog.
     */
    lateinit var onDialogPositiveHandler: () -> Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder needs the activity as its context, so an unattached fragment throws instead
        // of returning a dialog.
        return activity?.let {
            val builder = MaterialAlertDialogBuilder(it)
                .setTitle(getString(R.string.app_update_required_title))
                .setMessage(getString(R.string.app_update_required_message))
                .setPositiveButton(getString(R.string.update_now)) { _, _ ->
                    if (this::onDialogPositiveHandler.isInitialized) this.onDialogPositiveHandler()
                }
                .setNegativeButton(getString(R.string.later)) { _, _ -> }
            // Create the AlertDialog object and return it
            builder.create()

        } ?: throw IllegalStateException("Activity cannot be null")
    }

    companion object {
        @JvmStatic
        fun newInstance(handler: () -> Unit): UpdateDialogFragment {
            val fragment = UpdateDialogFragment()
            fragment.onDialogPositiveHandler = handler
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }


}
