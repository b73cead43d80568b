/*
 * Handles the sign-in form and the jump to account creation, reporting success to whichever
 * activity hosts the fragment. The sign-in button checks that email and then password are
 * non-empty, shows a loading indicator and calls the security manager's login with the trimmed
 * values. A successful login sets RESULT_OK on the host activity and finishes it. The signup
 * button opens the signup screen for a result, and a RESULT_OK from there is passed up the same
 * way. The caller therefore sees a single OK result whichever path the user took.
 */
package church.life.app.ui.profile.lifechurch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.app.ActivityCompat
import church.life.Settings
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.ui.BaseFragment
import church.life.app.util.AppMessagesUtil
import nuclei.task.Result

class LoginFragment : BaseFragment() {
    companion object {
        /**
         * Request code that lets onActivityResult recognise the result coming back from the signup
         * screen.
         */
        private const val SIGNUP_RESULT = 1
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile_lifechurch_login, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons share this one listener, which branches on the clicked view's id.
        val listener = View.OnClickListener { v ->
            when (v.id) {
                R.id.btn_signin -> {
                    // An empty email puts an error on that field and returns before any network
                    // call, so the password is checked only once the email is present.
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.email)!!
                            .getText())
                    ) {
                        requireView().findViewById<EditText>(R.id.email)!!.error =
                            getString(R.string.email_required)
                        return@OnClickListener
                    }
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.password)!!
                            .getText())
                    ) {
                        requireView().findViewById<EditText>(R.id.password)!!.error =
                            getString(R.string.password_required)
                        return@OnClickListener
                    }
                    // The returned handle is kept so that the failure callback can hide this same
                    // indicator.
                    val loading = AppMessagesUtil.showLoadingImmediate(
                        activity, getView()
                    )
                    // Both values are trimmed before sending, so leading or trailing spaces typed
                    // into the password are dropped as well.
                    Settings.securityManager().login(
                        requireView().findViewById<EditText>(R.id.email)!!.getText()
                            .toString().trim(),
                        requireView().findViewById<EditText>(R.id.password)!!.getText()
                            .toString().trim()
                    ).addCallback(object : Result.CallbackAdapter<Void?>() {
                        override fun onException(err: Exception?) {
                            AppMessagesUtil.showErrorMessage(activity, err)
                            AppMessagesUtil.hideLoading(activity, loading)
                        }

                        // The loading indicator is not hidden here because the host activity
                        // finishes instead. The null check covers a fragment that was detached
                        // before the login callback arrived.
                        override fun onResult(v: Void?) {
                            val a: Activity? = activity
                            if (a != null) {
                                a.setResult(Activity.RESULT_OK)
                                ActivityCompat.finishAfterTransition(a)
                            }
                        }
                    })
                }
                R.id.btn_signup -> Intents.startActivityForResult(
                    this,
                    Intents.toLifeChurchSignup(v.context),
                    SIGNUP_RESULT
                )
            }
        }
        requireView().findViewById<Button>(R.id.btn_signin)!!.setOnClickListener(listener)
        requireView().findViewById<Button>(R.id.btn_signup)!!.setOnClickListener(listener)
    }

    /**
     * Only SIGNUP_RESULT with RESULT_OK acts. The host activity then reports RESULT_OK and closes
     * with its exit transition, while cancelled signups and other request codes leave the login
     * screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SIGNUP_RESULT -> if (resultCode == Activity.RESULT_OK) {
                var activity = getActivity()
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK)
                }
                activity = getActivity()
                if (activity != null) {
                    activity.supportFinishAfterTransition()
                }
            }
        }
    }
}
