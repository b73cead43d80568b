/*
 * Requests media collections from the same collections endpoint, looked up by node uuid, by slug
 * or by both, and always restricted to one platform.
 */
package church.life.lccommon.network.magnoliacms.requests

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsMediaCollection
import church.life.lccommon.network.magnoliacms.responses.MagnoliaCmsResponse
import io.ktor.http.HttpMethod

class MagnoliaCmsGetMediaCollections(
    uuid: String?,
    slug: String?,
    availablePlatform: String
) : ApiRequest<MagnoliaCmsResponse<MagnoliaCmsMediaCollection>> {
    override val method: HttpMethod = HttpMethod.Get
    override val path = "/.rest/delivery/v1/collections"
    /**
     * A null uuid or slug leaves that filter out. With both null, only the platform filter is
     * sent.
     */
    override val parameters = mapOf(
        "@jcr:uuid" to uuid,
        "slug" to slug,
        "availablePlatforms[eq]" to availablePlatform
    ).filterNotNull()
}
