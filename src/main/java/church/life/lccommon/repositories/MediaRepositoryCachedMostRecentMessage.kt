/*
 * Caches the single newest message as a one-item list under the MediaItem class name, using the
 * same lock, table and freshness check as the other cached lookups. When the cache is stale, empty
 * or forced, it fetches one message and looks up the media collection named in the message's path.
 * It converts the message with that collection's id and rewrites the cached row. Request failures
 * here fall back to the cached list instead of throwing.
 */
package church.life.lccommon.repositories

import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.persistence.fetchListMapper
import church.life.lccommon.persistence.updatedMapper
import church.life.lccommon.network.magnoliacms.model.toMediaCollection
import church.life.lccommon.network.magnoliacms.model.toMediaItem
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until

public suspend fun MediaRepository.cachedMostRecentMessage(
    key: String?,
    expiresInSeconds: Int,
    forceRefresh: Boolean = false,
): List<MediaItem> {
    // Callers passing the same non-null key share this lock whatever type they cache. The lock is
    // held through the refetch and the rewrite.
    val mutex = ObjectStore.mutexMap.getOrPut(key ?: MediaItem::class.simpleName ?: "NO_CLASS", Mutex())
    return mutex.withLock {
        val mediaItemString: String? =
            ObjectStore
                .database.serializedObjectQueries
                .select<String>(
                    className = MediaItem::class.simpleName ?: "NO_CLASS",
                    key = key,
                    mapper = fetchListMapper(),
                )
                .executeAsList()
                .getOrNull(0)
        // A decode failure is treated as an empty cache, which forces a refetch.
        val mediaItems: List<MediaItem> =
            try {
                if (mediaItemString != null) {
                    ObjectStore.json.decodeFromString(
                        deserializer = ListSerializer(serializer<MediaItem>()),
                        string = mediaItemString,
                    )
                } else {
                    emptyList()
                }
            } catch (ex: Exception) {
                // Cached object is not the right type.
                emptyList()
            }
        val updated =
            ObjectStore.database.serializedObjectQueries
                .select(
                    className = MediaItem::class.simpleName ?: "NO_CLASS",
                    key = key,
                    mapper = updatedMapper(),
                )
                .executeAsList()
                .getOrNull(0)
        // Fresh only when a stored timestamp is less than expiresInSeconds old. A missing
        // timestamp counts as stale.
        val hour = updated?.let {
            val updatedDate = updated.let { Instant.fromEpochSeconds(it, 0) }
            updatedDate.until(Clock.System.now(), DateTimeUnit.SECOND) < expiresInSeconds
        } ?: false
        if (
            mediaItems.isNotEmpty() &&
            hour &&
            !forceRefresh
        ) {
            mediaItems
        } else {
            // Only the newest message is requested. A failed request, or one with no message,
            // keeps the cache and returns the cached list.
            val mediaItem = cmsApiClient.getMessages(1).getOrNull()?.results?.firstOrNull() ?: return@withLock mediaItems
            // Second non-empty path segment: a path "/x/y/z" splits to x, y, z and yields y. A
            // path with fewer than two segments gives null.
            val segment =
                mediaItem
                    ?.path
                    ?.split("/")
                    ?.filter { it.isNotEmpty() }
                    ?.getOrNull(1)
            // Null when there is no segment or when the collection request fails or returns
            // nothing. The message is then converted with a null collection id.
            val mediaCollection =
                segment?.let {
                    cmsApiClient.getMediaCollection(ref = segment).getOrNull()?.results?.firstOrNull()?.toMediaCollection()
                }
            // Holds the list to cache and return: one item, or empty if conversion yields null.
            val mediaItemString =
                mediaItem
                    ?.toMediaItem(mediaCollection?.id)
                    ?.let {
                        listOf(it)
                    }
                    ?: emptyList()
            val queries = ObjectStore.database.serializedObjectQueries
            // The cache is rewritten on every refetch that brings a message. The list is returned
            // even if the insert fails.
            queries.transaction {
                // Deleting before inserting keeps at most one row per class and key, which the
                // first-row reads above rely on.
                queries.delete(
                    className = MediaItem::class.simpleName ?: "NO_CLASS",
                    key = key,
                )
                val value = Json.encodeToString(
                    serializer = ListSerializer(serializer<MediaItem>()),
                    value = mediaItemString,
                )
                try {
                    // Insert the new value:
                    queries.insert(
                        className = MediaItem::class.simpleName ?: "NO_CLASS",
                        key = key,
                        value_ = value,
                        createdAt = Clock.System.now().epochSeconds,
                    )
                } catch (ex: Exception) {
                    // The cache stays cleared if the insert fails.
                }
            }
            mediaItemString
        }
    }
}
