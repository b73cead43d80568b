/*
 * Holds a deserialized next step and builds its link by appending the user's name, email, campus,
 * a source tag and an optional referrer as query parameters to the stored url.
 */
package church.life.lccommon.model.nextsteps

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.network.profile.model.ProfileUser
import io.ktor.http.URLBuilder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NextStep(
    @SerialName("label")
    val label: String,
    @SerialName("description")
    val descriptionText: String,
    @SerialName("slug")
    val slug: String,
    @SerialName("url")
    val url: String,
    @SerialName("icon")
    val icon: String,
    @SerialName("iconTemplate")
    val iconTemplate: String? = null,
    @SerialName("iosIconTemplate")
    val iosIconTemplate: String? = null,
    @SerialName("color")
    val color: String
) {
    /**
     * Builds the URL that should be used to view this next step.
     */
    fun buildUrl(user: ProfileUser?, location: String?, referrer: String?): String {
        // An explicit location wins and is used as given; otherwise the user's preferred campus
        // code is lowercased, so "NYC" becomes "nyc".
        val campus = location ?: user?.preferredCampusCode?.lowercase()

        // filterNotNull must leave only non-null values, as append below requires; the list is
        // mutable so the referrer can be added.
        val queryParameters = mapOf<String, String?>(
            "FirstName" to user?.firstName,
            "LastName" to user?.lastName,
            "Email" to user?.email,
            "Location" to campus,
            "utm_source" to "app"
        ).filterNotNull()
            .toList()
            .toMutableList()

        if (referrer != null) {
            queryParameters.add("referrer" to referrer)
        }

        return URLBuilder(url)
            .apply {
                // Appending keeps any query parameters already in url rather than replacing
                // same-named ones.
                queryParameters.forEach { (key, value) ->
                    parameters.append(key, value)
                }
            }.buildString()
    }
}
