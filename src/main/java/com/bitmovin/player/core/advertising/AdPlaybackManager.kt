/*
 * Runs the player's ad system and builds its ad components the first time an ad is scheduled. That
 * happens either in the constructor, from the configured schedule, or later through scheduleAd.
 * The components are the video ad player, its renderer, loaders and players for each ad source
 * type, and the scheduler that ties them together. Until they exist, or after release, playback
 * controls do nothing and state queries return defaults. Ad break events add and remove a filter
 * on playback events. View changes from the view group holder go to every entry in ads, and
 * dispose unsubscribes and releases everything in a fixed order.
 */
package com.bitmovin.player.core.advertising

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.ads.AdAwarePlayer
import com.bitmovin.player.core.ads.AdPlayerAdapter
import com.bitmovin.player.core.event.InternalEventEmitter
import com.bitmovin.player.core.mediaitem.ComponentFactory
import com.bitmovin.player.core.mediaitem.PlayerCoreProvider
import com.bitmovin.player.core.playback.ConfigService
import com.bitmovin.player.core.playback.PlaybackService
import com.bitmovin.player.core.state.AdStateUtil
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.time.TimeService
import com.bitmovin.player.core.warning.WarningCallback

/**
 * Main interface to the Ads system for the Player API
 */
internal class AdPlaybackManager(
    private val scopeProvider: ScopeProvider,
    private val context: Context,
    private val store: PlayerStore,
    private val eventEmitter: InternalEventEmitter,
    private val configService: ConfigService,
    private val timeService: TimeService,
    private val playbackService: PlaybackService,
    private val adPlaybackEventSender: AdPlaybackEventSender,
    adViewGroupHolder: PaymentCoreComponentContract,
    private val scheduledAdItemManager: ScheduledAdItemManager,
) : PlayerAdService, DelegatingAdvertisingService {

    /**
     * Factory for the video ad player, renderer, ad manager and main handler that
     * initializeAdPlayback wires together.
     */
    private val adComponentFactory: ComponentFactory = PlayerCoreProvider.getComponentFactory()
    private val adViewGroupHolder: PaymentCoreComponentContract
    /**
     * Given to the loader; turns ad errors into AdError events, with a null ad item when no
     * scheduled item is known.
     */
    private val adPlayerListener: AdPlayerListener = object : AdPlayerListener {
        override fun onAdError(scheduledAdItem: ScheduledAdItem?, errorCode: Int, errorMessage: String?, adConfig: AdConfig?) {
            eventEmitter.emit(
                PlayerEvent.AdError(
                    scheduledAdItem?.adItem,
                    errorCode,
                    errorMessage,
                    adConfig,
                ),
            )
        }
    }
    /**
     * The video ad player; being non-null is what marks ad playback as built, and mute, volume and
     * time queries go straight to it.
     */
    private var currentPlayer: AdAwarePlayer? = null
    /**
     * Set only at the end of dispose; event handlers check it so late events do nothing.
     */
    private var disposed: Boolean = false
    /**
     * These four are assigned only in initializeAdPlayback, so reading them earlier throws;
     * callers check isAdPlaybackInitialized first.
     */
    private lateinit var adViewHandler: AdViewHandler
    private lateinit var adScheduler: AdSchedulerApi
    private lateinit var adLoader: AdLoader
    private lateinit var adPlayer: AdPlayer

    /**
     * Passed to each scheduled ad item so its problems surface as Warning events.
     */
    private val warningEmitter = WarningCallback { code: PlayerWarningCode, logMessage: String ->
        eventEmitter.emit(PlayerEvent.Warning(code, logMessage))
    }

    /**
     * Receives ad view updates in notifyObservers; emptied when ad playback is released.
     */
    override var ads: List<Releasable> = listOf()

    /**
     * The holder is assigned before scheduleConfiguredAds runs, because initializeAdPlayback reads
     * its ad view group.
     */
    init {
        this.adViewGroupHolder = adViewGroupHolder.apply {
            setObserver(this@AdPlaybackManager::notifyObservers)
        }

        eventEmitter.on(PlayerEvent.AdBreakStarted::class, this::onAdBreakStarted)
        eventEmitter.on(PlayerEvent.AdBreakFinished::class, this::onAdBreakFinished)
        eventEmitter.on(PlayerEvent.PlaybackFinished::class, this::onPlaybackFinished)

        scheduleConfiguredAds()
    }

    private fun scheduleConfiguredAds() {
        val configuredAds = configService.config.advertisingConfig.schedule
        // With an empty schedule no ad components are built here; they wait for the first
        // scheduleAd call.
        if (configuredAds.isEmpty()) return

        initializeAdPlayback()

        // Every configured item is wrapped before any is handed to the scheduler.
        val scheduledAdItems = configuredAds.map { adItem ->
            scheduledAdItemManager.createScheduledAdItem(adItem, warningEmitter)
        }
        scheduledAdItems.forEach { scheduledAdItem ->
            adScheduler.scheduleAd(scheduledAdItem)
        }
    }

    private fun initializeAdPlayback() {
        // Makes repeated calls a no-op while components exist, so scheduling several ads builds
        // them once.
        if (isAdPlaybackInitialized) return

        // Copies the main player's volume and mute state so ads start at the same loudness.
        val adPlayer: AdAwarePlayer = adComponentFactory.createVideoAdPlayer(context).apply {
            setVolume(store.playerState.volumeState.value.volume)

            if (store.playerState.volumeState.value.isMuted) {
                mute()
            }
        }
        this.adViewHandler = adComponentFactory.createAdRenderer(context, adPlayer, adViewGroupHolder.getAdViewGroup()).also {
            addObserver(it)
        }

        val adLoaders = createAdLoaders(adPlayer)
        // The per-source loaders are combined into one loader that also reports errors through
        // adPlayerListener.
        this.adLoader = IntentResultFactory(adLoaders, eventEmitter).apply {
            setAdPlayerListener(adPlayerListener)
        }
        // The per-source ad players are combined into one, which the scheduler below receives
        // together with the combined loader.
        this.adPlayer = AdPlayerImpl(createAdPlayers(adPlayer), eventEmitter)

        this.adScheduler = adComponentFactory.createAdManager(
            store,
            eventEmitter,
            scopeProvider,
            config,
            timeService,
            adLoader,
            this.adPlayer,
            adViewGroupHolder.getAdViewGroup(),
            scheduledAdItemManager,
        ).also {
            addObserver(it)
        }

        adPlayer.setAdPlaybackEventSender(adPlaybackEventSender)

        eventEmitter.emit(PlayerEvent.Info("Initialize ad playback components"))

        // Assigned last so isAdPlaybackInitialized turns true only after every lateinit above has
        // been set.
        currentPlayer = adPlayer
    }

    private val config: PlayerConfig
        get() = configService.config

    private val isAdPlaybackInitialized: Boolean
        get() = !disposed && currentPlayer != null

    private fun releaseAdPlayback() {
        // Steps run in order: loader, scheduler and combined player are released before the video
        // player is destroyed, and the ad view is detached before the renderer is released.
        if (!isAdPlaybackInitialized) return

        adLoader.release()
        adScheduler.release()
        adPlayer.release()
        currentPlayer?.destroy()
        currentPlayer = null
        adViewHandler.setAdView(adViewGroupHolder.getAdViewGroup(), null)
        adViewHandler.release()
        ads = listOf()
    }

    override fun dispose() {
        // Steps run in order: the holder observer and event subscriptions go first so no callback
        // reaches half-released components, and disposed is set last because releaseAdPlayback
        // returns early once it is true.
        adViewGroupHolder.setObserver(null)

        eventEmitter.apply {
            off(this@AdPlaybackManager::onAdBreakStarted)
            off(this@AdPlaybackManager::onAdBreakFinished)
            off(this@AdPlaybackManager::onPlaybackFinished)
        }

        releaseAdPlayback()
        scheduledAdItemManager.dispose()
        disposed = true
    }

    override val currentTime: Double
        get() = currentPlayer?.currentTime ?: 0.0

    /**
     * -1.0 signals that no ad player exists; currentTime falls back to 0.0 instead.
     */
    override val duration: Double
        get() = currentPlayer?.duration ?: -1.0

    override val isAdScheduled: Boolean
        get() = when {
            // Reports the scheduler's isAdActive, or false before components exist.
            isAdPlaybackInitialized -> adScheduler.isAdActive
            else -> false
        }

    override val isAd: Boolean
        get() = when {
            isAdPlaybackInitialized -> adPlayer.isAd
            else -> false
        }

    override val isPaused: Boolean
        get() = currentPlayer?.isPaused ?: false

    override val isPlaying: Boolean
        get() = currentPlayer?.isPlaying ?: false

    override fun mute() {
        currentPlayer?.mute()
    }

    override fun pause() {
        if (!isAdPlaybackInitialized) return

        adPlayer.pause()
    }

    override fun play() {
        if (!isAdPlaybackInitialized) return

        // After resuming, the scheduler is asked to reschedule so pending ads are rechecked.
        adPlayer.play()
        adScheduler.reschedule()
    }

    override fun scheduleAd(adItem: AdItem) {
        // Builds the ad components on demand, so an ad can be scheduled even when none were
        // configured.
        initializeAdPlayback()

        val scheduledAdItem = scheduledAdItemManager.createScheduledAdItem(adItem, warningEmitter)
        adScheduler.scheduleAd(scheduledAdItem)
    }

    override fun setVolume(volume: Int) {
        currentPlayer?.setVolume(volume)
    }

    override fun skipAd() {
        if (!isAdPlaybackInitialized) return

        adPlayer.skip()
    }

    override fun unmute() {
        currentPlayer?.unmute()
    }

    private fun createAdPlayers(adPlayer: AdAwarePlayer): Map<AdSourceType, AdPlayer> {
        // Two entries, Progressive and Ima; only the Ima player is registered as an observer, and
        // the Progressive player gets a main-thread handler.
        return mapOf(
            AdSourceType.Progressive to AdPlayerFactory.createProgressiveAdPlayer(
                adPlayer,
                store,
                scopeProvider,
                eventEmitter,
                timeService,
                playbackService,
                scheduledAdItemManager,
                adComponentFactory.createMainHandler()
            ),
            AdSourceType.Ima to AdPlayerFactory.createImaAdPlayer(
                adPlayer,
                store,
                scopeProvider,
                eventEmitter,
                config,
                timeService,
                playbackService,
                scheduledAdItemManager,
            ).also {
                addObserver(it)
            },
        )
    }

    private fun createAdLoaders(adPlayer: AdAwarePlayer): Map<AdSourceType, AdLoader> {
        // Same keys as createAdPlayers; only the Ima loader takes the ad view group and is
        // registered as an observer.
        return mapOf(
            AdSourceType.Progressive to createProgressiveAdLoader(),
            AdSourceType.Ima to createImaAdLoader(
                context,
                store,
                eventEmitter,
                configService,
                timeService,
                AdPlayerAdapter(adPlayer),
                adComponentFactory,
                adViewGroupHolder.getAdViewGroup(),
            ).also {
                addObserver(it)
            },
        )
    }

    override fun notifyObservers(adViewGroup: ViewGroup?, adView: ViewGroup?) {
        // Gives each entry in ads the new group and view; with ads empty nothing happens.
        ads.forEach { it.setAdView(adViewGroup, adView) }
    }

    private fun onAdBreakStarted(adBreakStartedEvent: PlayerEvent.AdBreakStarted) {
        if (disposed) return
        // While an ad break runs, Play, Playing, Paused and TimeChanged events are held back by
        // this filter.
        eventEmitter.addFilter(::filterOutPlaybackEvents)
    }

    private fun onAdBreakFinished(adBreakFinishedEvent: PlayerEvent.AdBreakFinished) {
        if (disposed) return
        // At the end of the break the video ad player is unloaded and the playback event filter is
        // removed again.
        currentPlayer?.unload()
        eventEmitter.removeFilter(::filterOutPlaybackEvents)
    }

    private fun onPlaybackFinished(playbackFinishedEvent: PlayerEvent.PlaybackFinished) {
        if (disposed) return
        // While an ad break is active the ad player is left alone, unless ads are discarded while casting
        if (AdStateUtil.isAdBreakActive(store.playerState.adState.value) && !config.tweaksConfig.discardAdsWhileCasting) return

        // Forwarded only when no ad break is active, or when ads are discarded while casting.
        this.currentPlayer?.handlePlaybackFinished()
    }
}
