/*
 * Caches two lists of achievement data from RockApiClient in the local serialized-object table,
 * keyed by each model's qualified class name. Both getters take the same path: decode the stored
 * JSON, read the row's stored timestamp, and return the cache when it is non-empty, fresh and no
 * refresh is forced. Otherwise they fetch, and a successful fetch replaces the stored row inside a
 * transaction. A failed fetch falls back to whatever was cached, and clear deletes both keys.
 */
package church.life.lc_common.repositories

import church.life.lc_common.network.rock.RockApiClient
import church.life.lc_common.network.rock.model.RockAchievementProgress
import church.life.lc_common.network.rock.model.RockAchievementType
import church.life.lc_common.persistence.SerializedStore
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.until
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class AchievementsRepository : RepositoryBase() {
    companion object {
        /**
         * Passed as entityTypeId when fetching progresses.
         */
        const val PERSON_ALIAS_ENTITY_TYPE_ID = 226
    }

    /**
     * A class whose qualifiedName is null has no key, so nothing is deleted for it.
     */
    override fun clear() {
        val queries = SerializedStore.database.serializedObjectQueries
        RockAchievementType::class.qualifiedName?.let { queries.delete(it) }
        RockAchievementProgress::class.qualifiedName?.let { queries.delete(it) }
    }

    suspend fun getAchievementTypes(forceRefresh: Boolean): List<RockAchievementType> = coroutineScope {
        val expiresInSeconds = 300
        val queries = SerializedStore.database.serializedObjectQueries
        val className = RockAchievementType::class.qualifiedName

        // Cached list, or empty when missing or unreadable
        val cached: List<RockAchievementType> = if (className == null) {
            emptyList()
        } else {
            // Only the first matching row is used; the second column holds the JSON text.
            val stored = queries.select(className) { _, json, _ -> json }.executeAsList().firstOrNull()
            val decoded: List<RockAchievementType>? = if (stored == null) {
                null
            } else {
                try {
                    SerializedStore.json.decodeFromString<List<RockAchievementType>>(stored)
                } catch (e: Exception) {
                    // An unreadable row decodes as empty, and an empty cache never counts as a
                    // hit, so the next step refetches.
                    emptyList()
                }
            }
            decoded ?: emptyList()
        }

        val updated = className
            ?.let { queries.select(it) { _, _, updated -> updated }.executeAsList().firstOrNull() }
            ?.let { Instant.fromEpochSeconds(it, 0) }
        // A missing timestamp counts as expired; stored at 1000 seconds, a call at 1299 is fresh
        // (299 < 300) and one at 1300 is expired.
        val expired = updated == null ||
            updated.until(Clock.System.now(), DateTimeUnit.SECOND) >= expiresInSeconds

        // An empty list is never returned from cache here, so an empty server result is fetched
        // again on every call.
        if (cached.isNotEmpty() && !expired && !forceRefresh) {
            return@coroutineScope cached
        }

        // On a failed request the possibly stale or empty cached list is returned instead.
        val fetched = RockApiClient().getAchievementTypes().getOrNull() ?: return@coroutineScope cached

        if (className != null) {
            queries.transaction {
                // The old row is removed first so the key keeps a single entry for the select
                // calls above.
                queries.delete(className)
                // The element serializer comes from SerializedStore.json's module, matching the
                // decoder used when reading.
                val encoded = Json.encodeToString(
                    ListSerializer(SerializedStore.json.serializersModule.serializer<RockAchievementType>()),
                    fetched
                )
                try {
                    // Stored in epoch seconds, the unit the expiry check reads back with
                    // fromEpochSeconds.
                    queries.insert(className, encoded, Clock.System.now().epochSeconds)
                } catch (e: Exception) {
                }
            }
        }
        fetched
    }

    suspend fun getAchievementProgresses(forceRefresh: Boolean): List<RockAchievementProgress> = coroutineScope {
        val expiresInSeconds = 300
        val queries = SerializedStore.database.serializedObjectQueries
        val className = RockAchievementProgress::class.qualifiedName

        // Cached list, or empty when missing or unreadable
        val cached: List<RockAchievementProgress> = if (className == null) {
            emptyList()
        } else {
            val stored = queries.select(className) { _, json, _ -> json }.executeAsList().firstOrNull()
            val decoded: List<RockAchievementProgress>? = if (stored == null) {
                null
            } else {
                try {
                    SerializedStore.json.decodeFromString<List<RockAchievementProgress>>(stored)
                } catch (e: Exception) {
                    emptyList()
                }
            }
            decoded ?: emptyList()
        }

        val updated = className
            ?.let { queries.select(it) { _, _, updated -> updated }.executeAsList().firstOrNull() }
            ?.let { Instant.fromEpochSeconds(it, 0) }
        val expired = updated == null ||
            updated.until(Clock.System.now(), DateTimeUnit.SECOND) >= expiresInSeconds

        if (cached.isNotEmpty() && !expired && !forceRefresh) {
            return@coroutineScope cached
        }

        // Progresses are requested for the entity type in PERSON_ALIAS_ENTITY_TYPE_ID; otherwise
        // the cache logic matches getAchievementTypes.
        val fetched = RockApiClient().getAchievementProgresses(entityTypeId = PERSON_ALIAS_ENTITY_TYPE_ID).getOrNull()
            ?: return@coroutineScope cached

        if (className != null) {
            queries.transaction {
                queries.delete(className)
                val encoded = Json.encodeToString(
                    ListSerializer(SerializedStore.json.serializersModule.serializer<RockAchievementProgress>()),
                    fetched
                )
                try {
                    queries.insert(className, encoded, Clock.System.now().epochSeconds)
                } catch (e: Exception) {
                }
            }
        }
        // The fresh list is returned even when no cache key exists.
        fetched
    }
}
