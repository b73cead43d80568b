package church.life.lccommon.network.profile.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A serving team one can sign up for, with the campuses that offer it and the slugs that name it
 * in links.
 */
@Serializable
data class ProfileOpportunity(
    @SerialName("id") val id: Int,
    @SerialName("name") val name: String,
    @SerialName("guid") val guid: String,
    @SerialName("description") val descriptionText: String? = null,
    @SerialName("campuses") val campuses: List<Campus> = emptyList(),
    @SerialName("slugs") val slugs: List<String> = emptyList(),
) {
    @Serializable
    data class Campus(
        @SerialName("id") val id: Int,
        @SerialName("guid") val guid: String,
        @SerialName("name") val name: String,
        @SerialName("order") val order: Int? = null,
    )
}
