/*
 * Loads the raw bytes of a thumbnail track on the IO dispatcher. The source is picked by URL form:
 * network URLs through a URL connection with a 10 s connect timeout, Android asset URLs through
 * the AssetManager, and local file URIs through a FileInputStream. Failures do not throw. Empty
 * URLs, I/O errors, unknown schemes and cancellation each come back as a LoadFailure carrying a
 * ThumbnailLoadingFailed warning.
 */
package com.bitmovin.player.core.thumbnail2

import android.content.res.AssetManager
import android.net.Uri
import android.webkit.URLUtil
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.mediaitem.toUrl
import com.google.android.exoplayer2.util.Util
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.withContext

internal class DefaultThumbnailLoader(
    private val asset: AssetManager,
    private val scopeProvider: ScopeProvider,
) : PlaylistLoader {
    override suspend fun load(url: String): LoadResult = withContext(scopeProvider.dispatchers.io) {
        // An empty URL fails before any scheme detection is tried.
        if (url.isEmpty()) {
            return@withContext LoadResult.LoadFailure(
                SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Could not load thumbnail track"),
            )
        }

        try {
            when {
                // Each blocking open runs inside runInterruptible, so cancelling the coroutine
                // interrupts it and raises the CancellationException handled below.
                URLUtil.isNetworkUrl(url) -> runInterruptible {
                    val urlConnection = url.toUrl().openConnection()
                    // 10 seconds becomes 10000 ms; this covers connecting only, not reading.
                    urlConnection.connectTimeout = 10.seconds.inWholeMilliseconds.toInt()
                    urlConnection.getInputStream()
                }
                URLUtil.isAssetUrl(url) -> runInterruptible { asset.open(url.removePrefix("file:///android_asset/")) }
                // The path of the parsed uri is used as the file path.
                Util.isLocalFileUri(Uri.parse(url)) -> runInterruptible { FileInputStream(Uri.parse(url).path) }
                else -> throw IOException("Unable to categorize uri scheme")
            }.use { inputStream ->
                return@withContext LoadResult.LoadSuccess(inputStream.readBytes())
            }
        } catch (e: IOException) {
            // This also catches the IOException thrown for URLs that match none of the three
            // schemes.
            logger().error("Could not load thumbnail track", e)
            return@withContext LoadResult.LoadFailure(
                SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Could not load thumbnail track"),
            )
        } catch (e: CancellationException) {
            // Cancellation becomes a LoadFailure with its own message instead of propagating to
            // the caller.
            logger().info("Thumbnails download has been cancelled", e)
            return@withContext LoadResult.LoadFailure(
                SourceEvent.Warning(SourceWarningCode.ThumbnailLoadingFailed, "Thumbnails download has been cancelled"),
            )
        }
    }
}
