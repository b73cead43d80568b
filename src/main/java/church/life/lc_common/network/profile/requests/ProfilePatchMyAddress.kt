/*
 * PATCH request to v1/people/me that nests the address fields under family.address and decodes the
 * reply as a ProfileUser. Null or blank fields are dropped before the body is built.
 */
package church.life.lc_common.network.profile.requests

import church.life.lc_common.network.common.ApiRequest
import church.life.lc_common.network.profile.model.ProfileUser

import io.ktor.http.HttpMethod

/**
 * Example: street2 = "  " and postalCode = null give an address map holding only street_1, city,
 * state and country; if every field is blank, the address map is sent empty.
 */
class ProfilePatchMyAddress(
    street1: String,
    street2: String,
    city: String,
    state: String,
    postalCode: String?,
    country: String,
) : ApiRequest<ProfileUser> {
    override val method: HttpMethod = HttpMethod.Patch
    override val path: String = "v1/people/me"

    // Only non-blank address fields are sent
    override val body: Map<String, Map<String, Map<String, String>>> = mapOf(
        "family" to mapOf(
            "address" to mapOf(
                "street_1" to street1,
                "street_2" to street2,
                "city" to city,
                "state" to state,
                "postal_code" to postalCode,
                "country" to country,
            ).mapNotNull { (k, v) -> v?.takeIf { it.isNotBlank() }?.let { k to it } }.toMap()
        )
    )

    companion object {
        const val DEFAULT_COUNTRY: String = "US"
    }
}
