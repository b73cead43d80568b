// Stands in for Google Pay's client API (com.google.android.gms:play-services-wallet,
// package com.google.android.gms.wallet), which no registry the build reads serves. A plain
// stand-in, as for a payment service: no Google Pay sheet opens and no server is reached. Google
// Pay answers "not ready" and a payment sheet answers cancelled, unless a test's own call sets
// PaymentsClient.readyToPay or PaymentsClient.paymentData.
package com.google.android.gms.wallet

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}

object Wallet {
    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION
            fun setEnvironment(environment: Int) = apply { this.environment = environment }
            fun build() = WalletOptions(environment)
        }
    }

    @JvmStatic
    fun getPaymentsClient(activity: Activity, options: WalletOptions) = PaymentsClient(options)
}

class IsReadyToPayRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = IsReadyToPayRequest(json)
    }
}

class PaymentDataRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = PaymentDataRequest(json)
    }
}

class PaymentData(private val json: String) {
    fun toJson(): String = json

    companion object {
        private const val EXTRA_PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun getFromIntent(data: Intent): PaymentData? = data.getStringExtra(EXTRA_PAYMENT_DATA)?.let { PaymentData(it) }

        internal fun putIntoIntent(paymentData: PaymentData, data: Intent) {
            data.putExtra(EXTRA_PAYMENT_DATA, paymentData.json)
        }
    }
}

class PaymentsClient internal constructor(val options: Wallet.WalletOptions) {
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(readyToPay)

    /**
     * Ignores the request and resolves at once with paymentData, or as cancelled when it is null;
     * the real client has the user choose in the Google Pay sheet first.
     */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> =
        paymentData?.let { Tasks.forResult(it) } ?: Tasks.forCanceled()

    companion object {
        /** What isReadyToPay answers; false (Google Pay unavailable) unless a test sets it. */
        @JvmStatic
        var readyToPay: Boolean = false

        /** What the payment sheet hands back; null (the user cancelled) unless a test sets it. */
        @JvmStatic
        var paymentData: PaymentData? = null
    }
}

object AutoResolveHelper {
    const val RESULT_ERROR = 1

    private const val EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    /**
     * Hands the task's outcome to the activity's onActivityResult under requestCode: RESULT_OK with
     * the payment data, RESULT_CANCELED, or RESULT_ERROR with the failure's status.
     */
    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener { done ->
            val data = Intent()
            val resultCode = when {
                done.isCanceled -> Activity.RESULT_CANCELED
                done.isSuccessful -> {
                    (done.result as? PaymentData)?.let { PaymentData.putIntoIntent(it, data) }
                    Activity.RESULT_OK
                }
                else -> {
                    data.putExtra(EXTRA_STATUS, done.exception?.message)
                    RESULT_ERROR
                }
            }
            // Where no pending result can be made (a host with no activity manager), the result
            // goes to the activity's onActivityResult directly.
            activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                ?.send(resultCode)
                ?: Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                    .apply { isAccessible = true }.invoke(activity, requestCode, resultCode, data)
        }
    }

    /**
     * Rebuilds a status with one fixed code and only the failure's message, whatever the failure
     * was; the real helper hands back the Status the task failed with.
     */
    @JvmStatic
    fun getStatusFromIntent(data: Intent?): Status? =
        data?.getStringExtra(EXTRA_STATUS)?.let { Status(8, it) }
}
