package com.bitmovin.player.core.mediaitem

/**
 * If time is `null`, the current time is returned. Otherwise, the
 * reference time is added to the specified [time].
 */
internal fun TimeProvider.resolvePosition(time: Long?) = time?.plus(getReferenceTime()) ?: currentTime
