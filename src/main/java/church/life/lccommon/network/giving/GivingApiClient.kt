/*
 * Wraps the giving service's HTTP endpoints in suspend functions, each of which builds one request
 * object from its arguments and passes it to the inherited send, returning the outcome as an
 * ApiResult. The base URL is picked per environment in the call to the ApiClient constructor, and
 * the headers getter and errorResponseSerializer override members of ApiClient. The no-argument
 * constructor takes environment and token from EnvironmentUtil, while the primary one takes them
 * explicitly. Most results are wrapped in GivingResponse, but a few endpoints decode straight to
 * their model type.
 */
package church.life.lccommon.network.giving

import church.life.lccommon.model.giving.GivingAddress
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.giving.error.GivingErrorResponse
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.network.giving.model.GivingDonation
import church.life.lccommon.network.giving.model.GivingDonationPayPal
import church.life.lccommon.network.giving.model.GivingFinancialConnectionsSession
import church.life.lccommon.network.giving.model.GivingFrequency
import church.life.lccommon.network.giving.model.GivingFund
import church.life.lccommon.network.giving.model.GivingHistoryDownload
import church.life.lccommon.network.giving.model.GivingPaymentMethod
import church.life.lccommon.network.giving.model.GivingScheduledGift
import church.life.lccommon.network.giving.model.GivingSetupIntent
import church.life.lccommon.network.giving.model.GivingStatus
import church.life.lccommon.network.giving.requests.GivingDeletePaymentMethod
import church.life.lccommon.network.giving.requests.GivingDeleteScheduledGift
import church.life.lccommon.network.giving.requests.GivingGetCampuses
import church.life.lccommon.network.giving.requests.GivingGetDonationPayPal
import church.life.lccommon.network.giving.requests.GivingGetFinancialConnectionsSession
import church.life.lccommon.network.giving.requests.GivingGetFrequencies
import church.life.lccommon.network.giving.requests.GivingGetFunds
import church.life.lccommon.network.giving.requests.GivingGetHistory
import church.life.lccommon.network.giving.requests.GivingGetHistoryDownload
import church.life.lccommon.network.giving.requests.GivingGetPaymentMethods
import church.life.lccommon.network.giving.requests.GivingGetScheduledGifts
import church.life.lccommon.network.giving.requests.GivingGetStatus
import church.life.lccommon.network.giving.requests.GivingHeadPreflight
import church.life.lccommon.network.giving.requests.GivingPatchPaymentMethod
import church.life.lccommon.network.giving.requests.GivingPatchScheduledGift
import church.life.lccommon.network.giving.requests.GivingPostDonation
import church.life.lccommon.network.giving.requests.GivingPostLoggedOutDonation
import church.life.lccommon.network.giving.requests.GivingPostPaymentMethod
import church.life.lccommon.network.giving.requests.GivingPostSetupIntent
import church.life.lccommon.network.giving.responses.GivingHistoryResponse
import church.life.lccommon.network.giving.responses.GivingResponse
import church.life.lccommon.utils.EnvironmentUtil
import io.ktor.client.statement.HttpResponse

/**
 * Client for the giving service. The environment passed in fixes the base URL; every request path
 * is relative to its "/v3". The access token, when set, goes out as a bearer Authorization header.
 */
class GivingApiClient(val environment: Environment, accessToken: String?) : ApiClient(
    when (environment) {
        /**
         * The when has no else branch, so adding a new Environment value stops this from compiling
         * until it is given a base URL here.
         */
        Environment.PRODUCTION -> "https://giving-endpoints.example/v3"
        Environment.STAGING -> "https://giving-endpoints-staging.example/v3"
        /**
         * Development targets a local server over plain HTTP on port 3000, while staging and
         * production use HTTPS.
         */
        Environment.DEVELOPMENT -> "http://localhost:3000/v3"
    },
    accessToken
) {

    // The environment and token are read from EnvironmentUtil once, when the client is built.
    constructor() : this(EnvironmentUtil.current, EnvironmentUtil.accessToken)

    // This is a getter, so the map is rebuilt on every read rather than stored. A token "abc"
    // yields Authorization: Bearer abc, and a null token yields an empty map, so the request
    // carries no Authorization header.
    override val headers: Map<String, String>
        get() = accessToken?.let { mapOf("Authorization" to "Bearer $it") } ?: mapOf()

    // Hands ApiClient the kotlinx.serialization serializer for GivingErrorResponse, so error
    // bodies from this service are read with this type rather than a generic one.
    override fun errorResponseSerializer() = GivingErrorResponse.serializer()

    // Unlike most calls here, the result is the bare GivingDonationPayPal model, not one wrapped
    // in GivingResponse. The amount, campus and fund are all passed as strings.
    suspend fun getDonationPayPalUrl(amount: String, campus: String, fund: String): ApiResult<GivingDonationPayPal> =
        send(GivingGetDonationPayPal(amount, campus, fund))

    // The result type holds a GivingPaymentMethod in GivingResponse, so a successful delete is
    // decoded as that model rather than as an empty body.
    suspend fun deletePaymentMethod(id: Long): ApiResult<GivingResponse<GivingPaymentMethod>> =
        send(GivingDeletePaymentMethod(id))

    suspend fun deleteScheduledGift(id: Long): ApiResult<GivingResponse<GivingScheduledGift>> =
        send(GivingDeleteScheduledGift(id))

    // Campuses, frequencies, funds, payment methods and scheduled gifts are each fetched as a full
    // list with no paging or filter arguments.
    suspend fun getCampuses(): ApiResult<GivingResponse<List<GivingCampus>>> =
        send(GivingGetCampuses())

    // This silences deprecation warnings raised inside the method body only. The method itself
    // carries no Deprecated annotation, so callers get no warning.
    @Suppress("DEPRECATION")
    suspend fun getFinancialConnectionsSession(): ApiResult<GivingFinancialConnectionsSession> =
        send(GivingGetFinancialConnectionsSession())

    suspend fun getFrequencies(): ApiResult<GivingResponse<List<GivingFrequency>>> =
        send(GivingGetFrequencies())

    suspend fun getFunds(): ApiResult<GivingResponse<List<GivingFund>>> =
        send(GivingGetFunds())

    /**
     * One page of the history per year: page is the year, e.g. 2024.
     */
    suspend fun getHistory(page: Int): ApiResult<GivingResponse<GivingHistoryResponse>> =
        send(GivingGetHistory(page))

    // Takes an Int id, unlike the Long ids that the payment method and scheduled gift calls use.
    suspend fun getHistoryDownload(id: Int): ApiResult<GivingResponse<GivingHistoryDownload>> =
        send(GivingGetHistoryDownload(id))

    suspend fun getPaymentMethods(): ApiResult<GivingResponse<List<GivingPaymentMethod>>> =
        send(GivingGetPaymentMethods())

    suspend fun getScheduledGifts(): ApiResult<GivingResponse<List<GivingScheduledGift>>> =
        send(GivingGetScheduledGifts())

    /**
     * Creates a setup intent for the given payment method types (all types when null).
     */
    suspend fun getSetupIntentClientSecret(paymentMethodTypes: List<String>?): ApiResult<GivingSetupIntent> =
        send(GivingPostSetupIntent(paymentMethodTypes))

    // Returns the bare GivingStatus model, with no GivingResponse wrapper.
    suspend fun getStatus(): ApiResult<GivingStatus> =
        send(GivingGetStatus())

    // The result is Ktor's raw HttpResponse rather than a model, so callers read the status or
    // headers from it themselves.
    suspend fun headPreflight(): ApiResult<HttpResponse> =
        send(GivingHeadPreflight())

    /**
     * The amount is the text of the gift, e.g. "25.50"; paymentDate is in epoch seconds.
     */
    suspend fun postDonation(
        amount: String?,
        currency: String,
        paymentMethod: String?,
        fund: String?,
        campus: String?,
        frequency: String?,
        paymentDate: Long,
        paymentToken: String?,
        last4: String?,
        tokenizationMethod: String?,
    ): ApiResult<GivingResponse<GivingDonation>> = send(
        GivingPostDonation(amount, currency, paymentMethod, fund, campus, frequency, paymentDate, paymentToken, last4, tokenizationMethod)
    )

    // Takes the same first ten arguments as postDonation, in the same order, plus smsPhoneNumber,
    // name, email and address for a giver with no access token. Arguments are passed to the
    // request by position, and many are adjacent String? values. Swapping two of them in the
    // request class would still compile, so any reorder there must be mirrored here.
    suspend fun postLoggedOutDonation(
        amount: String?,
        currency: String,
        paymentMethod: String?,
        fund: String?,
        campus: String?,
        frequency: String?,
        paymentDate: Long,
        paymentToken: String?,
        last4: String?,
        tokenizationMethod: String?,
        smsPhoneNumber: String?,
        name: String?,
        email: String?,
        address: GivingAddress?,
    ): ApiResult<GivingResponse<GivingDonation>> = send(
        GivingPostLoggedOutDonation(
            amount, currency, paymentMethod, fund, campus, frequency, paymentDate, paymentToken, last4,
            tokenizationMethod, smsPhoneNumber, name, email, address
        )
    )

    /**
     * Adds a payment method from a payment token (gnpURLs), a setup intent id (sfSetupId), or both.
     */
    suspend fun postPaymentMethod(gnpURLs: String?, sfSetupId: String?): ApiResult<GivingResponse<GivingPaymentMethod>> =
        send(GivingPostPaymentMethod(gnpURLs, sfSetupId))

    // name and expiration both default to null, so a caller can pass only the field it changes,
    // e.g. updatePaymentMethod(7, name = "Visa").
    suspend fun updatePaymentMethod(id: Long, name: String? = null, expiration: String? = null): ApiResult<GivingResponse<GivingPaymentMethod>> =
        send(GivingPatchPaymentMethod(id, name, expiration))

    // Unlike updatePaymentMethod, none of these parameters has a default, so every field must be
    // given, even if only as null. nextPaymentDate is nullable here, while postDonation requires a
    // paymentDate.
    suspend fun patchScheduledGift(
        id: Long,
        amount: String?,
        paymentMethod: String?,
        fund: String?,
        campus: String?,
        frequency: String?,
        nextPaymentDate: Long?,
    ): ApiResult<GivingResponse<GivingScheduledGift>> =
        send(GivingPatchScheduledGift(id, amount, paymentMethod, fund, campus, frequency, nextPaymentDate))
}
