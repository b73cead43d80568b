/*
 * Describes one media section, with a few editable fields and display values derived from its
 * MediaType. Only the constructor properties hold state; every other property has a getter and no
 * backing field, so it is recomputed from type on each read and follows any change to the vars.
 * Most of the styling values are fixed per type, and types not listed give null. textBlurb is the
 * one derived value that checks a stored field before falling back to the type.
 */
package church.life.lccommon.model.content

import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaType
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization writes only properties with backing fields, so the derived getters below
 * never appear in the encoded form.
 */
@Serializable
data class MediaContentSection(
    val type: MediaType,
    var heroImageUrl: String? = null,
    internal var description: String? = null,
    var itemsList: List<MediaContentItem> = emptyList(),
    var singleMediaCollection: MediaCollection? = null,
) {
    /**
     * The title is always the type's label; no stored field can override it.
     */
    val title: String
        get() = type.label

    val isAlbum: Boolean
        get() = type.isAlbum()

    val isMessages: Boolean
        get() = type.isMessages()

    val hasMediaCollections: Boolean
        get() = type.hasMediaCollections

    /**
     * Only the six child and worship types and STORIES get a text colour; for example, LIFEGROUPS
     * falls to else and returns null.
     */
    val textColor: String?
        get() = when (type) {
            MediaType.SWITCH, MediaType.LOOP, MediaType.KONNECT,
            MediaType.CROSSTOWN, MediaType.EARLY_CHILDHOOD, MediaType.WORSHIP -> "#FFFFFF"
            MediaType.STORIES -> "#000000"
            else -> null
        }

    /**
     * This pairs with backgroundColor2; for LOOP, KONNECT and CROSSTOWN the two values are the
     * same.
     */
    val backgroundColor1: String?
        get() = when (type) {
            MediaType.STORIES -> "#E0E0E0"
            MediaType.SWITCH -> "#1E1F23"
            MediaType.LOOP -> "#512D6D"
            MediaType.KONNECT -> "#1A2844"
            MediaType.CROSSTOWN -> "#48A7E0"
            MediaType.EARLY_CHILDHOOD -> "#40B4E5"
            MediaType.WORSHIP -> "#3023AE"
            else -> null
        }

    val backgroundColor2: String?
        get() = when (type) {
            MediaType.STORIES -> "#F4F4F4"
            MediaType.SWITCH -> "#000000"
            MediaType.LOOP -> "#512D6D"
            MediaType.KONNECT -> "#1A2844"
            MediaType.CROSSTOWN -> "#48A7E0"
            MediaType.EARLY_CHILDHOOD -> "#A1E3FF"
            MediaType.WORSHIP -> "#C96DD8"
            else -> null
        }

    /**
     * Only KONNECT and CROSSTOWN name a pattern; every other type has no background image.
     */
    val backgroundImage: String?
        get() = when (type) {
            MediaType.KONNECT -> "pattern-konnect"
            MediaType.CROSSTOWN -> "pattern-crosstown"
            else -> null
        }

    /**
     * A blank description counts as absent. For example, description "" with type LOOP returns the
     * LOOP text, while "Hi" returns "Hi" for any type.
     */
    val textBlurb: String?
        get() {
            // If description is provided and not empty, use it.
            if (description?.isNotEmpty() == true) {
                return description
            }
            // Otherwise, use the blurb for the specific type.
            return when (type) {
                // WORSHIP has no default blurb, so it returns null just as unlisted types do.
                MediaType.WORSHIP -> null
                MediaType.LIFEGROUPS -> "We were meant to grow, laugh, and serve together. Here, you’ll find videos and discussion tools to help your LifeGroup connect with God and each other."
                MediaType.STORIES -> "We’re all on a journey together—a journey full of stories. And you’re a part of the Example Church story! Here, you’ll see some amazing ways God is working through your church."
                MediaType.LEADERSHIP_PODCAST -> "Leadership. It’s in your DNA. It’s the way God created you. In this monthly podcast, Pastor Sam will discuss ways you can make the most of your leadership potential."
                MediaType.SWITCH -> "Switch addresses real issues that students face each day. Here, you’ll find messages and clips designed for 6th-12th grade students."
                MediaType.LOOP -> "Stay in the Loop with the same teaching that 4th through 6th graders experience every weekend as they discover who God is and who they are in Him."
                MediaType.KONNECT -> "Kids from 1st through 3rd grade can find videos with the whole Konnect Crew, listen to their favorite songs, and more right here."
                MediaType.CROSSTOWN -> "The Crosstown experience features fun music, video teaching, and activities focused on the Bible and how it applies to our lives."
                MediaType.EARLY_CHILDHOOD -> "Introduce your littlest ones to the wonder and Word of God through age-specific lessons, fun animation, activities, and more."
                else -> null
            }
        }
}
