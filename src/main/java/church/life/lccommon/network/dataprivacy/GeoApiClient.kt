/*
 * Fetches geolocation info from a fixed base URL, optionally passing a chosen client IP through a
 * forwarding header.
 */
package church.life.lccommon.network.dataprivacy

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.network.common.ApiClient
import church.life.lccommon.network.common.ApiResult
import church.life.lccommon.network.common.Environment
import church.life.lccommon.network.dataprivacy.geoLocationInfo.GeoLocationInfo
import church.life.lccommon.network.dataprivacy.requests.GetGeoLocationInfo
import church.life.lccommon.utils.EnvironmentUtil

public class GeoApiClient(
    val environment: Environment,
    private val testIP: String? = null
) : ApiClient(
    "https://geo.example"
) {
    /**
     * Takes the environment from EnvironmentUtil.current, with no test IP.
     */
    constructor() : this(EnvironmentUtil.current)

    /**
     * filterNotNull narrows the nullable testIP value to the non-null header map type.
     */
    override val headers: Map<String, String> get() {
        val headers = mapOf("X-Forwarded-For" to testIP)

        return headers.filterNotNull()
    }

    /**
     * Sends a GetGeoLocationInfo request and casts the untyped result.
     */
    suspend fun getGeoLocationInfo(): ApiResult<GeoLocationInfo> {
        return this.send(GetGeoLocationInfo()) as ApiResult<GeoLocationInfo>
    }
}
