/*
 * Gives the start offset, or null when the offset is measured from the timeline's end.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.source.SourceOptions
import com.bitmovin.player.api.source.TimelineReferencePoint

val SourceOptions.startOffsetOrNull: Double?
    get() = if (startOffsetTimelineReference == TimelineReferencePoint.End) null else startOffset
