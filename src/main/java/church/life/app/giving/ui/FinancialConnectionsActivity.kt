/*
 * Runs the Stripe Financial Connections bank-linking flow in its own activity and reports the
 * outcome as the activity result. onCreate registers the sheet, then asks the view model for a
 * login session and presents the sheet with its client secret and the Stripe public key. The sheet
 * callback maps the outcome to a result code, saves linked accounts on completion, and finishes
 * the activity.
 */
package church.life.app.giving.ui

import android.os.Bundle
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.util.PaymentsUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.viewmodel.events.addPaymentMethod
import church.life.lccommon.viewmodel.events.onLogInWithBankAccountTap
import com.stripe.android.financialconnections.FinancialConnectionsSheet
import com.stripe.android.financialconnections.FinancialConnectionsSheetResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FinancialConnectionsActivity: BaseAppCompatActivity() {
    companion object {
        /**
         * Custom result code for a failed sheet, distinct from RESULT_OK (-1) and RESULT_CANCELED
         * (0).
         */
        const val RESULT_FAILURE = 2
    }

    private lateinit var financialConnectionsSheet: FinancialConnectionsSheet
    private var scope: CoroutineScope = MainScope()
    private var loginJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The sheet is created in onCreate because it registers for an activity result before the
        // activity starts.
        financialConnectionsSheet = FinancialConnectionsSheet.create(this, ::onFinancialConnectionsSheetResult)

        loginJob = scope.launch {
            val response = AppViewModel.model.onLogInWithBankAccountTap()
            // A null response leaves the activity open with no sheet shown and no result set.
            response?.let {
                presentFinancialConnectionsSheet(it.clientSecret)
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops a pending login request from presenting the sheet after the activity is
        // gone.
        loginJob?.cancel()
        loginJob = null
        super.onDestroy()
    }

    fun onFinancialConnectionsSheetResult(
        result: FinancialConnectionsSheetResult
    ) {
        when (result) {
            is FinancialConnectionsSheetResult.Canceled -> setResult(RESULT_CANCELED)
            is FinancialConnectionsSheetResult.Failed -> setResult(RESULT_FAILURE)
            is FinancialConnectionsSheetResult.Completed -> {
                setResult(RESULT_OK)

                // Save every linked bank account as a payment method
                val accounts = result.financialConnectionsSession.accounts.data
                scope.launch {
                    for (a in accounts) {
                        AppViewModel.model.addPaymentMethod(a.id, null)
                    }
                }
            }
        }

        finish()
    }

    fun presentFinancialConnectionsSheet(clientSecret: String) {
        financialConnectionsSheet.present(
            FinancialConnectionsSheet.Configuration(clientSecret, PaymentsUtil.getStripePublicKey())
        )
    }
}
