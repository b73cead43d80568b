/*
 * Holds a location record decoded with kotlinx.serialization, with its address and nested event
 * schedules, and derives display text, social links and flags from those raw fields. Every
 * computed property reads only constructor values, so it is recomputed on each access and there is
 * no shared state. isChurchOnline switches the address and name properties to fixed text, and
 * isPreLaunch changes the address lines and next steps.
 */
package church.life.lccommon.model.locations

import church.life.lccommon.extensions.makeLocationCoordinatePair
import church.life.lccommon.network.lc.model.LcConnection
import church.life.lccommon.network.lc.model.usaStateNames
import kotlinx.serialization.Serializable
import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer

@Serializable
data class SharedLocation(
    val id: Int,
    val guid: String?,
    val name: String,
    val phase: String?,
    val phone: String?,
    val email: String,
    val slug: String,
    val campusCode: String,
    val campusImage: String?,
    val pastorImage: String?,
    val facebookId: String?,
    val instagramId: String?,
    val url: String?=null,
    val address: Address,
    val pastorName: String?,
    val events: List<Event>,
) {
    /**
     * All parts are nullable, and latitude and longitude stay as text until locationCoordinate
     * parses them.
     */
    @Serializable
    data class Address(
        val street1: String?,
        val street2: String?,
        val cityOrTown: String?,
        val state: String?,
        val zip: String?,
        val latitude: String?,
        val longitude: String?,
    )

    /**
     * Only the fields with defaults may be missing from the decoded data; the rest must be
     * present, even the nullable ones.
     */
    @Serializable
    data class Event(
        val isSpecial: Boolean,
        val title: String?,
        val descriptionText: String?,
        val textColor: String?,
        val foregroundImage: String? = null,
        val backgroundImage: String? = null,
        val headline: String? = null,
        val buttonText: String? = null,
        val buttonUrl: String? = null,
        val footnotes: List<Footnote>? = null,
        val eventTimes: List<EventTimes>,
    ) {
        @Serializable
        data class Footnote(
            val key: String,
            val message: String
        )

        @Serializable
        data class EventTimes(
            val name: String?,
            val dates: List<Day>,
        ) {
            /**
             * The date is decoded from ISO-8601 text by LocalDateIso8601Serializer and may be
             * absent.
             */
            @Serializable
            data class Day(
                val name: String,
                @Serializable(with = LocalDateIso8601Serializer::class)
                val date: LocalDate? = null,
                val times: List<Time>,
            ) {
                @Serializable
                data class Time(
                    val time: String,
                    val footnote: String?,
                )
            }
        }
    }

    val churchOnlineDescription: String
        get() = "Example Fellowship Online meets anywhere you are with more than 130 services each week."

    /**
     * The interpolated city line is never empty, so the filter can only drop street1. With street1
     * null, city Denver, state CO and zip 80202, the result is the single line "Denver, CO 80202".
     */
    val compactAddress: String
        get() = if (this.isChurchOnline) {
            this.churchOnlineDescription
        } else {
            listOf(
                this.address.street1,
                "${this.address.cityOrTown}, ${this.address.state} ${this.address.zip}"
            )
                .filter { !it.isNullOrEmpty() }
                .joinToString("\n")
        }

    val facebookUrl: String?
        get() = this.facebookId?.let { "https://facebook.com/pg/$it" }

    /**
     * Unlike compactAddress, this also includes street2, but only for locations that are not
     * pre-launch.
     */
    val fullAddress: String
        get() = if (this.isChurchOnline) {
            this.churchOnlineDescription
        } else {
            listOf(
                this.address.street1,
                this.address.street2.takeIf { !this.isPreLaunch },
                "${this.address.cityOrTown}, ${this.address.state} ${this.address.zip}"
            )
                .filter { !it.isNullOrEmpty() }
                .joinToString("\n")
        }

    /**
     * The online campus keeps its bare name, while every other location gets the fixed prefix.
     */
    val fullName: String
        get() = if (this.isChurchOnline) {
            this.name
        } else {
            "Example Fellowship ${this.name}"
        }

    val instagramUrl: String?
        get() = this.instagramId?.let { "https://instagram.com/$it" }

    /**
     * Text that does not parse as a number becomes null before both values are handed to
     * makeLocationCoordinatePair.
     */
    val locationCoordinate: Pair<Double, Double>?
        get() = makeLocationCoordinatePair(
            this.address.latitude?.toDoubleOrNull(),
            this.address.longitude?.toDoubleOrNull(),
        )

    /**
     * Looks the state up in usaStateNames and falls back to the stored text when there is no
     * entry, or to an empty string when the state is null.
     */
    val stateName: String
        get() = this.address.state?.let { usaStateNames[it] ?: it } ?: ""

    // The online campus is identified by the slug "int".
    val isChurchOnline: Boolean
        get() = this.slug.compareTo("int", ignoreCase = true) == 0

    /**
     * Both comparisons are exact and case-sensitive, so "co" does not match.
     */
    val isCpaApplicable: Boolean
        get() = this.address.state == "CO" || this.address.state == "Colorado"

    /**
     * The comparison is exact and case-sensitive.
     */
    val isPreLaunch: Boolean
        get() = this.phase == "pre-launch"

    /**
     * Only the guid decides validity; the other fields are not checked.
     */
    val isValid: Boolean
        get() = this.guid != null

    /**
     * The next steps a location leads with: a pre-launch location offers others than a launched
     * one.
     */
    val primaryNextSteps: List<LcConnection>
        get() = if (isPreLaunch) {
            // Giving appears in both lists, so only the first two steps depend on the phase.
            listOf(LcConnection.imNew, LcConnection.question, LcConnection.giving)
        } else {
            listOf(LcConnection.invite, LcConnection.checkIn, LcConnection.giving)
        }
}
