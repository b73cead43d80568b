// Stands in for Stripe's Financial Connections sheet (com.stripe:financial-connections), which no
// registry serves at the Stripe version the app's payment code uses. A plain stand-in, as for a
// payment service: no sheet opens and no server is reached. A presented sheet answers Canceled,
// unless a test's own call sets FinancialConnectionsSheet.presentResult.
package com.stripe.android.financialconnections

import androidx.activity.ComponentActivity
import com.stripe.android.financialconnections.model.FinancialConnectionsSession

sealed class FinancialConnectionsSheetResult {
    class Completed(val financialConnectionsSession: FinancialConnectionsSession) : FinancialConnectionsSheetResult()
    class Failed(val error: Throwable) : FinancialConnectionsSheetResult()
    object Canceled : FinancialConnectionsSheetResult()
}

class FinancialConnectionsSheet private constructor(private val callback: (FinancialConnectionsSheetResult) -> Unit) {
    class Configuration(val financialConnectionsSessionClientSecret: String, val publishableKey: String)

    /**
     * Calls back before present returns and ignores the configuration; the real sheet answers only
     * once the user closes it.
     */
    fun present(configuration: Configuration) {
        callback(presentResult)
    }

    companion object {
        /** What a presented sheet answers; Canceled unless a test sets it. */
        @JvmStatic
        var presentResult: FinancialConnectionsSheetResult = FinancialConnectionsSheetResult.Canceled

        @JvmStatic
        fun create(activity: ComponentActivity, callback: (FinancialConnectionsSheetResult) -> Unit) =
            FinancialConnectionsSheet(callback)
    }
}
