/*
 * Holds the payment keys chosen by environment and wraps the giving flow's calls to Stripe and
 * Google Pay. isProduction, read on every call, picks each key and the Google Pay environment.
 * Stripe payment methods and bank tokens go through Stripe's SDK, or, under shouldUseMock, through
 * postToStripe on the app's ApiClient, whose JSON reply is parsed into the SDK's models. Google
 * Pay works in two steps: doGooglePay stores its callback and starts the sheet. The host activity
 * must then pass its activity results to handleActivityResult, which takes the stored callback
 * once and decodes the PaymentData JSON.
 */
package church.life.app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import church.life.app.giving.model.ExternalPaymentMethodType
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.giving.GivingAddress
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiError
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.common.Environment
import church.life.lccommon.utils.EnvironmentUtil
import church.life.lccommon.utils.shouldUseMock
import church.life.lccommon.viewmodel.events.onGooglePayAvailabilityChange
import church.life.lccommon.viewmodel.events.onGooglePaySetupChange
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.BankAccountTokenParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.Token
import com.stripe.android.core.model.StripeModel
import com.stripe.android.model.parsers.PaymentMethodJsonParser
import com.stripe.android.paymentsheet.PaymentSheet
import io.ktor.http.HttpMethod
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/**
 * Payment keys and the payment SDK calls of giving: Stripe (card and bank tokens, the PaymentSheet
 * that saves a payment method), Braintree's key, and Google Pay (availability and the payment
 * sheet, whose result comes back through handleActivityResult).
 */
object PaymentsUtil {

    private const val STRIPE_PUBLIC_KEY_PRODUCTION = "pk_live_YOUR_STRIPE_PUBLISHABLE_KEY"
    private const val STRIPE_PUBLIC_KEY_TEST = "pk_test_YOUR_STRIPE_PUBLISHABLE_KEY"
    private const val BRAINTREE_TOKENIZATION_KEY_PRODUCTION = "production_YOUR_BRAINTREE_TOKENIZATION_KEY"
    private const val BRAINTREE_TOKENIZATION_KEY_SANDBOX = "sandbox_YOUR_BRAINTREE_TOKENIZATION_KEY"
    private const val MERCHANT_NAME = "Example Org"

    private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991

    /**
     * A getter, not a stored value, so a change to EnvironmentUtil.current applies from the next
     * call on. Any environment other than PRODUCTION counts as test.
     */
    private val isProduction: Boolean
        get() = EnvironmentUtil.current == Environment.PRODUCTION

    /**
     * The Google Pay result arrives later through handleActivityResult; the callback of the last
     * doGooglePay call waits here until then.
     */
    private var googlePayCallback: ((String?, String?, String?, String?, String?, GivingAddress?, Exception?) -> Unit)? = null

    @JvmStatic
    fun getStripePublicKey(): String = if (isProduction) STRIPE_PUBLIC_KEY_PRODUCTION else STRIPE_PUBLIC_KEY_TEST

    @JvmStatic
    fun getBraintreeTokenizationKey(): String =
        if (isProduction) BRAINTREE_TOKENIZATION_KEY_PRODUCTION else BRAINTREE_TOKENIZATION_KEY_SANDBOX

    /**
     * The code doGooglePay starts the sheet with, and the only one handleActivityResult accepts.
     */
    @JvmStatic
    fun getLoadPaymentDataRequestCode(): Int = LOAD_PAYMENT_DATA_REQUEST_CODE

    // region Stripe

    fun createCardToken(
        context: Context,
        card: PaymentMethodCreateParams,
        onSuccess: (PaymentMethod) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        if (shouldUseMock) {
            // Stripe's SDK talks to Stripe itself; under the mock setting the request goes through
            // the app's own client, whose mock answers Stripe's payment-method path.
            postToStripe("v1/payment_methods", onError) { onSuccess(PaymentMethodJsonParser().parse(it)) }
            return
        }
        Stripe(context, getStripePublicKey()).createPaymentMethod(card, callback = callbackOf(onSuccess, onError))
    }

    /**
     * Same split as createCardToken. Under the mock setting only the reply's id is used, wrapped
     * as a bank-account Token stamped with the current time and with both flags false.
     */
    fun createBankAccountToken(context: Context, params: BankAccountTokenParams, callback: ApiResultCallback<Token>) {
        if (shouldUseMock) {
            postToStripe("v1/tokens", callback::onError) {
                callback.onSuccess(Token(it.getString("id"), Token.Type.BankAccount, Date(), false, false))
            }
            return
        }
        Stripe(context, getStripePublicKey()).createBankAccountToken(bankAccountTokenParams = params, callback = callback)
    }

    fun presentPaymentSheet(
        paymentSheet: PaymentSheet,
        clientSecret: String,
        paymentSheetAppearance: PaymentSheet.Appearance,
    ) {
        // A setup intent collects a payment method for later use without charging it now. Delayed
        // methods, whose payment settles after some time such as bank debits, are allowed, and
        // every ExternalPaymentMethodType value is offered as an external method.
        paymentSheet.presentWithSetupIntent(
            clientSecret,
            PaymentSheet.Configuration.Builder(MERCHANT_NAME)
                .appearance(paymentSheetAppearance)
                .allowsDelayedPaymentMethods(true)
                .externalPaymentMethods(ExternalPaymentMethodType.entries.map { it.value })
                .build()
        )
    }

    /**
     * Adapts the two lambdas to ApiResultCallback, so payment methods and any other StripeModel
     * result share one path.
     */
    private fun <T : StripeModel> callbackOf(onSuccess: (T) -> Unit, onError: (Exception) -> Unit) = object : ApiResultCallback<T> {
        override fun onSuccess(result: T) = onSuccess(result)
        override fun onError(e: Exception) = onError(e)
    }

    /**
     * A POST to the given path, answered as a kotlinx JSON object.
     */
    private class StripeRequest(override val path: String) : ApiRequest<JsonObject> {
        override val method = HttpMethod.Post
    }

    /**
     * Points the app's ApiClient at Stripe's API with the public key. It sends the client's
     * accessToken as a Bearer Authorization header.
     */
    private class StripeApiClient : ApiClient("https://api.stripe.com", getStripePublicKey()) {
        override val headers: Map<String, String>
            get() = mapOf("Authorization" to "Bearer $accessToken")
    }

    /**
     * Runs in a new MainScope, so onReply and onError are called on the main thread. The kotlinx
     * reply is turned into org.json through its text, because Stripe's parsers take org.json
     * objects. A failed result that carries no error of its own becomes an ApiError.
     */
    private fun postToStripe(path: String, onError: (Exception) -> Unit, onReply: (JSONObject) -> Unit) {
        MainScope().launch {
            val result = StripeApiClient().send(StripeRequest(path))
            val reply = result.getOrNull()
            if (reply != null) {
                onReply(JSONObject(reply.toString()))
            } else {
                onError(result.errorOrNull() ?: ApiError("Error", "Stripe sent no reply"))
            }
        }
    }

    // endregion

    // region Google Pay

    private fun paymentsClient(activity: Activity): PaymentsClient = Wallet.getPaymentsClient(
        activity,
        Wallet.WalletOptions.Builder()
            .setEnvironment(if (isProduction) WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST)
            .build()
    )

    /**
     * JSON array text pasted into both request bodies, so the availability checks and the payment
     * sheet accept the same networks and methods.
     */
    private val allowedCardNetworks = """["AMEX", "DISCOVER", "MASTERCARD", "VISA"]"""
    private val allowedAuthMethods = """["PAN_ONLY", "CRYPTOGRAM_3DS"]"""

    /**
     * With existingPaymentMethodRequired false, Google Pay answers whether it can be used at all.
     * With true, it answers whether the user also has a card in it that is ready to pay.
     */
    private fun isReadyToPayJson(existingPaymentMethodRequired: Boolean) = """{
        "apiVersion": 2, "apiVersionMinor": 0,
        "allowedPaymentMethods": [{"type": "CARD", "parameters": {"allowedAuthMethods": $allowedAuthMethods,
            "allowedCardNetworks": $allowedCardNetworks}}],
        "existingPaymentMethodRequired": $existingPaymentMethodRequired
    }"""

    /**
     * The description becomes the merchant name, escaped with JSONObject.quote so quotes in it
     * keep the JSON valid. The amount is quoted the same way and sent as a final USD total.
     * Billing address, phone and email are requested only when isLoggedIn is false, which sets all
     * three to true. The token is issued for Stripe with the current public key.
     */
    private fun paymentDataJson(amount: String, description: String, isLoggedIn: Boolean) = """{
        "apiVersion": 2, "apiVersionMinor": 0,
        "merchantInfo": {"merchantName": ${JSONObject.quote(description)}},
        "allowedPaymentMethods": [{"type": "CARD",
            "parameters": {"allowedAuthMethods": $allowedAuthMethods, "allowedCardNetworks": $allowedCardNetworks,
                "billingAddressRequired": ${!isLoggedIn},
                "billingAddressParameters": {"format": "FULL", "phoneNumberRequired": ${!isLoggedIn}}},
            "tokenizationSpecification": {"type": "PAYMENT_GATEWAY", "parameters": {"gateway": "stripe",
                "stripe:version": "2020-08-27", "stripe:publishableKey": ${JSONObject.quote(getStripePublicKey())}}}}],
        "transactionInfo": {"totalPrice": ${JSONObject.quote(amount)}, "totalPriceStatus": "FINAL", "currencyCode": "USD",
            "countryCode": "US"},
        "emailRequired": ${!isLoggedIn}
    }"""

    /**
     * Answers whether Google Pay can be used on this device (false until the check completes).
     */
    @JvmStatic
    fun checkAvailability(activity: Activity, onResult: (Boolean) -> Unit) {
        // A failed task and a null result both count as unavailable.
        paymentsClient(activity).isReadyToPay(IsReadyToPayRequest.fromJson(isReadyToPayJson(false)))
            .addOnCompleteListener { task -> onResult(task.isSuccessful && task.result == true) }
    }

    /**
     * Stores whether Google Pay is available, and whether the user already has a card in it (set up).
     */
    @JvmStatic
    fun fetchGooglePayStatuses(activity: Activity) {
        // Two independent requests, whose answers can reach the view model in either order.
        checkAvailability(activity) { AppViewModel.model.onGooglePayAvailabilityChange(it) }
        paymentsClient(activity).isReadyToPay(IsReadyToPayRequest.fromJson(isReadyToPayJson(true)))
            .addOnCompleteListener { task -> AppViewModel.model.onGooglePaySetupChange(task.isSuccessful && task.result == true) }
    }

    /**
     * Opens the Google Pay sheet for the amount. The callback gets the Stripe token id, the card's
     * last four digits and, for a signed-out giver, the name, email, phone and billing address, or
     * the exception of a failure; a cancelled sheet calls it not at all.
     */
    fun doGooglePay(
        activity: Activity,
        amount: String,
        description: String,
        isLoggedIn: Boolean,
        callback: (paymentToken: String?, last4: String?, name: String?, email: String?, phoneNumber: String?,
                   address: GivingAddress?, exception: Exception?) -> Unit,
    ) {
        // Stored before the sheet starts, so handleActivityResult can find it when the result
        // arrives.
        googlePayCallback = callback
        val task = paymentsClient(activity).loadPaymentData(PaymentDataRequest.fromJson(paymentDataJson(amount, description, isLoggedIn)))
        // resolveTask shows the sheet and delivers its outcome to the activity's onActivityResult
        // under LOAD_PAYMENT_DATA_REQUEST_CODE.
        AutoResolveHelper.resolveTask(task, activity, LOAD_PAYMENT_DATA_REQUEST_CODE)
    }

    @JvmStatic
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored, and the stored callback stays in place.
        if (requestCode != LOAD_PAYMENT_DATA_REQUEST_CODE) return
        val callback = googlePayCallback ?: return
        // Cleared before use, so each doGooglePay gets at most one answer.
        googlePayCallback = null
        // Any other result code, such as a cancelled sheet, drops the callback without calling it.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // An OK result without PaymentData also ends here without calling the callback.
                val paymentData = data?.let { PaymentData.getFromIntent(it) } ?: return
                val json = JSONObject(paymentData.toJson())
                val methodData = json.getJSONObject("paymentMethodData")
                // The tokenization token is itself a JSON string from Stripe, so it is parsed
                // again, and its id becomes the payment token.
                val token = JSONObject(methodData.getJSONObject("tokenizationData").getString("token"))
                val info = methodData.optJSONObject("info")
                val billing = info?.optJSONObject("billingAddress")
                // Empty address fields become null. For example, a billing address without
                // postalCode gives a null postalCode, and no billing address at all gives a null
                // address.
                val address = billing?.let {
                    GivingAddress(
                        street = it.optString("address1").takeIf { s -> s.isNotEmpty() },
                        city = it.optString("locality").takeIf { s -> s.isNotEmpty() },
                        state = it.optString("administrativeArea").takeIf { s -> s.isNotEmpty() },
                        postalCode = it.optString("postalCode").takeIf { s -> s.isNotEmpty() },
                        country = it.optString("countryCode").takeIf { s -> s.isNotEmpty() },
                    )
                }
                // Arguments follow the callback's order. The name and phone come from the billing
                // address, and the email from the top level of the reply.
                callback(
                    token.getString("id"),
                    info?.optString("cardDetails"),
                    billing?.optString("name"),
                    json.optString("email").takeIf { it.isNotEmpty() },
                    billing?.optString("phoneNumber"),
                    address,
                    null,
                )
            }
            AutoResolveHelper.RESULT_ERROR -> {
                // The status message, or a fixed text when the intent has none, is passed as the
                // exception, with every other argument null.
                val status = AutoResolveHelper.getStatusFromIntent(data)
                callback(null, null, null, null, null, null, Exception(status?.statusMessage ?: "Google Pay failed"))
            }
        }
    }

    // endregion
}
