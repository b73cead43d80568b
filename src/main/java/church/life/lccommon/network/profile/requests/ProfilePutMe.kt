package church.life.lccommon.network.profile.requests

import church.life.lccommon.network.common.ApiRequest
import church.life.lccommon.network.profile.model.ProfileUser
import io.ktor.http.HttpMethod
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject

/**
 * Updates the signed-in person. Null fields are left out, so they keep their stored values; a new
 * phone number goes in as the mobile entry, with the id of the number it replaces.
 */
class ProfilePutMe(
    firstName: String?,
    lastName: String?,
    email: String?,
    birthDate: String?,
    phoneNumberId: Int?,
    phoneNumber: String?,
) : ApiRequest<ProfileUser> {
    override val method: HttpMethod = HttpMethod.Put
    override val path: String = "v2/people/me"
    override val body: JsonObject = buildJsonObject {
        firstName?.let { put("first_name", JsonPrimitive(it)) }
        lastName?.let { put("last_name", JsonPrimitive(it)) }
        email?.let { put("email", JsonPrimitive(it)) }
        birthDate?.let { put("birth_date", JsonPrimitive(it)) }
        phoneNumber?.let { number ->
            put("phone_numbers", buildJsonArray {
                add(buildJsonObject {
                    put("id", JsonPrimitive(phoneNumberId))
                    put("number", JsonPrimitive(number))
                    put("kind", JsonPrimitive(ProfileUser.MOBILE_PHONE_LABEL))
                })
            })
        }
    }
}
