/*
 * Collects the new-account details and creates the account from a "create" action in the options
 * menu. Fields are validated in a fixed order, and the first failure shows a message and stops.
 * Once all checks pass, a loading indicator is shown and any stored UTM tracking data is attached
 * as extra signup data. Signup then runs through the security manager. On success, the location
 * held in the app state becomes the preferred campus, and the host activity returns RESULT_OK and
 * finishes.
 */
package church.life.app.ui.profile.lifechurch

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import church.life.Settings
import church.life.app.R
import church.life.app.ui.BaseFragment
import church.life.app.util.AppMessagesUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.UtmData
import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.fetchUtmData
import church.life.lccommon.viewmodel.appstate.getMyLocation
import church.life.lccommon.viewmodel.events.updatePreferredCampus
import church.life.util.StringUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import nuclei.task.Result

class SignupFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so the create action would not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile_lifechurch_signup, parent, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.signup, menu)
        // The title set here at runtime replaces whatever title the menu resource gives the item.
        menu.findItem(R.id.action_create).setTitle(R.string.create_account)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        if (id == R.id.action_create) {
            onCreateAccount()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The checks run in this order: both names, email present, email format, password present,
     * passwords equal. Each failure returns early, so the user sees one error at a time.
     */
    private fun onCreateAccount() {
        val firstName: String =
            requireView().findViewById<EditText>(R.id.first_name)!!.getText().toString().trim()
        val lastName: String =
            requireView().findViewById<EditText>(R.id.last_name)!!.getText().toString().trim()
        if (firstName.isEmpty() || lastName.isEmpty()) {
            AppMessagesUtil.showErrorMessage(activity, R.string.name_required_error, 0, null)
            return
        }
        val email: String =
            requireView().findViewById<EditText>(R.id.email)!!.getText().toString().trim()
        if (email.isEmpty()) {
            AppMessagesUtil.showErrorMessage(activity, R.string.email_required_error, 0, null)
            return
        }
        // An empty email gets email_required_error, while a malformed one gets the different
        // email_required message.
        if (!StringUtil.isValidEmail(email)) {
            AppMessagesUtil.showErrorMessage(activity, R.string.email_required, 0, null)
            return
        }
        val password: String =
            requireView().findViewById<EditText>(R.id.password)!!.getText().toString().trim()
        val confirmPassword: String =
            requireView().findViewById<EditText>(R.id.confirm_password)!!.getText().toString()
                .trim()
        if (password.isEmpty()) {
            AppMessagesUtil.showErrorMessage(activity, R.string.password_required_error, 0, null)
            return
        }
        // An empty confirmation needs no separate check, because a non-empty password then fails
        // this comparison.
        if (password != confirmPassword) {
            AppMessagesUtil.showErrorMessage(activity, R.string.confirm_password_error, 0, null)
            return
        }
        val loading = AppMessagesUtil.showLoadingImmediate(activity, view)
        val signupUtm: UtmData? = TrackingUtil.fetchUtmData()
        // With no stored UTM data, signup receives null instead of an empty map.
        val signupExtra = if (signupUtm == null) null else signupUtm.toMap()
        val signupTask: Result<Void?> = Settings.securityManager().signup(
            email, password, firstName, lastName,
            signupExtra
        )
        signupTask.addCallback(object : Result.CallbackAdapter<Void?>() {
            // The indicator is hidden before the error is shown, so the form is usable again.
            override fun onException(err: Exception) {
                AppMessagesUtil.hideLoading(activity, loading)
                AppMessagesUtil.showErrorMessage(activity, err)
            }

            override fun onResult(v: Void?) {

                //set this as preferred campus
                val loc: SharedLocation? = AppViewModel.model.stateFlow.value.getMyLocation()
                if (loc != null) {
                    // The update runs in a new MainScope that is not tied to this fragment, so it
                    // keeps going after the activity finishes.
                    loc.guid?.let { MainScope().launch { AppViewModel.model.updatePreferredCampus(it) } }
                }
                // The activity is looked up again because the fragment may be detached by the time
                // the callback fires.
                val activity = getActivity()
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.supportFinishAfterTransition()
                }
            }
        })
    }
}
