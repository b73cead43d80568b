/*
 * Builds Android, Cast, IMA, ExoPlayer and advertising objects so that callers get them from one
 * factory instance instead of creating them directly. Most methods call a constructor and return a
 * new object. createSharedInstance and createAdsRenderingSettings go through static getters
 * instead. The class holds no fields, so calls need no order. The factory passes itself to
 * OffThreadDownloadHelper and CastSourceListController, so those objects can build further
 * components the same way.
 */
package com.bitmovin.player.core.mediaitem

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.ViewGroup
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads.AdAwarePlayer
import com.bitmovin.player.core.ads.PlayerFactory
import com.bitmovin.player.core.advertising.AdLoader
import com.bitmovin.player.core.advertising.AdPlayer
import com.bitmovin.player.core.advertising.AdRenderer
import com.bitmovin.player.core.advertising.AdScheduler
import com.bitmovin.player.core.advertising.ScheduledAdItemManager
import com.bitmovin.player.core.cast.CastSourceController
import com.bitmovin.player.core.cast.CastSourceListController
import com.bitmovin.player.core.cast.DefaultMediaQueueWrapper
import com.bitmovin.player.core.cast.MediaQueueLoader
import com.bitmovin.player.core.event.EventEmitter
import com.bitmovin.player.core.offlineutil.OffThreadDownloadHelper
import com.bitmovin.player.core.playback.CastSource
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.time.TimeService
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.RenderersFactory

internal class ComponentFactory {
    // Android's
    fun createIntent(packageContext: Context, clazz: Class<*>) = Intent(packageContext, clazz)
    /**
     * The handler is bound to the main looper, so posted work runs on the UI thread whichever
     * thread calls this.
     */
    fun createMainHandler() = Handler(Looper.getMainLooper())

    /**
     * The thread is returned unstarted, and callers must call start() before its looper is usable.
     */
    fun createHandlerThread(name: String) = HandlerThread(name)

    /**
     * Wraps a new Handler on the given looper, and name may be null.
     */
    fun createHandlerDispatcher(looper: Looper, name: String?): mv.u1_2 = nv.f_2.b(Handler(looper), name)

    /**
     * Returns the same object that createHandlerDispatcher builds, typed as mv.h0_2, with name
     * defaulting to null.
     */
    fun createHandlerScheduler(looper: Looper, name: String? = null): mv.h0_2 =
        createHandlerDispatcher(looper, name)

    /**
     * Each call gives the helper this factory and a new DefaultTimeProvider, so no time source is
     * shared between helpers.
     */
    fun createTrackController() = OffThreadDownloadHelper(this, DefaultTimeProvider())

    // Google Cast
    fun createSharedInstance(context: Context): ic.b_2 = ic.b_2.g(context)

    // IMA
    fun createAdsRenderingSettings(): AdsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings()

    // Advertising
    fun createVideoAdPlayer(context: Context): AdAwarePlayer = PlayerFactory.create(context, PlayerConfig())

    /**
     * The viewGroup may be null and is forwarded unchanged, as it is in createAdManager.
     */
    fun createAdRenderer(context: Context, videoAdPlayer: AdAwarePlayer, viewGroup: ViewGroup?): AdRenderer =
        AdRenderer(context, videoAdPlayer, viewGroup)

    /**
     * Forwards every dependency, in declaration order, to a new AdScheduler.
     */
    fun createAdManager(
        store: PlayerStore,
        eventEmitter: EventEmitter,
        scopeProvider: ScopeProvider,
        playerConfig: PlayerConfig,
        timeService: TimeService,
        adLoader: AdLoader,
        adPlayer: AdPlayer,
        adContainer: ViewGroup?,
        scheduledAdItemManager: ScheduledAdItemManager,
    ): AdScheduler = AdScheduler(store, eventEmitter, scopeProvider, playerConfig, timeService, adLoader, adPlayer, adContainer, scheduledAdItemManager)

    // ExoPlayer
    fun createExoPlayerBuilder(context: Context, renderersFactory: RenderersFactory) =
        ExoPlayer.Builder(context, renderersFactory)

    // Cast
    fun createRemoteControl(
        sources: List<CastSource>,
        remoteControlConfig: RemoteControlConfig,
    ): CastSourceListController = CastSourceListController(sources, remoteControlConfig, this)

    /**
     * Builds a controller for a single source, while createRemoteControl builds the list
     * controller and hands it this factory.
     */
    fun createSourceController(sourceConfig: SourceConfig, remoteControlConfig: RemoteControlConfig) =
        CastSourceController(sourceConfig, remoteControlConfig)

    // custom cast queue
    fun createMediaQueue(mediaQueue: jc.b_2, scopeProvider: ScopeProvider): MediaQueueLoader =
        DefaultMediaQueueWrapper(mediaQueue, scopeProvider)
}
