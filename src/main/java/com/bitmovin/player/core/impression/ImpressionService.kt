/*
 * Reports one impression per playback session to a licensing endpoint and keeps failed attempts
 * for a later retry. Playing, CastStopped and AdStarted events call trySendImpression, which an
 * atomic flag lets through once until PlaybackFinished or PlaylistTransition re-arms it. Each send
 * builds call data from the config and license key and posts it as JSON on the main scope. A
 * failure stores a timestamp in shared preferences; a success emits an Impression event for live
 * sends, then resends every stored timestamp. dispose cancels the scope, unregisters the handlers
 * and sets a flag that turns handlers and success callbacks into no-ops.
 */
package com.bitmovin.player.core.impression

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.ImpressionData
import com.bitmovin.player.base.internal.logging.InternalLogger
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads.isActive
import com.bitmovin.player.core.event.EventEmitter2
import com.bitmovin.player.core.mediaitem.TimeProvider
import com.bitmovin.player.core.playback.ConfigService
import com.bitmovin.player.core.playback.HttpService
import com.bitmovin.player.core.playback.ImpressionResponse
import com.bitmovin.player.core.playback.LicenseKeyHolder
import com.bitmovin.player.core.playback.SerializationFormat
import com.bitmovin.player.core.playback2.PlaybackState
import com.bitmovin.player.core.playback2.isActiveState
import com.bitmovin.player.core.serialization.JsonHolder
import com.bitmovin.player.core.store.PlayerStore
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString

internal class ImpressionService(
    scopeProvider: ScopeProvider,
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter2,
    private val licenseKeyHolder: LicenseKeyHolder,
    private val configService: ConfigService,
    private val sharedPreferences: SharedPreferences,
    private val httpService: HttpService,
    private val timeProvider: TimeProvider,
) : ImpressionServiceApi {

    /**
     * Runs the HTTP sends; dispose cancels it, which also cancels sends still pending.
     */
    private val scope = scopeProvider.createMainScope()

    // Set once an impression was triggered; reset on playback finish and playlist transitions
    private val sending = AtomicBoolean(false)
    private var disposed = false

    init {
        eventEmitter.on(PlayerEvent.Playing::class, ::onPlaying)
        eventEmitter.on(PlayerEvent.CastStopped::class, ::onCastStopped)
        eventEmitter.on(PlayerEvent.AdStarted::class, ::onAdStarted)
        eventEmitter.on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        eventEmitter.on(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
    }

    private fun trySendImpression() {
        // Only the first caller since the last reset gets through, e.g. Playing followed by
        // AdStarted produces a single send.
        if (!sending.compareAndSet(false, true)) return

        // A null timestamp with sent=false marks a live impression; only these emit
        // PlayerEvent.Impression on success.
        sendImpression(null, sent = false)
    }

    /**
     * Shares the lock with saveTimestamp, so reading and clearing the set cannot interleave with a
     * failed send adding to it.
     */
    @Synchronized
    private fun resendStoredTimestamps() {
        val timestamps = sharedPreferences.getStringSet("timestamps", hashSetOf())!!

        // Stored timestamps are cleared before resending; failed sends store them again
        sharedPreferences.edit().remove("timestamps").apply()

        timestamps.forEach {
            // Resends use sent=true so their success emits no second Impression event; if one
            // fails, storeImpressionTimestamp stores its positive timestamp again.
            sendImpression(it.toLong(), sent = true)
        }
    }

    override fun dispose() {
        scope.cancel()
        eventEmitter.off(PlayerEvent.Playing::class, ::onPlaying)
        eventEmitter.off(PlayerEvent.CastStopped::class, ::onCastStopped)
        eventEmitter.off(PlayerEvent.AdStarted::class, ::onAdStarted)
        eventEmitter.off(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        eventEmitter.off(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
        // Requests already in flight can still complete, so onImpressionSuccess checks this flag
        // too.
        disposed = true
    }

    private fun onImpressionSuccess(data: ImpressionCallData) {
        if (disposed) return

        if (!data.sent) {
            val newData = ImpressionData(
                version = data.version,
                packageName = data.packageName,
                key = data.key,
                platform = data.platform,
            )
            eventEmitter.emit(PlayerEvent.Impression(newData))
        }

        // Runs after every success, resends included, so timestamps stored by earlier failures are
        // retried once a request gets through.
        resendStoredTimestamps()
    }

    private fun sendImpression(timestamp: Long?, sent: Boolean) {
        val data = ImpressionCallData(
            version = configService.sdkVersion,
            packageName = configService.packageName,
            key = licenseKeyHolder.licenseKey,
            timestamp = timestamp,
            platform = configService.platform,
            sdkIdentifier = getSdkIdentifier(configService),
            sent = sent,
        )

        scope.launch {
            // Exceptions thrown by the request are turned into Failure, so they also end in a
            // stored timestamp.
            val impressionResponse = runCatching {
                httpService.execute(
                    url = URL("https://licensing.player-vendor.example/impression"),
                    serializationFormat = SerializationFormat.Json,
                    requestBody = JsonHolder.format.encodeToString(data),
                )
            }.getOrElse {
                val message = "Could not send impression request. Cause: $it"

                InternalLogger.debug(message)
                logger2.debug(message)
                ImpressionResponse.Failure()
            }

            when (impressionResponse) {
                is ImpressionResponse.Success -> onImpressionSuccess(data)
                is ImpressionResponse.Failure -> storeImpressionTimestamp(data)
            }
        }
    }

    private fun storeImpressionTimestamp(data: ImpressionCallData) {
        // Live sends carry a null timestamp and use the current time; a stored value of 0 or below
        // also falls back to the current time.
        saveTimestamp(data.timestamp?.takeIf { it > 0 } ?: timeProvider.currentTime)
    }

    /**
     * commit writes before the lock is released, unlike apply; a new set is built instead of
     * changing the returned one, and equal timestamps collapse into one entry.
     */
    @Synchronized
    @SuppressLint("ApplySharedPref")
    private fun saveTimestamp(timestamp: Long) {
        val timestamps = sharedPreferences.getStringSet("timestamps", hashSetOf())!!

        sharedPreferences.edit()
            .putStringSet("timestamps", timestamps + timestamp.toString())
            .commit()
    }

    private fun onPlaying(event: PlayerEvent.Playing) {
        if (disposed) return
        // Playing while an ad is active does not trigger a send; AdStarted handles that case.
        if (store.adStore.state.value.isActive) return

        trySendImpression()
    }

    private fun onCastStopped(event: PlayerEvent.CastStopped) {
        if (disposed) return
        // A send happens only if local playback is stalled or playing when casting stops.
        if (store.playbackState.state.value in listOf(PlaybackState.Stalled, PlaybackState.Playing)) {
            trySendImpression()
        }
    }

    private fun onAdStarted(event: PlayerEvent.AdStarted) {
        if (disposed) return
        trySendImpression()
    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        if (disposed) return

        // Re-arms the flag so the next qualifying event starts a new impression.
        sending.set(false)
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        if (disposed) return

        // The flag is reset before the state check so that, when playback is already active, the
        // next item sends at once.
        sending.set(false)

        if (store.playbackState.state.value.isActiveState) {
            trySendImpression()
        }
    }
}
