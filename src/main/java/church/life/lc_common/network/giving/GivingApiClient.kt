package church.life.lc_common.network.giving

import church.life.lc_common.network.common.ApiClient
import church.life.lc_common.network.common.ApiResult
import church.life.lc_common.network.common.Environment
import church.life.lc_common.network.giving.model.GivingCampus
import church.life.lc_common.network.giving.model.GivingDonation
import church.life.lc_common.network.giving.model.GivingDonationPayPal
import church.life.lc_common.network.giving.model.GivingFrequency
import church.life.lc_common.network.giving.model.GivingFund
import church.life.lc_common.network.giving.model.GivingHistoryDownload
import church.life.lc_common.network.giving.model.GivingPaymentMethod
import church.life.lc_common.network.giving.model.GivingScheduledGift
import church.life.lc_common.network.giving.model.GivingStatus
import church.life.lc_common.network.giving.requests.GivingDeletePaymentMethod
import church.life.lc_common.network.giving.requests.GivingDeleteScheduledGift
import church.life.lc_common.network.giving.requests.GivingGetCampuses
import church.life.lc_common.network.giving.requests.GivingGetDonationPayPal
import church.life.lc_common.network.giving.requests.GivingGetFrequencies
import church.life.lc_common.network.giving.requests.GivingGetFunds
import church.life.lc_common.network.giving.requests.GivingGetHistory
import church.life.lc_common.network.giving.requests.GivingGetHistoryDownload
import church.life.lc_common.network.giving.requests.GivingGetPaymentMethods
import church.life.lc_common.network.giving.requests.GivingGetScheduledGifts
import church.life.lc_common.network.giving.requests.GivingGetStatus
import church.life.lc_common.network.giving.requests.GivingHeadPreflight
import church.life.lc_common.network.giving.requests.GivingPatchScheduledGift
import church.life.lc_common.network.giving.requests.GivingPostDonation
import church.life.lc_common.network.giving.requests.GivingPostPaymentMethod
import church.life.lc_common.network.giving.responses.GivingHistoryResponse
import church.life.lc_common.network.giving.responses.GivingResponse
import church.life.lc_common.utils.EnvironmentUtil

import io.ktor.client.HttpClient
import io.ktor.client.call.receive
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.URLBuilder
import io.ktor.http.takeFrom

/**
 * Client for the giving service. The environment passed in fixes the base URL. Each method below
 * resolves its request path against that URL, sends the request, decodes the JSON reply and wraps
 * the outcome in an ApiResult.
 */
class GivingApiClient(val environment: Environment): ApiClient(
    when (environment) {
        Environment.PRODUCTION -> "https://giving-endpoints.example"
        Environment.STAGING -> "https://giving-endpoints-staging.example"
        /**
         * Development targets a local server over plain HTTP on port 3000, while staging and
         * production use HTTPS.
         */
        Environment.DEVELOPMENT -> "http://localhost:3000"
    }
) {

    // The staging flag and token are read from EnvironmentUtil once, when the client is built.
    // This path never selects DEVELOPMENT.
    constructor(): this(
        staging = EnvironmentUtil.isStaging,
        accessToken = EnvironmentUtil.accessToken
    )
    // A false flag maps to PRODUCTION, so DEVELOPMENT is reachable only through the primary
    // constructor.
    constructor(staging: Boolean, accessToken: String?): this(
        if (staging) { Environment.STAGING } else { Environment.PRODUCTION }
    ) {
        // This runs after the primary constructor has set up ApiClient. A null token is passed on
        // unchanged. The primary constructor alone sets no token here.
        this.setAccessToken(accessToken)
    }

    // Each call builds a new HttpClient, so every request below runs on its own client.
    // JsonFeature with KotlinxSerializer is what lets response.receive<T>() decode JSON bodies
    // into the model types.
    override fun getClient(): HttpClient {
        return HttpClient {
            install(JsonFeature) {
                serializer = KotlinxSerializer()
            }
        }
    }

    suspend fun getDonationPayPalUrl(
        redirectPath: String?,
        fundCode: String?,
        frequencyCode: String?
    ): ApiResult<GivingDonationPayPal> {
        // The request object supplies the HTTP method and the path. The same build, send, decode
        // and wrap steps repeat in every method below.
        val request = GivingGetDonationPayPal(redirectPath, fundCode, frequencyCode)
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                // The call is qualified with the outer class because inside this builder lambda
                // `this` is the request builder. `headers` is that request's own header builder,
                // which the client's setHeaders fills.
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    // Scheme, host and port come from the base URL first. The request path is then
                    // appended to the encoded path as it stands, so request.path must already be
                    // percent-encoded.
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            // The reply body must match the serial shape of this type. Otherwise decoding throws
            // and the call ends as a failure.
            val result = response.receive<GivingDonationPayPal>()
            // transform runs inside the try, so anything it throws also becomes a failure rather
            // than escaping.
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            // Catching Throwable turns several kinds of error into a failure value: network
            // errors, error statuses rejected by Ktor's default response validation, decoding
            // errors and coroutine cancellation. Nothing thrown after the request object is built
            // leaves this method as an exception.
            ApiResult.failure(e)
        }
    }

    suspend fun deletePaymentMethod(
        paymentMethodID: Long
    ): ApiResult<GivingResponse<GivingPaymentMethod>> {
        val request = GivingDeletePaymentMethod(paymentMethodID)
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<GivingPaymentMethod>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun deleteScheduledGift(
        scheduleId: Int
    ): ApiResult<GivingResponse<GivingScheduledGift>> {
        val request = GivingDeleteScheduledGift(scheduleId)
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<GivingScheduledGift>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun getCampuses(): ApiResult<GivingResponse<List<GivingCampus>>> {
        val request = GivingGetCampuses()
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<List<GivingCampus>>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun getFrequencies(): ApiResult<GivingResponse<List<GivingFrequency>>> {
        val request = GivingGetFrequencies()
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<List<GivingFrequency>>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun getFunds(): ApiResult<GivingResponse<List<GivingFund>>> {
        val request = GivingGetFunds()
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<List<GivingFund>>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun getHistory(
        afterId: Int
    ): ApiResult<GivingResponse<GivingHistoryResponse>> {
        val request = GivingGetHistory(afterId)
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<GivingHistoryResponse>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun getHistoryDownload(
        afterId: Int
    ): ApiResult<GivingResponse<GivingHistoryDownload>> {
        val request = GivingGetHistoryDownload(afterId)
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<GivingHistoryDownload>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun getPaymentMethods(): ApiResult<GivingResponse<List<GivingPaymentMethod>>> {
        val request = GivingGetPaymentMethods()
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<List<GivingPaymentMethod>>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun getScheduledGifts(): ApiResult<GivingResponse<List<GivingScheduledGift>>> {
        val request = GivingGetScheduledGifts()
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<List<GivingScheduledGift>>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun getStatus(): ApiResult<GivingStatus> {
        val request = GivingGetStatus()
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingStatus>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun headPreflight(): ApiResult<String> {
        val request = GivingHeadPreflight()
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<String>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    // The amount is a whole number of cents held in a Long, so no fractional value is sent. For
    // example, 2550 stands for 25.50.
    suspend fun postDonation(
        customerId: String?,
        title: String?,
        firstName: String?,
        lastName: String?,
        email: String?,
        fundCode: String?,
        amountCents: Long,
        frequencyCode: String?,
        startDate: String?,
        endDate: String?
    ): ApiResult<GivingResponse<GivingDonation>> {
        val request = GivingPostDonation(customerId, title, firstName, lastName, email, fundCode, amountCents, frequencyCode, startDate, endDate)
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<GivingDonation>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun postPaymentMethod(
        jwt: String?
    ): ApiResult<GivingResponse<GivingPaymentMethod>> {
        val request = GivingPostPaymentMethod(jwt)
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<GivingPaymentMethod>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

    suspend fun updateScheduledGift(
        scheduleId: Int,
        campusId: String?,
        firstName: String?,
        lastName: String?,
        email: String?,
        fundName: String?,
        amountCents: Long
    ): ApiResult<GivingResponse<GivingScheduledGift>> {
        val request = GivingPatchScheduledGift(scheduleId, campusId, firstName, lastName, email, fundName, amountCents)
        return try {
            val response = getClient().request<HttpResponse> {
                method = request.method
                this@GivingApiClient.setHeaders(headers)
                val baseUrlBuilder = URLBuilder(baseUrl)
                url {
                    takeFrom(baseUrlBuilder)
                    encodedPath += request.path
                }
            }
            val result = response.receive<GivingResponse<GivingScheduledGift>>()
            ApiResult.success(request.transform(result))
        } catch (e: Throwable) {
            ApiResult.failure(e)
        }
    }

}
