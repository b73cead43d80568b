/*
 * Extension helpers that bridge ExoPlayer's DASH and metadata types to the player's own types.
 * They pull a DashManifest out of a timeline window, list a manifest's periods by index, read a
 * Metadata's entries as event messages, and copy an ExoPlayer event message into the player's
 * EventMessage.
 */
package com.bitmovin.player.core.metadata

import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Period

/**
 * Extracts the [DashManifest] from [Timeline.Window].
 *
 * @return The [DashManifest] if it is available, or null otherwise.
 */
internal fun Timeline.Window.getManifestFromWindow(): DashManifest? = getDashManifest(this)

/**
 * Casts each entry, so any entry that is not an EventMessage throws a ClassCastException.
 */
private fun Metadata.toEventMessages(): List<EventMessage> = (0 until length()).map {
    get(it) as EventMessage
}

internal fun Metadata.getEventMessages(): List<EventMessage> = toEventMessages()

internal fun DashManifest.getPeriods(): List<Period> = toPeriodList()

internal fun com.google.android.exoplayer2.metadata.emsg.EventMessage.toPlayerEventMessage(): EventMessage =
    EventMessage(
        schemeIdUri = schemeIdUri,
        value = value,
        durationMs = if (durationMs != C.TIME_UNSET) durationMs else null,
        id = id,
        messageData = messageData,
    )

private fun DashManifest.toPeriodList() = (0 until this.periodCount).map { this.getPeriod(it) }

/**
 * A window whose manifest is null or is not DASH yields null.
 */
private fun getDashManifest(window: Timeline.Window): DashManifest? = when (val manifest = window.manifest) {
    is DashManifest -> manifest
    else -> null
}
