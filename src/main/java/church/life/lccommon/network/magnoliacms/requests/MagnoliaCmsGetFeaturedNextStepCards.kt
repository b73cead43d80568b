/*
 * Fetches the featured next step cards and rewrites each card's image URLs in transform before the
 * response is handed on.
 */
package church.life.lccommon.network.magnoliacms.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.magnoliacms.responses.MagnoliaCmsFeaturedNextStepCardsResponse
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLPath

class MagnoliaCmsGetFeaturedNextStepCards : ApiRequest<MagnoliaCmsFeaturedNextStepCardsResponse> {
    override val method = HttpMethod.Get
    override val path = ".rest/delivery/featuredNextStepCard"

    // Encodes the image URLs of every card so they can be loaded as-is
    override fun transform(response: MagnoliaCmsFeaturedNextStepCardsResponse): MagnoliaCmsFeaturedNextStepCardsResponse =
        response.copy(results = response.results.map {
            // Only the two image fields of each card's nextStepCard change. A null URL stays null,
            // and encodeURLPath turns a value such as "a b.jpg" into "a%20b.jpg".
            it.copy(nextStepCard = it.nextStepCard.copy(
                mobileImageUrl = it.nextStepCard.mobileImageUrl?.encodeURLPath(),
                tabletImageUrl = it.nextStepCard.tabletImageUrl?.encodeURLPath()
            ))
        })
}
