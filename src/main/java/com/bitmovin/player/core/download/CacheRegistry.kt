/*
 * Keeps one SimpleCache per absolute folder for the whole process, building a new cache only while
 * the folder's lock is free and otherwise returning the stored instance.
 */
package com.bitmovin.player.core.download

import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.HashMap

object CacheRegistry {

    private val cacheByFolder = HashMap<File, SimpleCache>()

    @Synchronized
    fun getOrCreateCache(cacheFolder: File): SimpleCache {
        // A folder whose lock is already held must already be in the map, or the !! lookup below
        // throws.
        if (!SimpleCache.isCacheFolderLocked(cacheFolder)) {
            cacheByFolder[cacheFolder.absoluteFile] =
                // downloaded content is never evicted from the cache
                SimpleCache(cacheFolder, NoOpCacheEvictor())
        }
        return cacheByFolder[cacheFolder.absoluteFile]!!
    }
}
