/*
 * Wraps the activity as a plain function type so each bank-account collection result reaches its
 * onCollectBankAccountResult.
 */
package church.life.app.giving.ui

import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult

internal class CollectBankAccountResultCallback(private val receiver: FinancialConnectionsLauncherActivity): (CollectBankAccountResult) -> Unit {
    override fun invoke(result: CollectBankAccountResult) {
        receiver.onCollectBankAccountResult(result)
    }
}
