/*
 * Models one playable media entry: audio, video, download, thumbnail and share links, a release
 * date, an optional preformatted text field and attached resources. The entry is decoded and
 * encoded with kotlinx.serialization. Its identity rests on the id alone, so equality and hashing
 * ignore every other field. A reserved id marks a promo entry. Three fixed sample entries are
 * built through companion extensions and passed positionally in constructor order.
 */
package church.life.lccommon.model.media

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization treats every property with a default as optional input, but resources has
 * no default, so decoding fails when it is absent. dateReleased is read and written as an ISO-8601
 * date such as "2023-07-21". titleWithPart has only a getter, so it takes its value from part and
 * title on each read: part "2" with title "Unstoppable" gives "2. Unstoppable". A null part gives
 * the bare title, while an empty part still yields ". " before the title.
 */
@Serializable
data class MediaItem(
    val id: String,
    val title: String,
    val collectionId: String? = null,
    val speakerId: String? = null,
    val part: String? = null,

    val platformId: String? = null,
    val youtubeId: String? = null,

    @Serializable(with = LocalDateIso8601Serializer::class)
    val dateReleased: LocalDate? = null,
    val talkItOverFormatted: String? = null,

    val slug: String? = null,
    val headline: String? = null,

    val audioStreamUrl: String? = null,
    val audioDownloadUrl: String? = null,
    val videoStreamUrl: String? = null,
    val videoDownloadUrl: String? = null,
    val thumbnailUrl: String? = null,
    val shareableUrl: String? = null,

    val resources: List<MediaResource>
) {

    // Computed on access so it is not part of the serialized form
    val titleWithPart: String
        get() = part?.let { "${it}. $title" } ?: title

    /**
     * Only the id decides whether an entry is a promo. An entry whose id is "-1" counts as a promo
     * whatever its title or URLs hold.
     */
    fun isPromo() = id == PROMO_MEDIA_ITEM_ID

    // Items are identified by id only
    override fun equals(other: Any?): Boolean {
        // The safe cast turns null or any non-MediaItem into null. Since id is a non-null String,
        // that comparison is false. This replaces the data-class equality, so copy(title = "x")
        // still equals the original, and two items with the same id but different URLs are treated
        // as one in lists, sets and maps.
        return (other as? MediaItem)?.id == this.id
    }

    /**
     * This must stay in step with equals. Two items with equal ids then land in the same HashSet
     * or HashMap bucket and are deduplicated there.
     */
    override fun hashCode(): Int {
        // Hashing only the id means changing any other field through copy() leaves the hash, and
        // any hashed-collection membership, unchanged.
        return id.hashCode()
    }

    /**
     * The companion is what the getMocked extensions attach to, so they are called as
     * MediaItem.getMocked1() and so on.
     */
    companion object {
        /**
         * Being const, this value is inlined at compile time wherever it is referenced. isPromo
         * compares ids against it.
         */
        const val PROMO_MEDIA_ITEM_ID = "-1"

    }

}

/**
 * Arguments run in constructor order: id, title, collectionId, speakerId, part, platformId,
 * youtubeId, dateReleased, talkItOverFormatted, slug, headline, the four audio and video URLs,
 * thumbnailUrl, shareableUrl, resources. This sample has audio only and no resources, and its
 * titleWithPart is "2. Unstoppable". Each call builds a new instance, but all of them compare
 * equal by id.
 */
fun MediaItem.Companion.getMocked1() = MediaItem(
    "ec158074-3a51-48c7-8784-dab5b85743aa",
    "Unstoppable",
    "a039c6a8-4437-4851-aac1-7c6b03e1dfdd",
    null,
    "2",
    "35dbb413-95b3-4d9e-9bc8-5eedb429c5b6",
    null,
    LocalDate.parse("2023-07-21"),
    null,
    "unstoppable",
    null,
    "https://stream.media.example/worship/sing-as-one/unstoppable_,320k,256k,128k,master.m3u8",
    "https://download.media.example/worship/sing-as-one/unstoppable_320k.mp3",
    null,
    null,
    null,
    "https://www.media.example/worship/sing-as-one/unstoppable/",
    emptyList(),
)

/**
 * This sample shares collectionId, platformId and release date with getMocked1 but has its own id,
 * so the two never compare equal. Its part "4" gives a titleWithPart of "4. Magnify".
 */
fun MediaItem.Companion.getMocked2() = MediaItem(
    "0c1b2745-a99b-469b-be92-cea603987437",
    "Magnify",
    "a039c6a8-4437-4851-aac1-7c6b03e1dfdd",
    null,
    "4",
    "35dbb413-95b3-4d9e-9bc8-5eedb429c5b6",
    null,
    LocalDate.parse("2023-07-21"),
    null,
    "magnify",
    null,
    "https://stream.media.example/worship/sing-as-one/magnify_,320k,256k,128k,master.m3u8",
    "https://download.media.example/worship/sing-as-one/magnify_320k.mp3",
    null,
    null,
    null,
    "https://www.media.example/worship/sing-as-one/magnify/",
    emptyList(),
)

/**
 * This is the only sample that fills youtubeId, the preformatted text, headline, both video URLs,
 * thumbnailUrl and a single MediaResource. That makes it the one to use when code paths need video
 * or resources. Its part "4" gives a titleWithPart of "4. Finding Hope When Life Is Hard".
 */
fun MediaItem.Companion.getMocked3() = MediaItem(
    "50842da0-0b41-4944-9226-3e07680389d9",
    "Finding Hope When Life Is Hard",
    "d3c74f4c-93c9-428a-8e59-0b5cd05c14af",
    null,
    "4",
    "35dbb413-95b3-4d9e-9bc8-5eedb429c5b6",
    "SWlCPlAy108",
    LocalDate.parse("2025-04-18"),
    "\"<h1><strong>The Creed</strong></h1>\\n\\n<h2><strong>Finding Hope When Life Is Hard</strong></h2>\\n\\n<h3>Encuentra esta gui\u0301a en espan\u0303ol: <a href=\"https://www.media.example/notas/\" target=\"_blank\">www.media.example/notas</a>&nbsp;</h3>\\n\\n<h3>&nbsp;</h3>\\n\\n<h3><strong>Message Summary</strong></h3>\\n\\n<p>This week, we remember the impact and significance of Jesus&rsquo; death and resurrection as we celebrate Easter.</p>\\n\\n<p>If life feels chaotic or confusing, you can have hope that Jesus is with you&mdash;and He understands.</p>\\n\\n<h3><strong>Key Scripture</strong></h3>\\n\\n<p><em>For everyone has sinned; we all fall short of God&rsquo;s glorious standard. Yet God, in his grace, freely makes us right in his sight. He did this through Christ Jesus when he freed us from the penalty for our sins. For God presented Jesus as the sacrifice for sin. ... </em><br />\\n<a href=\"https://www.bible.com/bible/116/ROM.3.23-25\" target=\"_blank\">Romans 3:23-25 NLT</a></p>\\n\\n<p><em>But he was pierced for our transgressions, he was crushed for our iniquities; the punishment that brought us peace was on him, and by his wounds we are healed. </em><br />\\n<a href=\"https://www.bible.com/bible/111/ISA.53.5\" target=\"_blank\">Isaiah 53:5 NIV</a></p>\\n\\n<h3><strong>Additional Scriptures</strong></h3>\\n\\n<ul>\\n\t<li><a href=\"https://www.bible.com/bible/111/1pe.1.3-4\" target=\"_blank\">1 Peter 1:3-4 NIV</a></li>\\n\t<li><a href=\"https://www.bible.com/bible/116/1PE.3.18-20\" target=\"_blank\">1 Peter 3:18-20 NLT</a></li>\\n\t<li><a href=\"https://www.bible.com/bible/111/REV.1.18\" target=\"_blank\">Revelation 1:18 NIV</a></li>\\n\t<li><a href=\"https://www.bible.com/bible/116/HEB.10.11-12\" target=\"_blank\">Hebrews 10:11-12 NLT</a></li>\\n</ul>\\n\\n<h3><strong>Learn more about the Apostles&rsquo; Creed</strong></h3>\\n\\n<p>Read a line-by-line explanation of the Apostles&rsquo; Creed at: <a href=\"http://links.media.example/thecreed\" target=\"_blank\">links.media.example/thecreed</a>&nbsp;</p>\\n\\n<h3><strong>Start talking.</strong> Find a conversation starter for your group.</h3>\\n\\n<ul>\\n\t<li>Share a favorite Easter memory, or something you enjoyed about celebrating Easter this year.</li>\\n</ul>\\n\\n<h3><strong>Start thinking.</strong> Ask a question to get your group thinking.</h3>\\n\\n<ul>\\n\t<li>Did you have any expectations for God going into Easter? Do you have any new perspectives now?</li>\\n\t<li>Read <strong>Romans 3:23-25 </strong>and <strong>Isaiah 53:5</strong>. How have you experienced grace and healing through Jesus?</li>\\n</ul>\\n\\n<h3><strong>Start sharing.</strong> Choose a question to create openness.</h3>\\n\\n<ul>\\n\t<li>Share about a time when you felt stuck in a situation that felt urgent or heavy. How did you experience God during that time, and how can that encourage you the next time you experience trials?</li>\\n\t<li>Are you currently experiencing something challenging? Talk about it openly and spend time praying together.</li>\\n</ul>\\n\\n<h3><strong>Start praying.</strong> Be bold and pray with power.&nbsp;</h3>\\n\\n<p style=\"margin-left:40px\"><em>Heavenly Father, we believe that Jesus was crucified, died, and rose again. Thank You that, through His sacrifice, we are made whole and complete. We don&rsquo;t take this gift lightly. Please help us to experience full life in light of Jesus&rsquo; resurrection. In Jesus&rsquo; name, amen.</em></p>\\n\\n<h3><strong>Start doing.</strong> Commit to a step and live it out this week.</h3>\\n\\n<ul>\\n\t<li>Make it a habit to pray for one another throughout the week. You might pair up with someone else in your LifeGroup or share requests in a group chat.</li>\\n\t<li>Start the Bible Plan <em>The Easter Story</em> using Plans With Friends: <a href=\"http://links.media.example/easterstory\" target=\"_blank\">links.media.example/easterstory</a></li>\\n\t<li>Consider how you could love others by serving on the weekend (<a href=\"https://www.media.example/serving/?__hstc=YOUR_TRACKING_ID&amp;__hssc=YOUR_SESSION_ID&amp;__hsfp=YOUR_FINGERPRINT_ID\" target=\"_blank\">www.media.example/serving</a>)&nbsp;or with a Local Mission Partner (<a href=\"https://www.media.example/missions/loc\"\t0x0000000115a47ca0",
    "finding-hope-when-life-is-hard",
    "When it feels like the weight of the world is on your shoulders, you might find yourself feeling hopeless. But what if Easter could mean something real\u2014for you? There\u2019s a powerful hope that\u2019s still true today. See how it can change everything for you.",
    "https://stream.media.example/sermon/the-creed/finding-hope-when-life-is-hard_audio.m3u8",
    "https://download.media.example/sermon/the-creed/finding-hope-when-life-is-hard_audio.mp4",
    "https://stream.media.example/sermon/the-creed/finding-hope-when-life-is-hard_,240p,1080p,720p,480p,144p,master.m3u8?subtitles=eng",
    "https://download.media.example/sermon/the-creed/finding-hope-when-life-is-hard_720p.mp4",
    "https://images.media.example/lc-site/Media/Weekend-Messages/the-creed/LC_TheCreed_YouTube_Image_WK4_A.jpg",
    "https://www.media.example/media/messages/the-creed/finding-hope-when-life-is-hard/",
    listOf(
        MediaResource(
            label = "Message Notes",
            url = "https://www.bible.com/events/49421245",
        )
    ),
)
