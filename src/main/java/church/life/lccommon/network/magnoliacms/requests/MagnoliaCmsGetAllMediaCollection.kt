/*
 * Builds a GET request for media collections on the delivery collections endpoint, turning the
 * constructor arguments into query parameters. Any argument left null maps to a null value, and
 * the whole map goes through filterNotNull before it is used.
 */
package church.life.lccommon.network.magnoliacms.requests

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsMediaCollection
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsMediaCollectionType
import church.life.lccommon.network.magnoliacms.responses.MagnoliaCmsResponse
import io.ktor.http.HttpMethod
import kotlin.math.min

class MagnoliaCmsGetAllMediaCollection(
    type: MagnoliaCmsMediaCollectionType?,
    limit: Int?,
    includeChildren: Boolean,
    availablePlatform: String
) : ApiRequest<MagnoliaCmsResponse<MagnoliaCmsMediaCollection>> {
    override val method = HttpMethod.Get
    override val path = "/.rest/delivery/v1/collections"
    override val parameters = mapOf(
        "@ancestor" to type?.let { "/${it.code}" },
        // The limit is only sent together with children, capped at 2
        "limit" to if (includeChildren && limit != null) min(limit, 2).toString() else null,
        "includeChildren" to includeChildren.toString(),
        "orderBy" to "startDate DESC",
        "availablePlatforms[eq]" to availablePlatform
    ).filterNotNull()
}
