/*
 * The activity passes itself and the tracking context to PreBankAccountSetupThemedContent, and
 * offers internal methods to open the manual entry modal and to track taps under the
 * add-bank-account screen.
 */
package church.life.app.giving.ui.modal.payment

import android.os.Bundle
import androidx.activity.compose.setContent
import church.life.app.intents.Intents
import church.life.app.ui.BaseAppCompatActivity
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView

/**
 * Offers the two ways to add a bank account: securely through Stripe, or by typing the routing
 * and account numbers. A bank account added either way closes this screen with RESULT_OK.
 */
class PreBankAccountSetupActivity : BaseAppCompatActivity() {

    /**
     * Falls back to an empty string when the intent has no context, so tracking always gets a
     * non-null value.
     */
    private val contextName: String
        get() = intent.getStringExtra(Intents.EXTRA_GIVING_CONTEXT) ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PreBankAccountSetupThemedContent(activity = this, contextName = contextName)
        }
    }

    override fun onResume() {
        super.onResume()
        TrackingUtil.trackScreenView(TrackingScreen.ADD_NEW_BANK_ACCOUNT, this::class.java.simpleName)
    }

    internal fun showManualACHBankAccountModal(context: String) {
        val modal = EnhancedManualACHBankAccountModal(context)
        // The modal reports true only after the bank account was added.
        modal.onDismissListener { added ->
            if (added) {
                // RESULT_OK is set before finish so the caller receives it; a modal dismissed
                // without an account leaves this screen open.
                setResult(RESULT_OK)
                finish()
            }
        }
        modal.show(supportFragmentManager, null)
    }

    internal fun trackButtonTapForAddBankAccount(button: String) {
        TrackingUtil.trackButtonTap(
            TrackingScreen.ADD_NEW_BANK_ACCOUNT,
            button,
            mapOf(TrackingParameter.CONTEXT to contextName)
        )
    }
}
