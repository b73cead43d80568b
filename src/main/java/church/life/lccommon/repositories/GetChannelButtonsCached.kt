/*
 * Returns the CMS channel buttons from a local JSON cache while the stored copy is non-empty and
 * unexpired. Otherwise it fetches them again and rewrites the cache row. The buttons are cached
 * exactly as the client returns them, with no mapping step. A per-key mutex from ObjectStore
 * serialises reads and refreshes for the same key, and a null key locks on the class name instead.
 */
package church.life.lccommon.repositories

import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsChannelButton
import church.life.lccommon.persistence.ObjectStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import xv.h_2
import xv.k_2
import xv.m_2

internal suspend inline fun MediaRepository.getChannelButtonsCached(
    key: String?,
    expiresInSeconds: Int,
    forceRefresh: Boolean
): List<MagnoliaCmsChannelButton> {
    // One lock per cache key, so a key is never read and refreshed at the same time
    val mutex: Mutex = ObjectStore.mutexMap.getOrPut(key ?: MagnoliaCmsChannelButton::class.simpleName ?: "NO_CLASS", Mutex())
    mutex.withLock {
        // Read the cached list and the time it was stored
        val cached  = ObjectStore.database.serializedObjectQueries.select(
            MagnoliaCmsChannelButton::class.simpleName ?: "NO_CLASS",
            key,
            { _, _, serialized, _ -> serialized }
        ).executeAsList().firstOrNull()?.let {
            // If decoding fails, the list is treated as empty, so the cache is bypassed and a
            // fetch happens.
            try {
                @Suppress("JSON_FORMAT_REDUNDANT") ObjectStore.json.decodeFromString(ListSerializer(MagnoliaCmsChannelButton.serializer()), it)
            } catch (e: Exception) {
                listOf()
            }
        } ?: listOf()

        // A missing row or a missing stamp leaves updated null, which also bypasses the cache.
        val updated = ObjectStore.database.serializedObjectQueries.select(
            MagnoliaCmsChannelButton::class.simpleName ?: "NO_CLASS",
            key,
            { _, _, _, stored -> stored }
        ).executeAsList().firstOrNull()?.let { k_2.Companion.c(it, 0) }

        // cached is never null here, so this check only rejects an empty list.
        if (!cached.isNullOrEmpty() && updated != null) {
            // The cache is used only when the m_2.a result for the stamp and the current time
            // stays below expiresInSeconds, and forceRefresh is off.
            if (m_2.a(updated, xv.a_2.a_3.a.a(), h_2.Companion.c()) < expiresInSeconds && !forceRefresh) {
                return cached
            }
        }

        // If the request fails or returns no results, the elvis returns the cached list, even when
        // it is expired or empty.
        return cmsApiClient.getChannelButtons().getOrNull()?.results?.let {
            // Inside the transaction, the old row for this key is deleted before the new encoding
            // is inserted.
            ObjectStore.database.serializedObjectQueries.transaction {
                ObjectStore.database.serializedObjectQueries.delete(
                    type = MagnoliaCmsChannelButton::class.simpleName ?: "NO_CLASS",
                    identifier = key
                )
                val serialized = Json.Default.encodeToString(ListSerializer(MagnoliaCmsChannelButton.serializer()), it)
                try {
                    ObjectStore.database.serializedObjectQueries.insert(
                        type = MagnoliaCmsChannelButton::class.simpleName ?: "NO_CLASS",
                        identifier = key,
                        serialized = serialized,
                        updated = xv.a_2.a_3.a.a().f()
                    )
                } catch (e: Exception) {
                    // Storing is best effort; the fresh list is still returned
                }
            }
            // The fetched buttons are returned even if storing them failed.
            it
        } ?: cached
    }
}
