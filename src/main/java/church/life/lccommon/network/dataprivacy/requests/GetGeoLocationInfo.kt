/*
 * A bare GET with no parameters or body, decoded into GeoLocationInfo.
 */
package church.life.lccommon.network.dataprivacy.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.dataprivacy.geoLocationInfo.GeoLocationInfo
import io.ktor.http.HttpMethod

/**
 * Looks up where the caller's IP address is and which privacy laws apply there.
 */
class GetGeoLocationInfo : ApiRequest<GeoLocationInfo> {
    override val method: HttpMethod = HttpMethod.Get
    override val path: String = "where"
}
