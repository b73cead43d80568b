/*
 * Collects a mailing address from five text fields and saves it through the shared AppViewModel
 * model with the country fixed to "US". It then hands control back to the host activity through
 * AuthFlowListener.afterAddressFragment. The listener is taken from the activity on attach and
 * cleared on detach. The save runs on a main-thread coroutine scope that is cancelled when the
 * fragment is destroyed.
 */
package church.life.app.ui.giving

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import church.life.app.R
import church.life.app.ui.BaseFragment
import church.life.app.util.AppMessagesUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.updateAddress
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nuclei.ui.Destroyable

class AddressFragment : BaseFragment() {
    /**
     * Cancelled in destroy, so a pending save and its listener callback do not run after the
     * fragment is gone.
     */
    private val scope = MainScope()
    var listener: AuthFlowListener? = null

    override fun destroy(d: Destroyable) {
        scope.cancel()
        super.destroy(d)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the activity does not implement AuthFlowListener, the cast throws and the
            // exception is logged, which leaves listener null so later callbacks are skipped.
            listener = activity as AuthFlowListener?
        } catch (e: ClassCastException) {
            Log.w(TAG, "Activity not attached")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_address, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    fun setAddress(view: View) {
        val activity = activity ?: return
        // Each lookup needs the fragment's view to exist, because a null view fails the non-null
        // assertion.
        val street = this.view?.findViewById<EditText>(R.id.address_street)!!.text.toString()
        val unit = this.view?.findViewById<EditText>(R.id.address_unit)!!.text.toString()
        val city = this.view?.findViewById<EditText>(R.id.address_city)!!.text.toString()
        val state = this.view?.findViewById<EditText>(R.id.address_state)!!.text.toString()
        val zip = this.view?.findViewById<EditText>(R.id.address_zip)!!.text.toString()

        // Unit is optional: with an empty unit and the other four fields filled it still saves,
        // while an empty zip shows the message instead.
        if (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(city) &&
            !TextUtils.isEmpty(state) && !TextUtils.isEmpty(zip)
        ) {
            scope.launch {
                val model = AppViewModel.model
                model.updateAddress(street, unit, city, state, zip, "US")
                // Called only after updateAddress returns inside the coroutine, so the flow
                // advances after the save call has finished.
                listener?.afterAddressFragment()
            }
        } else {
            AppMessagesUtil.showMessage(activity, R.string.please_enter_complete_address)
        }
    }

    companion object {
        private const val TAG = "AddressFragment"
    }
}
