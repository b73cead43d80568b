/*
 * Models a location record read from JSON with kotlinx.serialization, mapping wire keys such as
 * legacyId and rockGuid onto Kotlin property names. Nested classes mirror the nested JSON objects:
 * address, phase, event times and a chain of wrappers around a special event. Computed properties
 * flatten that chain and the event-time arrays, turning a null at any level into null or an empty
 * list. The special event's event field goes through a custom serializer that accepts a string in
 * place of an object.
 */
package church.life.lccommon.network.magnoliacms.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * campusCode has no default, so decoding fails when it is absent; every other top-level field
 * falls back to null.
 */
@Serializable
data class MagnoliaCmsLocation(
    @SerialName("legacyId") val id: String? = null,
    @SerialName("rockGuid") val guid: String? = null,
    @SerialName("name") val name: String? = null,
    @SerialName("phase") val phase: Phase? = null,
    @SerialName("phone") val phone: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("slug") val slug: String? = null,
    @SerialName("campusCode") val campusCode: String,
    @SerialName("campusImage_public") val campusImage: String? = null,
    @SerialName("pastorImage_public") val pastorImage: String? = null,
    @SerialName("additionalInfo") val additionalInfo: String? = null,
    @SerialName("facebook") val facebookId: String? = null,
    @SerialName("instagram") val instagramId: String? = null,
    @SerialName("displayAddress") val displayAddress: String? = null,
    @SerialName("primaryAddress") val address: PrimaryAddress? = null,
    @SerialName("pastorName") val pastorName: String? = null,
    @SerialName("hasSpecialEvent") val hasSpecialEvent: HasSpecialEvent? = null,
    @SerialName("eventTimes") val eventTimes: MagnoliaArray<EventTime>? = null
) {
    @Serializable
    data class Phase(
        @SerialName("field") val field: String? = null
    )
    /**
     * latitude and longitude have no defaults, so an address object missing either one fails to
     * decode.
     */
    @Serializable
    data class PrimaryAddress(
        @SerialName("street1") val street1: String? = null,
        @SerialName("street2") val street2: String? = null,
        @SerialName("cityOrTown") val cityOrTown: String? = null,
        @SerialName("state") val state: String? = null,
        @SerialName("zip") val zip: String? = null,
        @SerialName("latitude") val latitude: String,
        @SerialName("longitude") val longitude: String
    )
    @Serializable
    data class EventTime(
        @SerialName("time") val time: String,
        @SerialName("dow") val dow: String? = null,
        @SerialName("date") val date: String? = null,
        @SerialName("title") val title: String? = null
    )

    /**
     * A null eventTimes yields an empty list, so callers can iterate without a null check.
     */
    val eventTimesList: List<EventTime>
        get() = eventTimes?.entries ?: emptyList()

    @Serializable
    data class HasSpecialEvent(
        @SerialName("field") val field: String? = null,
        @SerialName("specialEvent") val specialEvent: SpecialEvent? = null
    )

    /**
     * Only the specialEvent0 key is modeled here.
     */
    @Serializable
    data class SpecialEvent(
        @SerialName("specialEvent0") val specialEvent0: SpecialEventDetails? = null
    )

    @Serializable
    data class SpecialEventDetails(
        @SerialName("event") @Serializable(with = EventSerializer::class) val event: Event? = null,
        @SerialName("eventTimes") val eventTimes: MagnoliaArray<EventTime>? = null
    )

    /**
     * name, linkText and linkUrl are required, so an event object missing any of them fails to
     * decode.
     */
    @Serializable
    data class Event (
        @SerialName("textColor") val textColor: String? = null,
        @SerialName("label") val label: String? = null,
        @SerialName("name") val name: String,
        @SerialName("bgImage_public") val bgImage: String? = null,
        @SerialName("content") val content: String? = null,
        @SerialName("linkText") val linkText: String,
        @SerialName("featuredImage_public") val featuredImage: String? = null,
        @SerialName("linkUrl") val linkUrl: String
    )

    // A string primitive in place of the event object means no event is set.
    object EventSerializer: KSerializer<Event?> {
        override val descriptor = buildClassSerialDescriptor("event") {}

        // Writes the Event object or a null and never the string form, so a decoded string
        // placeholder is re-encoded as null.
        override fun serialize(encoder: Encoder, value: Event?) {
            encoder.encodeNullableSerializableValue(Event.serializer(), value)
        }

        override fun deserialize(decoder: Decoder): Event? {
            // Reads the raw JsonElement first so its shape can be checked before choosing how to
            // decode, which ties this serializer to a JSON decoder.
            val jsonElement = decoder.decodeSerializableValue(JsonElement.serializer())
            // For example, "event": "" gives null, while an object such as {"name": …} falls
            // through to full decoding.
            return if (jsonElement is JsonPrimitive && jsonElement.isString) {
                null
            } else {
                // Uses a separate Json instance with ignoreUnknownKeys, so extra keys inside the
                // event object are skipped whatever the outer decoder's settings.
                Json {
                    ignoreUnknownKeys = true
                }.decodeFromJsonElement(Event.serializer(), jsonElement)
            }
        }

    }

    /**
     * Follows hasSpecialEvent to specialEvent to specialEvent0; a null at any step gives null.
     */
    val specialEvent: SpecialEventDetails?
        get() = hasSpecialEvent?.specialEvent?.specialEvent0

    val specialEventTimesList: List<EventTime>
        get() = specialEvent?.eventTimes?.entries ?: emptyList()

    /**
     * Is true only when an Event object was decoded; a string placeholder or a missing wrapper
     * gives false.
     */
    val isSpecialEventPublished: Boolean
        get() = specialEvent?.event != null

}
