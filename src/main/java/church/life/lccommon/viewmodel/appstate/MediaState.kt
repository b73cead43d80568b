/*
 * Holds the media portion of app state: collections, items, channel buttons and loading flags.
 * Each list defaults to what `ObjectStore` returns when the state is built, so a new instance
 * starts from the persisted data, and `copy` replaces individual parts. Lookups accept either an
 * id or a slug and return the first match. `items` picks its sort order from the type of the
 * collection it resolves, and `musicChannelButtons` checks that same collection's streaming URLs
 * to choose which buttons to show.
 */
package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.media.MediaType
import church.life.lccommon.model.media.MessageNoteLoadingState
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsChannelButton
import church.life.lccommon.persistence.ObjectStore

data class MediaState(
    val collections: List<MediaCollection> = ObjectStore.fetchList<MediaCollection>(),
    val items: List<MediaItem> = ObjectStore.fetchList<MediaItem>(),
    val mostRecentMessage: MediaItem? = ObjectStore.fetchList<MediaItem>("most_recent_messages").firstOrNull(),
    val channelButtons: List<MagnoliaCmsChannelButton> =
        ObjectStore.fetchList<MagnoliaCmsChannelButton>(),
    val isLoading: Boolean = false,
    val isLoadingLatestMessage: Boolean = true,
    val messageNotesLoadingState: MessageNoteLoadingState = MessageNoteLoadingState.NOT_LOADING,
) {
    fun collection(id: String): MediaCollection? {
        return collections.find { it.id == id || it.slug == id }
    }

    fun collections(type: MediaType): List<MediaCollection> {
        // Newest `startDate` comes first, and collections with the same start date are ordered by
        // id, descending.
        return collections.filter { it.type == type }.sortedWith(compareByDescending(MediaCollection::startDate).thenByDescending(MediaCollection::id))
    }

    val types: List<MediaType>
        get() = listOf(MediaType.MESSAGES, MediaType.WORSHIP, MediaType.LIFEGROUPS, MediaType.STORIES, MediaType.LEADERSHIP_PODCAST, MediaType.SWITCH, MediaType.LOOP, MediaType.KONNECT, MediaType.CROSSTOWN, MediaType.EARLY_CHILDHOOD)

    fun item(id: String): MediaItem? {
        return items.find { it.id == id || it.slug == id }
    }

    fun items(collectionId: String): List<MediaItem> {
        val collection = collection(collectionId)
        // When the collection is unknown, the safe call yields null and the comparison with true
        // fails, so the non-album branch runs. Album tracks are ordered by `part` ascending, and
        // Kotlin's `sortedBy` places null keys first.
        return if (collection?.type?.isAlbum() == true) {
            items.filter { it.collectionId == collection.id }.sortedBy {
                it.part?.toInt()
            }
        } else {
            // When no collection matches, the raw argument is compared with `collectionId`
            // directly. Items are returned newest release first.
            items.filter { it.collectionId == (collection?.id ?: collectionId) }.sortedByDescending { it.dateReleased }
        }
    }

    fun musicChannelButtons(collectionId: String, isDarkMode: Boolean): List<MagnoliaCmsChannelButton> {
        val collection = collection(collectionId)
        // Builds the platform keys for the URLs the collection has set. `appleMusicUrl` and
        // `itunesUrl` both produce "appleMusic". An unknown collection gives an empty list and
        // therefore no buttons.
        val music = listOfNotNull(
            if (collection?.spotifyUrl != null) "spotify" else null,
            if (collection?.appleMusicUrl != null) "appleMusic" else null,
            if (collection?.itunesUrl != null) "appleMusic" else null,
            if (collection?.amazonMusicUrl != null) "amazonMusic" else null,
            if (collection?.pandoraUrl != null) "pandora" else null,
            if (collection?.youtubeUrl != null) "youTube" else null,
            if (collection?.amazonMusicUnlimitedUrl != null) "amazonMusicUnlimited" else null,
        )
        val mode = if (isDarkMode) "darkMode" else "lightMode"
        // Matching is a case-insensitive substring test. For example, with `spotifyUrl` set and
        // `isDarkMode` true, a button named "SpotifyDarkMode" is kept. The key "amazonMusic" also
        // matches names that contain "amazonMusicUnlimited".
        return channelButtons.filter { channelButton ->
            music.any {
                channelButton.name.contains(it, ignoreCase = true) && channelButton.name.contains(
                    mode,
                    ignoreCase = true
                )
            }
        }
    }
}
