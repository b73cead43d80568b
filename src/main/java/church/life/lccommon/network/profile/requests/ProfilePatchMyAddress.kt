/*
 * Updates the signed-in user's address with a PATCH to v2/people/me, and the result is parsed as a
 * ProfileUser. The constructor arguments go only into the JSON body, which is built once when the
 * request is created.
 */
package church.life.lccommon.network.profile.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.profile.model.ProfileUser
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.putJsonObject

public class ProfilePatchMyAddress(
    street1: String,
    street2: String,
    city: String,
    state: String,
    postalCode: String,
    country: String,
) : ApiRequest<ProfileUser> {
    override val method: HttpMethod = HttpMethod.Patch
    override val path: String = "v2/people/me"
    /**
     * The body nests the fields as {"family": {"address": {...}}}. All six keys are always sent,
     * and an empty string goes out as "" rather than being left out.
     */
    override val body: JsonObject = buildJsonObject {
        putJsonObject("family") {
            putJsonObject("address") {
                put("street_1", JsonPrimitive(street1))
                put("street_2", JsonPrimitive(street2))
                put("city", JsonPrimitive(city))
                put("state", JsonPrimitive(state))
                put("postal_code", JsonPrimitive(postalCode))
                put("country", JsonPrimitive(country))
            }
        }
    }

    public companion object {
        /**
         * Module-internal country code constant, not read within this class.
         */
        internal const val DEFAULT_COUNTRY = "US"
    }
}
