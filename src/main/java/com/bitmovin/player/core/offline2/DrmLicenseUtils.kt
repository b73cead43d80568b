/*
 * Helpers for DrmLicenseTask: a shared logger, nullable Pair destructuring, StreamKey lookups into
 * DASH manifests and scans that find the first DRM-bearing Format in Smooth manifests or prepared
 * HLS helpers.
 */
package com.bitmovin.player.core.offline2

import android.util.Pair
import com.bitmovin.player.offline.OfflineContent
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.offline.StreamKey
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest

/**
 * Created once when the file loads; getLogger returns this same instance.
 */
private val LOG = hx.f_2.k(DrmLicenseTask::class.java)
internal fun getLogger() = LOG

// Allow destructuring of a possibly null android.util.Pair
internal operator fun <F, S> Pair<F, S>?.component1(): F? = this?.first
internal operator fun <F, S> Pair<F, S>?.component2(): S? = this?.second

/**
 * StreamKey indices address the period, then the adaptation set, then the representation; an index
 * out of range throws.
 */
internal fun DashManifest.getAdaptationSetType(streamKey: StreamKey) =
    getPeriod(streamKey.periodIndex).adaptationSets[streamKey.groupIndex].type

internal fun DashManifest.getRepresentation(streamKey: StreamKey) =
    getPeriod(streamKey.periodIndex).adaptationSets[streamKey.groupIndex].representations[streamKey.streamIndex]

/**
 * Returns null when no stream element has a format with DRM data; otherwise stream element order
 * decides the result.
 */
internal fun SsManifest.getSmoothDrmFormat() =
    streamElements
        .mapNotNull { streamElement -> streamElement.formats.firstOrNull { it.drmInitData != null } }
        .firstOrNull()

/**
 * Scans periods in order, then track groups, then formats, and returns null if none carries DRM
 * init data.
 */
internal fun DownloadHelper.getHlsDrmFormat() =
    (0 until periodCount)
        .mapNotNull { periodIndex -> getTrackGroups(periodIndex).firstDrmFormat() }
        .firstOrNull()

private fun TrackGroupArray.firstDrmFormat() =
    (0 until length)
        .mapNotNull { index -> get(index).firstDrmFormat() }
        .firstOrNull()

private fun TrackGroup.firstDrmFormat() =
    (0 until length)
        .firstOrNull { getFormat(it).drmInitData != null }
        ?.let { getFormat(it) }

/**
 * Builds a task with no-op callbacks and releaseIfEmpty left at true; a listener set on it still
 * gets results.
 */
internal fun createTask(offlineContent: OfflineContent, userAgent: String, streamKeys: List<StreamKey>) =
    DrmLicenseTask(
        offlineContent = offlineContent,
        userAgent = userAgent,
        sourceWarningCallback = { _, _ -> },
        sourceInfoCallback = { _ -> },
        offlineWarningCallback = { _, _ -> },
        streamKeys = streamKeys
    )
