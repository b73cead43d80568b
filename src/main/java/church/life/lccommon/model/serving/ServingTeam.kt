/*
 * Describes a serving team as kotlinx.serialization data, with each property bound to a
 * capitalized key. A team holds an optional ministry and campus, its leaders, and resource
 * categories that each list titled links. The only computed value is the ministry's header name.
 */
package church.life.lccommon.model.serving

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Leaders and resourceCategories have no defaults, so input lacking those keys fails to decode,
 * while ministry and campus accept null.
 */
@Serializable
data class ServingTeam(
    @SerialName("Guid")
    val guid: String,
    @SerialName("Ministry")
    val ministry: Ministry?,
    @SerialName("Campus")
    val campus: ServingCampus?,
    @SerialName("Leaders")
    val leaders: List<Leader>,
    @SerialName("ResourceCategories")
    val resourceCategories: List<ResourceCategory>,
) {
    @Serializable
    data class Ministry(
        @SerialName("Name")
        val name: String?,
        @SerialName("ImageUrl")
        val imageUrl: String?,
    ) {
        // Insert a line break after the first forward slash (ex. "Serve / Building Bridges":
        // "Serve /\nBuilding Bridges")
        val nameForHeader: String?
            get() = name?.let {
                // Only the first slash counts: "A/B/C" gives "A/\nB/C". Spaces around the slash
                // are kept, so "Serve / X" yields "Serve /\n X", and a trailing slash leaves a
                // trailing line break.
                val firstSlashIndex = it.indexOf('/')
                if (firstSlashIndex != -1) {
                    val pre = it.substring(0, firstSlashIndex + 1)
                    val post = it.substring(firstSlashIndex + 1)
                    pre + '\n' + post
                } else name
            }
    }

    @Serializable
    data class Leader(
        @SerialName("Name")
        val name: String?,
        @SerialName("Title")
        val title: String?,
        @SerialName("PhoneNumber")
        val phoneNumber: String?,
        @SerialName("Email")
        val email: String?,
        @SerialName("AvatarUrl")
        val avatarUrl: String?,
    )

    @Serializable
    data class ResourceCategory(
        @SerialName("Title")
        val title: String?,
        @SerialName("Resources")
        val resources: List<Resource>,
    )

    @Serializable
    data class Resource(
        @SerialName("Title")
        val title: String?,
        @SerialName("Url")
        val url: String?,
    )
}
