/*
 * Asks the security manager to send a password-reset email. The email field is prefilled from an
 * optional "email" intent extra. onContinue validates the address and shows either a success or an
 * error message from the request's callback.
 */
package church.life.app.ui.profile.lifechurch

import android.os.Bundle
import android.view.View
import android.widget.TextView
import church.life.Settings
import church.life.app.R
import church.life.app.ui.BaseActivity
import church.life.app.ui.widgets.AutoValidEditText
import church.life.app.util.AppMessagesUtil
import church.life.util.StringUtil
import nuclei.task.Result

class ResetPasswordActivity : BaseActivity() {
    override fun setContentView(savedInstanceState: Bundle?) {
        super.setContentView(R.layout.activity_reset_password)
        setTitle(R.string.title_activity_reset_password)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is absent, the field is left as the layout defines it.
        val preFillEmail = getIntent().getStringExtra("email")
        if (preFillEmail != null) {
            findViewById<AutoValidEditText>(R.id.email_input)!!.setText(
                preFillEmail,
                TextView.BufferType.EDITABLE
            )
        }
    }

    /**
     * The input is not trimmed, so surrounding spaces reach the email check unchanged. No loading
     * indicator is shown while the request runs.
     */
    fun onContinue(v: View?) {
        val input: String =
            findViewById<AutoValidEditText>(R.id.email_input)!!.getText().toString()

        // An address that fails validation shows an error message and sends no request.
        if (StringUtil.isValidEmail(input)) {
            val result: Result<Void?> = Settings.securityManager().resetPassword(input)
            result.addCallback(object : Result.CallbackAdapter<Void?>() {
                override fun onException(e: Exception?) {
                    AppMessagesUtil.showErrorMessage(this@ResetPasswordActivity, e)
                }

                override fun onResult(v: Void?) {
                    AppMessagesUtil.showMessage(this@ResetPasswordActivity, R.string.success_email)
                }
            })
        } else {
            //display error message
            AppMessagesUtil.showErrorMessage(this, R.string.email_required_error)
        }
    }
}
