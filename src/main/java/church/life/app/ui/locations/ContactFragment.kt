/*
 * Collects a name, email and message, and sends them through ApiLifeChurchService.contactUs when
 * the send menu item is tapped. onViewCreated decides the mode. An intent location id above zero
 * loads that Location and addresses the message to it, while no id leaves location null and turns
 * the form into a support request. A logged-in user's name and email are filled in ahead of time.
 * On success the host activity gets RESULT_OK and finishes, which ChurchOnlineFragment turns into
 * a sent message.
 */
package church.life.app.ui.locations

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import church.life.api.ApiLifeChurchService
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseFragment
import church.life.app.util.AccountUtil
import church.life.app.util.AppMessagesUtil
import church.life.data.model.Location
import church.life.data.persistence.Persistence
import church.life.lccommon.network.profile.model.ProfileUser

import nuclei.task.Result

class ContactFragment : BaseFragment() {

    /**
     * Null means support mode; onOptionsItemSelected reads it to choose the subject, the recipient
     * and the support flag.
     */
    private var location: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.location_contact, menu)

        val menuItem = menu.findItem(R.id.action_send)
        menuItem.setTitle(R.string.send)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_location_contact, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_send) {
            // Fields are checked in the order name, email, message. Only the first empty one gets
            // an error, and true is returned so that nothing is sent.
            if (TextUtils.isEmpty(view?.findViewById<EditText>(R.id.name)?.text)) {
                view?.findViewById<EditText>(R.id.name)?.error = getString(R.string.name_required)
                return true
            } else if (TextUtils.isEmpty(view?.findViewById<EditText>(R.id.email)?.text)) {
                view?.findViewById<EditText>(R.id.email)?.error = getString(R.string.email_required)
                return true
            } else if (TextUtils.isEmpty(view?.findViewById<EditText>(R.id.message)?.text)) {
                view?.findViewById<EditText>(R.id.message)?.error = getString(R.string.message_required)
                return true
            }

            if (activity != null) {
                // Hides the keyboard from whichever view holds focus before the request starts.
                val currentFocus = activity?.currentFocus
                if (currentFocus != null) {
                    (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
            }

            // For example, with no location id the subject is the support subject, the recipient
            // falls back to the app support address, and the final argument is true.
            val subject = getString(if (location == null) R.string.support_subject else R.string.contact_us_subject)
            // The device model and OS release are sent along with the message as app info.
            val appInfo = Build.MODEL + " - Android OS " + Build.VERSION.RELEASE + " - App Version 3.12.5"

            val loadingSnackbar = AppMessagesUtil.showLoading(activity, view)
            ApiLifeChurchService.getInstance()
                .contactUs(view?.findViewById<EditText>(R.id.name)?.text?.toString(), view?.findViewById<EditText>(R.id.email)?.text?.toString(), location?.email ?: "app-support@ministry.example", subject, appInfo, view?.findViewById<EditText>(R.id.message)?.text?.toString(), location == null)
                .addCallback(object : Result.CallbackAdapter<Void>() {
                    // On failure the loading snackbar is hidden and the form stays open, so the
                    // user can send again.
                    override fun onException(exception: Exception) {
                        AppMessagesUtil.hideLoading(activity, loadingSnackbar)
                        AppMessagesUtil.showErrorMessage(activity, exception)
                    }

                    // RESULT_OK is set before finishing so that the caller's onActivityResult sees
                    // it.
                    override fun onResult(r: Void?) {
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.supportFinishAfterTransition()
                    }
                })
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val locationId = Intents.findLocationId(this)
        // An id of zero or less means no location, so location stays null and the title becomes
        // the support title.
        if (locationId > 0) {
            location = Persistence.queryOne<Location>(Location.SELECT_BYID, locationId.toString())
        } else {
            setTitle(R.string.support)
        }

        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Asks for the soft keyboard to appear as the form opens.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

        val user = AccountUtil.loggedInUser
        // With a logged-in user, the name and email are prefilled and focus goes to the message;
        // otherwise focus starts at the name field.
        if (user != null) {
            onUser(user)
        } else {
            view.findViewById<EditText>(R.id.name)?.requestFocus()
        }
    }

    private fun onUser(user: ProfileUser) {
        view?.findViewById<EditText>(R.id.name)?.setText(user.fullName)
        view?.findViewById<EditText>(R.id.email)?.setText(user.email)
        view?.findViewById<EditText>(R.id.message)?.requestFocus()
    }
}
