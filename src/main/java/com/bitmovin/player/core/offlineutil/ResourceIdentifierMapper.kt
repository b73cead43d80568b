/*
 * Turns a callback into a function that maps each DataSpec to an identifier, preferring its cache
 * key and falling back to its URI string.
 */
package com.bitmovin.player.core.offlineutil

import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.google.android.exoplayer2.upstream.DataSpec

internal object ResourceIdentifierMapper {
    @JvmStatic
    fun createResolver(callback: ResourceIdentifierCallback): (DataSpec) -> String = { dataSpec ->
        val identifier = dataSpec.key ?: dataSpec.uri.toString()
        callback.resolveIdentifier(identifier)
    }
}
