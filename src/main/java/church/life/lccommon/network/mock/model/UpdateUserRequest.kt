package church.life.lccommon.network.mock.model

import church.life.lccommon.network.profile.model.ProfileAddress
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of a profile update as the mock reads it. All fields default to null.
 */
@Serializable
class UpdateUserRequest(
    @SerialName("first_name") internal val firstName: String? = null,
    @SerialName("last_name") internal val lastName: String? = null,
    @SerialName("email") internal val email: String? = null,
    @SerialName("birth_date") internal val birthDate: String? = null,
    @SerialName("preferred_campus_guid") internal val preferredCampusGuid: String? = null,
    @SerialName("phone_numbers") internal val phoneNumbers: List<Phone>? = null,
    @SerialName("family") internal val family: Family? = null,
) {
    @Serializable
    class Phone(
        @SerialName("id") internal val id: Int? = null,
        @SerialName("number") internal val number: String? = null,
        @SerialName("kind") internal val kind: String? = null,
    )

    @Serializable
    class Family(
        @SerialName("address") internal val address: ProfileAddress? = null,
    )
}
