/*
 * Holds one scheduling RSVP decoded from JSON with kotlinx.serialization, mapping capitalized JSON
 * keys to properties and working out from the status text whether an answer is still awaited.
 */
package church.life.lccommon.network.rock.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is non-null with no default, so decoding fails when any key is missing or null.
 */
@Serializable
data class RockRsvp(
    @SerialName("Ministry") val ministry: String,
    @SerialName("Role") val role: String,
    @SerialName("Person") val person: RockPerson,
    @SerialName("SchedulingPerson") val schedulingPerson: RockPerson,
    @SerialName("Status") val status: String,

    @SerialName("ViewUrlWebView") val url: String,
    @SerialName("AcceptUrlWebView") val acceptUrl: String,
    @SerialName("DeclineUrlWebView") val declineUrl: String,
) {
    /**
     * Any status other than exactly "Yes" or "No" counts as pending, so "yes" or an empty string
     * gives true.
     */
    val isPending: Boolean
        get() = status !in listOf("Yes", "No")

    @Serializable
    data class Schedule(
        @SerialName("Name") val name: String
    )
}
