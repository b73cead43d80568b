/*
 * A thin wrapper that maps each banner call to one request object and sends it through ApiClient.
 * The notify calls return the raw HTTP response, since no body is decoded for them.
 */
package church.life.lccommon.network.banner

import church.life.lccommon.network.banner.model.BannerConfiguration
import church.life.lccommon.network.banner.model.BannerItem
import church.life.lccommon.network.banner.requests.BannerGetBannerItem
import church.life.lccommon.network.banner.requests.BannerGetClick
import church.life.lccommon.network.banner.requests.BannerGetConfiguration
import church.life.lccommon.network.banner.requests.BannerGetDismiss
import church.life.lccommon.network.banner.requests.BannerGetImpression
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiResult
import io.ktor.client.statement.HttpResponse

/**
 * Client for the banner service: the banner to show for a type and keywords, and the counters of
 * impressions, clicks and dismissals.
 */
class BannerApiClient(baseUrl: String) : ApiClient(baseUrl) {

    /**
     * Uses the fixed default host. The primary constructor takes any other base URL.
     */
    constructor() : this("https://banners.example")

    suspend fun getConfiguration(): ApiResult<BannerConfiguration> = send(BannerGetConfiguration())

    /**
     * The keywords go into the request object unchanged.
     */
    suspend fun getBannerItem(type: String, keywords: Map<String, String>): ApiResult<BannerItem> =
        send(BannerGetBannerItem(type, keywords))

    /**
     * Click, dismiss and impression each take only the banner's id and are sent independently of
     * one another.
     */
    suspend fun notifyClick(id: String): ApiResult<HttpResponse> = send(BannerGetClick(id))

    suspend fun notifyDismiss(id: String): ApiResult<HttpResponse> = send(BannerGetDismiss(id))

    suspend fun notifyImpression(id: String): ApiResult<HttpResponse> = send(BannerGetImpression(id))
}
