/*
 * Turns an incoming media deep-link URI into an Intent for one media screen, shows a spinner while
 * it works, then finishes. onCreate passes the launching intent's data URI to handleMediaUri,
 * which runs getIntentForMedia in a coroutine. getIntentForMedia picks a route by how many path
 * segments the URI has. Each helper first awaits a load event on the shared AppViewModel.model and
 * then reads stateFlow.value once, so it sees whatever state is present when that suspend call
 * returns. Lookups that find nothing fall back to broader screens, ending at the all-media screen.
 */
package church.life.app.ui.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.model.media.MediaType
import church.life.lccommon.viewmodel.events.onAllMediaCollectionAppear
import church.life.lccommon.viewmodel.events.onMediaCollectionAppear
import kotlinx.coroutines.launch

/**
 * Activity that routes a media URI to the appropriate Media screen based on the media type and slugs.
 */
class MediaRouterActivity : BaseAppCompatActivity() {

    private fun handleMediaUri(mediaUri: Uri?) {
        // A missing URI skips the lookup entirely and opens the all-media screen straight away.
        if (mediaUri == null) {
            // Fallback to all media if a problem occurs
            Intents.startActivity(this, Intents.toMedia(this))
            finish()
            return
        }
        // Runs in lifecycleScope because the lookups suspend. If the activity is destroyed first,
        // the coroutine is cancelled and no screen is started. finish() comes after the start so
        // the router leaves the back stack.
        lifecycleScope.launch {
            val intent = getIntentForMedia(this@MediaRouterActivity, mediaUri)
            Intents.startActivity(this@MediaRouterActivity, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Routing starts before setContent, so the spinner is on screen while the coroutine
        // resolves the target.
        handleMediaUri(intent?.data)
        setContent {
            WaitingLayout()
        }
    }

    companion object {
        /**
         * The listed slugs match case-sensitively, and three aliases share LEADERSHIP_PODCAST. Any
         * other slug is lowercased and compared with each MediaType's slug, so "Stories" still
         * resolves via that search. Returns null when nothing matches.
         */
        private fun convertToMediaTypeOrNull(slug: String): MediaType? {
            return when (slug) {
                "stories" -> MediaType.STORIES
                "early-childhood" -> MediaType.EARLY_CHILDHOOD
                "messages" -> MediaType.MESSAGES
                "podcast", "leadershippodcast", "leadership" -> MediaType.LEADERSHIP_PODCAST
                else -> MediaType.entries.find { mt -> mt.slug == slug.lowercase() }
            }
        }

        private suspend fun getIntentForMediaTypeAndSlug(
            context: Context,
            mediaType: MediaType,
            slug: String
        ): Intent? {
            // Loads every collection of the type before reading state, so the slug lookups below
            // can see them.
            AppViewModel.model.onAllMediaCollectionAppear(mediaType)
            val state = AppViewModel.model.stateFlow.value
            // Look for a collection with a matching slug used in the path segments
            val collection = state.media.collection(slug)
            val item = state.media.item(slug)
            // The same slug is tried as both an item and a collection, and an item wins. For
            // /media/messages/foo, an item "foo" opens its player even when no collection "foo"
            // exists.
            return when {
                item != null -> getIntentForMediaItem(context, item, collection)
                collection != null -> getIntentForMediaCollection(context, collection)
                else -> null
            }
        }

        private suspend fun getIntentForMediaCollectionAndMediaItemSlug(
            context: Context,
            collectionSlug: String,
            itemSlug: String?
        ): Intent? {
            // Loads the collection by slug rather than by id, matching how it is looked up just
            // below.
            AppViewModel.model.onMediaCollectionAppear(collectionSlug, bySlug = true)
            val state = AppViewModel.model.stateFlow.value
            val collection = state.media.collection(collectionSlug)
            // A null itemSlug yields no item, so the collection screen is chosen.
            val item = itemSlug?.let { state.media.item(it) }
            return when {
                // An item found without its collection is not opened. The result is null and the
                // caller falls back.
                collection != null && item != null -> {
                    getIntentForMediaItem(context, item, collection)
                }
                collection != null -> getIntentForMediaCollection(context, collection)
                else -> null
            }
        }

        private suspend fun getIntentForMediaType(context: Context, mediaType: MediaType): Intent? {
            AppViewModel.model.onAllMediaCollectionAppear(mediaType)
            val collections = AppViewModel.model.stateFlow.value.media.collections(mediaType)
            // With nothing loaded, it still opens the type's collection list using the type slug.
            return if (collections.isNotEmpty()) {
                getIntentForMediaCollections(context, collections)
            } else {
                // If no collections are available, default to media type slug
                Intents.toAllMediaCollection(context, mediaType.slug)
            }
        }

        private fun getIntentForMediaCollections(
            context: Context,
            collections: List<MediaCollection>
        ): Intent? {
            // This is designed to return the first media collection, or the slug for the collection type if there is more than one
            return if (collections.isNotEmpty()) {
                val firstCollection = collections.first()
                val hasOneOrLess = collections.size == 1
                // Only a lone collection whose type has no nested collections opens directly. Two
                // MESSAGES collections give toAllMediaCollection with the messages type slug
                // instead.
                if(hasOneOrLess && !firstCollection.type.hasMediaCollections) {
                    getIntentForMediaCollection(context, firstCollection)
                } else {
                    // Default to first media collection's type
                    Intents.toAllMediaCollection(context, firstCollection.type.slug)
                }
            } else {
                null
            }
        }

        private suspend fun getIntentForCollectionSlug(context: Context, slug: String): Intent {
            // Loads by slug before the lookup so a known collection can be opened by its id.
            AppViewModel.model.onMediaCollectionAppear(slug, bySlug = true)
            val collection = AppViewModel.model.stateFlow.value.media.collection(slug)
            return if (collection != null) {
                getIntentForMediaCollection(context, collection)
            } else {
                // An unknown slug is passed as-is to the detail screen in place of an id.
                Intents.toMediaCollectionDetail(context, slug)
            }
        }

        private fun getIntentForMediaCollection(
            context: Context,
            collection: MediaCollection
        ): Intent {
            // Album-type collections get the album screen, and all other types the generic
            // collection detail.
            return if (collection.type.isAlbum()) {
                Intents.toAlbumDetail(context, collection.id)
            } else {
                Intents.toMediaCollectionDetail(context, collection.id)
            }
        }

        private fun getIntentForMediaItem(
            context: Context,
            item: MediaItem,
            collection: MediaCollection?
        ): Intent {
            // Items in album collections open the audio player. Everything else, including items
            // with no collection, opens the video player.
            if (collection?.type?.isAlbum() == true) {
                return Intents.toMediaItemAudio(context, collection.id, item.id)
            }
            // Without a collection, the item's own collectionId is used.
            val collectionId = collection?.id ?: item.collectionId
            return Intents.toMediaItemVideo(context, collectionId, item.id)
        }

        suspend fun getIntentForMedia(context: Context, mediaUri: Uri): Intent {
            // Segment 0 is never inspected. For a path /media/messages, the segments are "media"
            // and "messages", so the count is 2.
            val pathSegments = mediaUri.pathSegments
            val routeSegments = pathSegments.size
            // Any null from a branch, and any segment count other than 2 to 4, ends in the
            // trailing fallback to all media.
            return when (routeSegments) {
                2 -> {
                    // /media/[media-collection-slug]
                    val mediaType = convertToMediaTypeOrNull(pathSegments[1])
                    if (mediaType != null) {
                        // the slug is a media type
                        getIntentForMediaType(context, mediaType)
                    } else {
                        // Not a type, so the segment is treated as a collection slug, which always
                        // yields an intent.
                        getIntentForCollectionSlug(context, pathSegments[1])
                    }
                }
                3 -> {
                    // /media/[media-type]/[item-slug]
                    val mediaType = convertToMediaTypeOrNull(pathSegments[1])
                    // If the third segment matches neither an item nor a collection, the type's
                    // collection listing is shown.
                    if (mediaType != null) {
                        // the slug is a media type
                        getIntentForMediaTypeAndSlug(context, mediaType, pathSegments[2])
                            ?: getIntentForMediaType(context, mediaType)
                    } else {
                        // /media/[media-collection-slug]/[media-item-slug]
                        getIntentForMediaCollectionAndMediaItemSlug(
                            context,
                            pathSegments[1],
                            pathSegments[2]
                        )
                    }
                }
                // The type segment is only used when the collection and item lookup returns null.
                // If it is not a recognised type, the result stays null and falls through to all
                // media.
                4 -> {
                    // /media/[media-type]/[media-collection-slug]/[media-item-slug]
                    getIntentForMediaCollectionAndMediaItemSlug(
                        context,
                        pathSegments[2],
                        pathSegments[3]
                    )
                        ?: convertToMediaTypeOrNull(pathSegments[1])?.let { mediaType ->
                            getIntentForMediaType(
                                context,
                                mediaType
                            )
                        }
                }
                else -> null
            } ?: Intents.toMedia(context) // Fallback to all media for unsupported paths
        }

    }
}

/** A centred spinner while the target screen is looked up. */
@Composable
fun WaitingLayout() {
    // The theme wraps the box so the canvas and icon colours come from LifeChurchTheme.
    LifeChurchTheme {
        // Centres the 48dp spinner horizontally on the primary canvas colour.
        Box(Modifier.fillMaxWidth().background(LifeChurchTheme.colors.canvas.primary), Alignment.Center) {
            CircularProgressIndicator(Modifier.size(48.dp), LifeChurchTheme.colors.icons.secondary)
        }
    }
}
