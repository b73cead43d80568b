// Stand-in for the Bitmovin Player SDK's v3 cast manager (com.bitmovin.player.casting.BitmovinCastManager),
// which no registry serves. It hands on to the project's v2 com.bitmovin.player.cast.BitmovinCastManager,
// so both names share one instance.
package com.bitmovin.player.casting

import com.bitmovin.player.cast.BitmovinCastManager as CastManager

object BitmovinCastManager {
    @JvmStatic
    fun initialize(applicationId: String?, messageNamespace: String?) = CastManager.initialize(applicationId, messageNamespace)

    @JvmStatic
    fun getInstance(): CastManager = CastManager.getInstance()
}
