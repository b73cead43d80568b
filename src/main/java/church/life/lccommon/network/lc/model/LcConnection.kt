/*
 * Models a serializable next-step link (label, icon, colour and optional field descriptors) and
 * turns it into a prefilled URL. Companion getters supply fixed built-in connections. buildUrl
 * fills each known field from the profile user, a location and a referrer.
 */
package church.life.lccommon.network.lc.model

import church.life.lccommon.network.profile.model.ProfileUser
import io.ktor.http.URLBuilder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LcConnection(
    val label: String,
    val slug: String,
    val url: String,
    val icon: String,
    val color: String,
    val fields: List<LcField>? = null,
) {
    /**
     * Each property has a getter, so every read builds a fresh instance rather than returning a
     * shared one.
     */
    companion object {
        val imNew: LcConnection
            get() = LcConnection(
                label = "I’m New",
                slug = "new",
                url = "https://www.sample-org.example/nextsteps/new",
                icon = "https://images.sample-org.example/next-steps/New@3x.png",
                color = "#36D2E8",
            )

        val checkIn: LcConnection
            get() = LcConnection(
                label = "Check In",
                slug = "check-in",
                url = "https://www.sample-org.example/app/check-in",
                icon = "https://images.sample-org.example/next-steps/Check%20In@3x.png",
                color = "#FF6B00",
            )

        val invite: LcConnection
            get() = LcConnection(
                label = "Invite",
                slug = "invite",
                url = "https://www.sample-org.example/app/invite",
                icon = "https://images.sample-org.example/next-steps/Invite@3x.png",
                color = "#1A8CFF",
            )

        val giving: LcConnection
            get() = LcConnection(
                label = "Give",
                slug = "giving",
                url = "https://www.sample-org.example/giving",
                icon = "https://images.sample-org.example/next-steps/Giving@3x.png",
                color = "#35B098",
            )

        val question: LcConnection
            get() = LcConnection(
                label = "Question",
                slug = "question",
                url = "https://www.sample-org.example/nextsteps/question",
                icon = "https://images.sample-org.example/next-steps/Communication@3x.png",
                color = "#0EA9D5",
            )
    }

    /**
     * Builds the connection URL, replacing its query with the parameters mapped from [fields],
     * plus the referrer and an explicit location when given.
     */
    fun buildUrl(user: ProfileUser?, location: String?, referrer: String?): String {
        // An explicit location wins; otherwise the user's preferred campus code is lowercased, so
        // "AUS" becomes "aus".
        val loc = location ?: user?.preferredCampusCode?.lowercase()
        val params = fields?.mapNotNull { field ->
            val key = field.urlParameter
            // The field name chooses the value, while urlParameter supplies the key; unknown
            // names, and user fields when the user is null, add nothing.
            when (field.name) {
                "first_name" -> user?.let { key to it.firstName }
                "last_name" -> user?.let { key to it.lastName }
                "email" -> user?.email?.let { key to it }
                "location" -> loc?.let { key to it }
                "source" -> key to "app"
                else -> null
            }
        }?.toMutableList() ?: mutableListOf()

        if (referrer != null) params.add("referrer" to referrer)
        // The check looks at parameter keys, not field names. A location field sent under a key
        // such as "loc" therefore still lets a second "location" parameter be added.
        if (location != null && params.none { it.first.equals("location", ignoreCase = true) }) {
            params.add("location" to location)
        }

        return URLBuilder(url).apply {
            // Clearing drops any query already in url, so only the built pairs remain, and pairs
            // with a null value are skipped.
            parameters.clear()
            params.forEach { (k, v) -> v?.let { parameters.append(k, it) } }
        }.buildString()
    }

    /**
     * Pairs a field name that buildUrl understands with the query key it is sent under.
     */
    @Serializable
    data class LcField(
        val name: String,
        @SerialName("url_param") val urlParameter: String,
    )
}
