/*
 * Lists the media categories and gives each one fixed display flags, plus a parser from loosely
 * formatted type strings. Each flag is a computed getter built from a `when` over `this`, so there
 * is no shared state and no call order to follow. Most flags use `when` as an expression with
 * every constant named and no `else`, so a new constant will not compile until each of those
 * blocks places it. The companion `from` turns incoming strings into a constant, and falls back to
 * MESSAGES for any string it does not recognise.
 */
package church.life.lccommon.model.media

/**
 * Kinds of media content, each with a display label and a URL slug.
 */
enum class MediaType(
    val label: String,
    val slug: String,
) {
    MESSAGES("Messages", "sermon"),
    WORSHIP("Worship", "worship"),
    LIFEGROUPS("LifeGroups", "lifegroups"),
    STORIES("Stories", "story"),
    LEADERSHIP_PODCAST("Leadership Podcast", "leadership"),
    SWITCH("Switch", "switch"),
    LOOP("Loop", "loop"),
    KONNECT("Konnect", "konnect"),
    CROSSTOWN("Crosstown", "crosstown"),
    EARLY_CHILDHOOD("Early Childhood", "earlychildhood"),
    ;

    /**
     * True for five of the ten constants: MESSAGES, WORSHIP, LIFEGROUPS, SWITCH and LOOP.
     */
    val hasMediaCollections: Boolean
        get() {
            return when (this) {
                MESSAGES,
                WORSHIP,
                LIFEGROUPS,
                SWITCH,
                LOOP,
                    -> true

                STORIES,
                LEADERSHIP_PODCAST,
                KONNECT,
                CROSSTOWN,
                EARLY_CHILDHOOD,
                    -> false
            }
        }

    /**
     * Only LEADERSHIP_PODCAST gets "Ep."; every other constant gets "Part", including any constant
     * added later, because this check has no exhaustive `when`.
     */
    val partDesignator: String
        get() = if (this == LEADERSHIP_PODCAST) "Ep." else "Part"

    /**
     * LEADERSHIP_PODCAST is the only constant that returns true.
     */
    val showHeroImage: Boolean
        get() {
            return when (this) {
                MESSAGES,
                WORSHIP,
                LIFEGROUPS,
                STORIES,
                SWITCH,
                LOOP,
                KONNECT,
                CROSSTOWN,
                EARLY_CHILDHOOD,
                    -> false

                LEADERSHIP_PODCAST -> true
            }
        }

    /**
     * True only for MESSAGES, LIFEGROUPS and SWITCH.
     */
    val showNextStep: Boolean
        get() {
            return when (this) {
                MESSAGES,
                LIFEGROUPS,
                SWITCH,
                    -> true

                WORSHIP,
                STORIES,
                LEADERSHIP_PODCAST,
                LOOP,
                KONNECT,
                CROSSTOWN,
                EARLY_CHILDHOOD,
                    -> false
            }
        }

    /**
     * True only for MESSAGES and LEADERSHIP_PODCAST, which `partDesignator` labels "Part" and
     * "Ep." respectively.
     */
    val showPartNumberOnMedia: Boolean
        get() {
            return when (this) {
                MESSAGES,
                LEADERSHIP_PODCAST,
                    -> true

                WORSHIP,
                STORIES,
                LOOP,
                SWITCH,
                LIFEGROUPS,
                KONNECT,
                CROSSTOWN,
                EARLY_CHILDHOOD,
                    -> false
            }
        }

    fun isAlbum() = this == WORSHIP
    fun isMessages() = this == MESSAGES

    companion object {

        /**
         * Lowercases the input before matching, so "LC:CollectionWorship" matches
         * "lc:collectionworship" and returns WORSHIP. Every constant's slug is among the accepted
         * strings, so from(t.slug) returns t for each constant t. Any string that matches nothing,
         * such as a misspelling, returns MESSAGES and never throws.
         */
        fun from(type: String): MediaType {
            return when (type.lowercase()) {
                "weekend_message",
                "sermon",
                "messages",
                "lc:collectionweekendmessage",
                    -> MESSAGES

                "stories",
                "story",
                "lc:collectionstories",
                    -> STORIES

                "konnect",
                "lc:collectionkonnect",
                    -> KONNECT

                "crosstown",
                "lc:collectioncrosstown",
                    -> CROSSTOWN

                "worship",
                "lc:collectionworship",
                    -> WORSHIP

                "switch",
                "lc:collectionswitch",
                    -> SWITCH

                "life_groups",
                "lifegroups",
                "lc:collectionlifegroups",
                    -> LIFEGROUPS

                "podcast",
                "leadership",
                "leadership_podcast",
                "leadershippodcast",
                "lc:collectionpodcast",
                    -> LEADERSHIP_PODCAST

                "loop",
                "lc:collectionloop",
                    -> LOOP

                "early_childhood",
                "earlychildhood",
                "early-childhood",
                "lc:collectionearlychildhood",
                    -> EARLY_CHILDHOOD

                else -> MESSAGES
            }
        }
    }
}
