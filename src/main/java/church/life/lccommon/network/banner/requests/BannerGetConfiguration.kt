/*
 * GET of the banner configuration, using the default JSON content type and no body.
 */
package church.life.lccommon.network.banner.requests

import church.life.lccommon.network.banner.model.BannerConfiguration
import church.life.lccommon.network.common.ApiRequest
import io.ktor.http.HttpMethod

class BannerGetConfiguration : ApiRequest<BannerConfiguration> {
    override val method = HttpMethod.Get
    override val path = "configuration"
}
