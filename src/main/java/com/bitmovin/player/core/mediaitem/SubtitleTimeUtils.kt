/*
 * Groups helpers used around subtitles and playback. They format millisecond times as subtitle
 * timestamps, convert between seconds, milliseconds and microseconds, and guess a subtitle MIME
 * type from a URL extension. Smaller helpers cover strings, equality and maps. getStreamKeys reads
 * stored track states for offline-only sources. The object holds no fields, so calls share no
 * state.
 */
package com.bitmovin.player.core.mediaitem

import android.util.Pair
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.offlineutil.OfflineSourceFactory
import com.bitmovin.player.core.offline.toTrackStateSource
import com.bitmovin.player.core.storage.TrackStateProvider
import com.google.android.exoplayer2.offline.StreamKey
import java.io.IOException
import java.util.regex.Pattern

internal object SubtitleTimeUtils {
    /**
     * Builds [H:]MM:SS.fff, where hours appear only when there is at least one and are not
     * zero-padded, for example 3723456 ms gives 1:02:03.456.
     */
    @JvmStatic
    fun formatTimestamp(timeMs: Long): String {
        val sb = StringBuilder()
        val seconds = timeMs / 1000
        val milliseconds = timeMs - seconds * 1000
        var minutes = seconds / 60
        val secondsInMinute = seconds - minutes * 60
        val hours = minutes / 60
        if (hours > 0) {
            minutes -= hours * 60
            sb.append(hours).append(":")
        }
        val timeCode = String.format("%02d:%02d.%03d", minutes, secondsInMinute, milliseconds)
        sb.append(timeCode)
        // Strip trailing zeros of the fraction, keeping at least one digit
        for (i in sb.length - 1 downTo 1) {
            // The loop walks backwards and deletes zeros until it meets a nonzero digit or the
            // dot, and at the dot it re-adds one 0. So 61500 ms goes from 01:01.500 to 01:01.5,
            // and 5000 ms gives 00:05.0.
            if (sb[i] == '0') {
                sb.deleteCharAt(i)
            } else if (sb[i] == '.') {
                sb.append(0)
                break
            } else {
                break
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun secondsToMillis(seconds: Double): Long {
        // toLong truncates toward zero, so 1.0009 s becomes 1000 ms.
        return (seconds * 1000).toLong()
    }

    fun millisToSeconds(millis: Long): Double {
        // Dividing by a Double keeps the fraction, so 1500 gives 1.5 rather than 1.
        return millis / 1000.toDouble()
    }

    @JvmStatic
    fun microsToSeconds(micros: Long): Double {
        return micros / 1e6
    }

    /**
     * An extension counts only at the end of the URL or before a query string. The first matching
     * pattern wins, and a null or unrecognised URL gives null.
     */
    fun subtitleMimeType(mediaUrl: String?): String? {
        if (mediaUrl == null) {
            return null
        }

        // Patterns for VTT, SSA and TTML formats
        val vttPattern = Pattern.compile("\\.vtt($|\\?.*$)", Pattern.CASE_INSENSITIVE)
        val ssaPattern = Pattern.compile("\\.ssa($|\\?.*$)", Pattern.CASE_INSENSITIVE)
        // Both .ttml and .xml map to TTML.
        val ttmlPattern = Pattern.compile("\\.(ttml|xml)($|\\?.*$)", Pattern.CASE_INSENSITIVE)

        return when {
            vttPattern.matcher(mediaUrl).find() -> "text/vtt"
            ssaPattern.matcher(mediaUrl).find() -> "text/x-ssa"
            ttmlPattern.matcher(mediaUrl).find() -> "application/ttml+xml"
            else -> null
        }
    }

    @JvmStatic
    fun isAvailable(castSession: ic.d_2?): Boolean {
        // A null session gives false, and otherwise the result of castSession.c() is returned.
        return castSession != null && castSession.c()
    }

    @JvmStatic
    fun objectsEqual(one: Any?, other: Any?): Boolean {
        // Two nulls are equal, and otherwise the equals of one decides.
        return if (one == null) other == null else one == other
    }

    @Throws(IOException::class)
    fun getStreamKeys(config: SourceConfig?): List<StreamKey>? {
        // Only an offline config restricted to offline playback yields keys, and any other config,
        // including null, gives null rather than an empty list.
        if (config !is OfflineSourceConfig || !config.isRestrictToOffline) return null
        val trackStateProvider = TrackStateProvider(config.toTrackStateSource())
        // Track states whose key is not a StreamKey are dropped, and reading them may throw the
        // declared IOException.
        return trackStateProvider.getTrackStates(*OfflineSourceFactory.extractors)
            .filter { it.key is StreamKey }
            .map { it.key as StreamKey }
    }

    @JvmStatic
    fun stripChar(string: String, c: Char): String {
        // Removes at most one c from each end, so stripping quotes from "a" in quotes gives a,
        // while an empty string throws because string[0] is read first.
        val begin = if (string[0] == c) 1 else 0
        val end = if (string[string.length - 1] == c) string.length - 1 else string.length
        return string.substring(begin, end)
    }

    @JvmStatic
    fun <T, E> toPairs(map: Map<T, E>): List<Pair<T, E>> {
        // The list is presized to the map and filled with android.util.Pair objects in the map's
        // iteration order.
        val pairs: MutableList<Pair<T, E>> = ArrayList(map.size)
        for ((key, value) in map) {
            pairs.add(Pair.create(key, value))
        }
        return pairs
    }
}
