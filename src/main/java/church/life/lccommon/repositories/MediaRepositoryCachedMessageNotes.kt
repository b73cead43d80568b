/*
 * Serves message notes from a local serialized-object cache and fetches them again from the CMS
 * when needed. Each call holds a per-key coroutine mutex while it reads the cached JSON and the
 * stored timestamp for the MessageNote class name and key. If the cached list is empty or stale,
 * it requests today's notes and converts them. It then replaces the cached row in one transaction
 * before returning the notes.
 */
package church.life.lccommon.repositories

import church.life.lccommon.model.media.MessageNote
import church.life.lccommon.persistence.ObjectStore
import church.life.lccommon.persistence.fetchListMapper
import church.life.lccommon.persistence.updatedMapper
import church.life.lccommon.network.magnoliacms.model.toMessageNotes
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.until

/**
 * Returns the message notes cached under [key], fetching them again from the CMS when the cache
 * is empty, older than [expiresInSeconds], or when [forceRefresh] is set.
 */
public suspend fun MediaRepository.cachedMessageNotes(
    key: String?,
    expiresInSeconds: Int,
    forceRefresh: Boolean = false,
): List<MessageNote> {
    // Callers passing the same non-null key share one lock, whatever type they cache, and a null
    // key falls back to the class name. The lock is held across the read, the fetch and the write,
    // so refreshes for one key cannot interleave.
    val mutex = ObjectStore.mutexMap.getOrPut(key ?: MessageNote::class.simpleName ?: "NO_CLASS", Mutex())
    return mutex.withLock {
        // Only the first matching row is used. With no row the string is null and the decoded list
        // below is empty.
        val messageNotesString: String? =
            ObjectStore.database.serializedObjectQueries
                .select<String>(
                    className = MessageNote::class.simpleName ?: "NO_CLASS",
                    key = key,
                    mapper = fetchListMapper(),
                )
                .executeAsList()
                .getOrNull(0)
        // An empty list, from a missing row or a row that fails to decode, always forces a refetch
        // below.
        val messageNotes: List<MessageNote> =
            try {
                if (messageNotesString != null) {
                    ObjectStore.json.decodeFromString(
                        deserializer = ListSerializer(serializer<MessageNote>()),
                        string = messageNotesString,
                    )
                } else {
                    emptyList()
                }
            } catch (ex: Exception) {
                // Cached object is not the right type, so as if it's not in the cache.
                emptyList()
            }
        val updated =
            ObjectStore.database.serializedObjectQueries.select(
                className = MessageNote::class.simpleName ?: "NO_CLASS",
                key = key,
                mapper = updatedMapper(),
            ).executeAsList().getOrNull(0)
        // True only when a timestamp exists and is younger than expiresInSeconds. A row stored 100
        // seconds ago with expiresInSeconds 3600 gives 100 < 3600, so it counts as fresh. No row
        // gives false.
        val hour = updated?.let {
            val updatedDate: Instant = updated.let { Instant.fromEpochSeconds(it, 0) }
            updatedDate.until(Clock.System.now(), DateTimeUnit.SECOND) < expiresInSeconds
        } ?: false
        if (
            messageNotes.isNotEmpty() &&
            hour &&
            !forceRefresh
        ) {
            messageNotes
        } else {
            // Today's date in the device time zone, in ISO year-month-day form, sent as the query
            // parameter.
            val fetchTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date.toString()
            // When the response has no results list, nothing is written and the cached list is
            // returned, stale or empty.
            val response = this.cmsApiClient.getMessageNotes(today = fetchTime)
            // A reported error reaches the caller and leaves the cache untouched.
            response.errorOrNull()?.let {
                throw it
            }
            (
                response.getOrNull()?.results
                    ?.map {
                        it.toMessageNotes()
                    }
                    ?.also {
                        // do not want to reset the cache if there isn't data...
                        val queries = ObjectStore.database.serializedObjectQueries
                        // Deleting before inserting keeps at most one row per class and key, which
                        // the first-row reads above rely on.
                        queries.transaction {
                            queries.delete(
                                className = MessageNote::class.simpleName ?: "NO_CLASS",
                                key = key,
                            )
                            val value = Json.encodeToString(
                                serializer = ListSerializer(serializer<MessageNote>()),
                                value = it,
                            )
                            try {
                                // Insert the new value:
                                queries.insert(
                                    className = MessageNote::class.simpleName ?: "NO_CLASS",
                                    key = key,
                                    value_ = value,
                                    createdAt = Clock.System.now().epochSeconds,
                                )
                            } catch (ex: Exception) {
                                // The cache stays cleared if the insert fails.
                            }
                        }
                    }
                ) ?: messageNotes
        }
    }
}
