/*
 * Keeps a time-ordered schedule of ad items and, on player events, starts loading the items whose
 * load time has come and hands the items whose play time has come to the ad player. Every handler
 * registered in init funnels into update. It treats a duration of -1.0 as unknown and returns
 * early while casting, optionally dismissing due items. Otherwise it loads, then either plays or
 * only recomputes adActive. Items join through scheduleAd and get a listener that drops them on
 * ERROR. They leave the schedule once played, dismissed or cleared.
 */
package com.bitmovin.player.core.advertising

import android.view.ViewGroup
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.casting.AdStateUtil
import com.bitmovin.player.core.event.EventEmitter2
import com.bitmovin.player.core.playback2.isActiveState
import com.bitmovin.player.core.store.PlayerStore
import com.bitmovin.player.core.time.TimeService
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Collections

class DefaultAdScheduler(
    private val store: PlayerStore,
    private val eventEmitter: EventEmitter2,
    scopeProvider: ScopeProvider,
    private val playerConfig: PlayerConfig,
    private val timeService: TimeService,
    private val adLoader: AdLoader,
    private val adPlayer: AdPlayer,
    adView: ViewGroup?,
    private val scheduledAdItemManager: ScheduledAdItemManager
) : AdSchedulerApi, Releasable {

    /**
     * Wrapped so that single add, remove and sort calls are synchronized, because TimeChanged
     * updates run inside a coroutine while other handlers call update directly.
     */
    private val adSchedule =
        Collections.synchronizedList(mutableListOf<ScheduledAdItem>())
    /**
     * The comparator's currentTime is the reference point for ordering. applyTime changes it and
     * then resorts the list.
     */
    private val adItemComparator = AdItemComparator(timeService.duration)
    private val scope = scopeProvider.createMainScope()
    /**
     * Pre-incremented when emitted, so the first AdScheduled event carries 1 and each later one is
     * one higher.
     */
    private var adCount = 0

    private var adView: ViewGroup? = adView

    init {
        eventEmitter.on<PlayerEvent.TimeChanged>(::onTimeChanged)
        eventEmitter.on<PlayerEvent.PlaybackFinished>(::onPlaybackFinished)
        eventEmitter.on<PlayerEvent.Play>(::onPlay)
        eventEmitter.on<PlayerEvent.RenderFirstFrame>(::onRenderFirstFrame)
        eventEmitter.on<PlayerEvent.PlaylistTransition>(::onPlaylistTransition)
    }

    /**
     * Runs on playlist transitions and on release, so no entry from the previous schedule can be
     * loaded or played afterward.
     */
    fun clearSchedule() {
        adSchedule.clear()
        adLoader.reset()
        adActive = false
        eventEmitter.emit(PlayerEvent.Info("Cleared ad schedule"))
    }

    /**
     * Handlers are removed before the scope is cancelled, so no new update gets launched. The
     * schedule is cleared last.
     */
    override fun release() {
        eventEmitter.off(::onTimeChanged)
        eventEmitter.off(::onPlaybackFinished)
        eventEmitter.off(::onPlay)
        eventEmitter.off(::onRenderFirstFrame)
        eventEmitter.off(::onPlaylistTransition)
        scope.cancel()
        clearSchedule()
    }

    /**
     * Re-evaluates the ad schedule for the current playback position:
     * starts loading upcoming ads and plays the ones that are due.
     */
    override fun reschedule() {
        update(store.playbackState.currentTime.value)
    }

    /**
     * Resorts the whole schedule against the new reference time.
     */
    private fun applyTime(time: Double) {
        adItemComparator.currentTime = time
        Collections.sort(adSchedule, adItemComparator)
    }

    /**
     * Reached only while casting with discardAdsWhileCasting set. Each item whose play time is due
     * is removed through the iterator, so the list can change during the walk, and it is passed to
     * the manager instead of being played.
     */
    private fun dismissDueAds(time: Double, duration: Double?) {
        val iterator = adSchedule.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item == null || !AdTimeUtils.isPlayDue(item, time, duration)) {
                continue
            }
            item.removeListener(adItemListener)
            scheduledAdItemManager.dismiss(item)
            iterator.remove()
        }
    }

    private var adActive: Boolean = false
    override fun isAdActive(): Boolean {
        return adActive
    }

    override fun setAdView(adContainer: ViewGroup?, adView: ViewGroup?) {
        this.adView = adView
    }

    override fun scheduleAd(scheduledAdItem: ScheduledAdItem) {
        addItem(scheduledAdItem)
    }

    private fun setCurrentTime(time: Double) {
        // Skips the sort when the reference time has not changed, as happens when update runs
        // repeatedly with the same duration.
        if (time == adItemComparator.currentTime) {
            return
        }

        applyTime(time)
    }

    /**
     * An item is playable when its play time is due and it is either progressive or reports that
     * it can play in the current adView, which may be null.
     */
    private fun isDue(item: ScheduledAdItem, time: Double, duration: Double?): Boolean {
        return AdTimeUtils.isPlayDue(item, time, duration) &&
            (AdSourceUtils.getSourceType(item) == AdSourceType.Progressive || item.canPlayIn(adView))
    }

    /**
     * Only NOT_LOADED items reach the loader, so repeated time events do not start a second load
     * for an item.
     */
    private fun loadDueAds(time: Double, duration: Double?) {
        for (item: ScheduledAdItem in adSchedule) {
            if (item.status != AdItemStatus.NOT_LOADED) {
                continue
            }

            if (AdTimeUtils.isLoadDue(item, time, duration)) {
                adLoader.load(item)
            }
        }
    }

    /**
     * The listener is detached and the item removed before adPlayer.play. A later status change
     * then no longer reaches removeItem, and the next update cannot play the item again.
     */
    private fun playDueAds(time: Double, duration: Double?) {
        val iterator = adSchedule.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item == null || !isDue(item, time, duration)) {
                continue
            }

            item.removeListener(adItemListener)
            iterator.remove()
            adPlayer.play(item)
        }
    }

    private fun update(time: Double, playDue: Boolean = true, loadDue: Boolean = true) {
        // For example, a reported duration of -1.0 becomes null, and the time utilities receive
        // null.
        val duration = timeService.duration.takeIf { it != -1.0 }

        if (AdStateUtil.isCasting(store.ad.state.value)) {
            if (playerConfig.tweaksConfig.discardAdsWhileCasting) {
                dismissDueAds(time, duration)
            }
            return
        }

        if (duration != null) {
            setCurrentTime(duration)
        }

        if (loadDue) {
            loadDueAds(time, duration)
        }

        // When playing, adActive is reset to false. Otherwise it only reports whether any
        // scheduled item is due at the store's current time.
        if (playDue) {
            adActive = false
            playDueAds(time, duration)
        } else {
            // set adActive based on whether there are due ads in the schedule.
            adActive = adSchedule.any { AdTimeUtils.isPlayDue(it, store.playbackState.currentTime.value, timeService.duration) }
        }
    }

    /**
     * Only ERROR removes the item; every other status change is ignored.
     */
    private val adItemListener = AdItemListener { item, status ->
        if (status === AdItemStatus.ERROR) {
            removeItem(item)
        }
    }

    private fun removeItem(item: ScheduledAdItem) {
        item.removeListener(adItemListener)
        adSchedule.remove(item)
    }

    private fun addItem(item: ScheduledAdItem) {
        item.addListener(adItemListener)
        adSchedule.add(item)

        Collections.sort(adSchedule, adItemComparator)

        eventEmitter.emit(PlayerEvent.AdScheduled(++adCount))

        // Load and play due ads only while playback is in an active state
        val playDue = isActiveState(store.playbackState.state.value)
        // Loading and playing share the flag. An item scheduled while playback is inactive is
        // neither loaded nor played until a later event calls update.
        update(store.playbackState.currentTime.value, playDue, playDue)
    }

    private fun onTimeChanged(playerEvent: PlayerEvent.TimeChanged) {
        // TimeChanged work is posted onto the main scope rather than run inline on the emitting
        // call.
        scope.launch {
            update(playerEvent.time)
        }
    }

    private fun onPlaybackFinished(playerEvent: PlayerEvent.PlaybackFinished) {
        // Passes the full duration as the time, so items due at the end of the content count as
        // due.
        update(timeService.duration)
    }

    private fun onPlay(playerEvent: PlayerEvent.Play) {
        update(playerEvent.time)
    }

    private fun onRenderFirstFrame(playerEvent: PlayerEvent.RenderFirstFrame) {
        // Play due ads only while playback is in an active state; due ads are always loaded
        val playDue = isActiveState(store.playbackState.state.value)
        // Loading runs regardless of state, so due ads can be prepared before playback becomes
        // active.
        update(store.playbackState.currentTime.value, playDue, true)
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        clearSchedule()
    }
}
