/*
 * Chooses the DRM session manager for a cast source from its DRM config. With no config, sources
 * get no DRM support. With keep-alive off, a fresh manager is built. With keep-alive on, a cached
 * manager is reused or a new tracked one is created and cached. Building a manager selects a
 * license callback by config type and applies the player's tweaks. It also switches offline
 * sources to playback mode with their stored key.
 */
package com.bitmovin.player.core.drm

import android.content.Context
import android.os.Build
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.base.internal.util.EnvironmentUtil
import com.bitmovin.player.core.R
import com.bitmovin.player.core.event.PlayerEventEmitter
import com.bitmovin.player.core.eventadapter.adaptEventEmitter
import com.bitmovin.player.core.license.DrmLicenseManager
import com.bitmovin.player.core.drm2.ClearKeyDrmCallback
import com.bitmovin.player.core.drm2.SecurityLevelDrmProvider
import com.bitmovin.player.core.playback.CastSource
import com.bitmovin.player.core.playback.ConfigService
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.util.Util

internal class DefaultDrmSessionManagerFactory(
    private val drmSessionManagerCache: DrmSessionManagerCache,
    private val context: Context,
    private val configService: ConfigService,
    private val eventEmitter: PlayerEventEmitter,
) : DrmSessionManagerFactory {

    /**
     * Throws UnsupportedDrmException below API 18 before looking at the config.
     */
    override fun createSessionManager(source: CastSource): DrmSessionManager {
        if (EnvironmentUtil.getBuildSdkInt() < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        }

        val drmConfig = source.config.drmConfig

        val shouldKeepAlive = drmConfig?.shouldKeepDrmSessionsAlive()

        // Three outcomes: no config gives a null flag and DRM_UNSUPPORTED; a config with
        // keep-alive false builds an uncached manager; keep-alive true goes through the cache.
        val sessionManager: DrmSessionManager = if (drmConfig == null || shouldKeepAlive != true) {
            if (shouldKeepAlive == false) {
                createDefaultSessionManager(source)
            } else {
                DrmSessionManager.DRM_UNSUPPORTED
            }
        } else {
            val cachedSessionManager = drmSessionManagerCache.getSessionManager(drmConfig)

            // Reports through a player Info event whether the cached manager was found or a new
            // one is being created.
            eventEmitter.emit(
                PlayerEvent.Info(
                    if (cachedSessionManager != null) {
                        "Reusing DRM session."
                    } else {
                        "No DRM session to reuse, creating new one."
                    },
                ),
            )

            // New managers are wrapped so their acquired sessions can be released later;
            // putSessionManager also prepares the wrapper.
            cachedSessionManager ?: TrackedDrmSessionManager(createDefaultSessionManager(source)).also {
                drmSessionManagerCache.putSessionManager(drmConfig, it)
            }
        }

        return sessionManager
    }

    private fun createDefaultSessionManager(source: CastSource): DefaultDrmSessionManager {
        // Repeats the API level check because this method is also reached from the keep-alive
        // path.
        if (EnvironmentUtil.getBuildSdkInt() < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        }

        val config = source.config

        val drmConfig = config.drmConfig

        // Widevine gets a license callback that routes license warnings to the source as Warning
        // events; ClearKey gets its own callback; any other config type throws.
        val drmCallback: MediaDrmCallback = when (drmConfig) {
            is WidevineConfig -> DrmLicenseManager.createDrmCallback(
                drmConfig,
                Util.getUserAgent(context, context.getString(R.string.app_name)),
                adaptEventEmitter(source.eventEmitter),
                configService.playerConfig.networkConfig,
            ) { code, message ->
                emitWarning(source, code, message)
            }
            is ClearKeyConfig -> ClearKeyDrmCallback(drmConfig)
            else -> throw UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME)
        }

        // The config's UUID selects the DRM scheme, and the provider receives the source's DRM
        // context together with the config.
        val drmSessionManagerBuilder = DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(
                drmConfig.uuid,
                SecurityLevelDrmProvider(source.drmContext, drmConfig),
            )

        val tweaks = configService.playerConfig.tweaksConfig

        // Use DRM sessions also for clear content of video and audio tracks.
        if (tweaks.useDrmSessionForClearPeriods || tweaks.useDrmSessionForClearSources) {
            drmSessionManagerBuilder.setUseDrmSessionsForClearContent(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO)
        }

        // Multi-session mode allows more than one key session at a time.
        val drmSessionManager = drmSessionManagerBuilder
            .setMultiSession(true)
            .build(drmCallback)
        // Only offline sources with a non-null drmId switch to playback mode with that stored key;
        // all others keep the builder's default mode.
        if (config is OfflineSourceConfig) {
            config.drmId?.let {
                drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, it)
                eventEmitter.emit(PlayerEvent.Info("Using offline license key for playback."))
            }
        }

        return drmSessionManager
    }

    /**
     * Warnings go to the source's own emitter, not to the player emitter held by this factory.
     */
    private fun emitWarning(
        source: CastSource,
        code: SourceWarningCode,
        message: String,
    ) {
        source.eventEmitter.emit(
            SourceEvent.Warning(
                code = code,
                message = message,
            ),
        )
    }
}
