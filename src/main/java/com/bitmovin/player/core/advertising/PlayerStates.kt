package com.bitmovin.player.core.advertising

/**
 * Return true if the state of the given ad item is [AdItemStatus.ERROR] or [AdItemStatus.DESTROYED]
 */
internal val AdItemStatus.isErrorOrDestroyed: Boolean
    get() {
        // Every other status yields false.
        return this == AdItemStatus.ERROR || this == AdItemStatus.DESTROYED
    }
