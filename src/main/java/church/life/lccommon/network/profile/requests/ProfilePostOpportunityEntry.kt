/*
 * Sends a POST to the v3 opportunity path for the given opportunity, with the chosen campus in the
 * JSON body. The reply is parsed as ProfilePostOpportunityResponse.
 */
package church.life.lccommon.network.profile.requests

import church.life.lccommon.model.locations.SharedLocation
import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.profile.model.ProfileOpportunity
import church.life.lccommon.network.profile.responses.ProfilePostOpportunityResponse
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

public class ProfilePostOpportunityEntry(
    public val location: SharedLocation?,
    public val opportunity: ProfileOpportunity
) : ApiRequest<ProfilePostOpportunityResponse> {
    override val method: HttpMethod = HttpMethod.Post
    /**
     * The opportunity's guid is put straight into the path.
     */
    override val path: String = "v3/opportunities/${opportunity.guid}"
    override val body: JsonObject = buildJsonObject {
        // When location is null, JsonPrimitive of a null String gives JsonNull, so the body is
        // {"campus": null}.
        put("campus", JsonPrimitive(location?.guid))
    }
}
