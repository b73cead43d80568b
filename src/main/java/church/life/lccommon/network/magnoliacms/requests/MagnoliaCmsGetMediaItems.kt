/*
 * Requests media items under an ancestor path, newest start date first, optionally narrowed by
 * uuid, slug and a result limit.
 */
package church.life.lccommon.network.magnoliacms.requests

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsMediaCollectionType
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsMediaItem
import church.life.lccommon.network.magnoliacms.responses.MagnoliaCmsResponse
import io.ktor.http.HttpMethod

class MagnoliaCmsGetMediaItems(
    type: MagnoliaCmsMediaCollectionType?,
    ancestor: String? = null,
    limit: Int?,
    uuid: String?,
    slug: String?,
    availablePlatform: String,
) : ApiRequest<MagnoliaCmsResponse<MagnoliaCmsMediaItem>> {
    override val method = HttpMethod.Get
    override val path = "/.rest/delivery/v1/items"
    /**
     * An explicit ancestor wins over type: ancestor "/a" with any type sends "/a", a type with
     * code "x" alone sends "/x", and neither leaves the parameter out. Unlike the collections
     * request, limit is passed through uncapped.
     */
    override val parameters = mapOf(
        "@ancestor" to (ancestor ?: type?.let { "/${it.code}" }),
        "limit" to limit?.toString(),
        "@jcr:uuid" to uuid,
        "slug" to slug,
        "orderBy" to "startDate desc",
        "availablePlatforms[eq]" to availablePlatform
    ).filterNotNull()
}
