/*
 * Extension handlers that turn home-screen UI events into calls on the view model's stateManager
 * reducers. Banner handlers pass the tapped, dismissed or shown item straight through. The appear
 * handler runs five loaders without forcing. The refresh handler runs four of them with forcing
 * on. Each handler waits for one reducer call to finish before starting the next, so the loaders
 * run one at a time in the order written.
 */
package church.life.lccommon.viewmodel.events

import church.life.lccommon.network.banner.model.BannerItem
import church.life.lccommon.viewmodel.CommonViewModel
import church.life.lccommon.viewmodel.reducers.bannerClick
import church.life.lccommon.viewmodel.reducers.bannerDismiss
import church.life.lccommon.viewmodel.reducers.bannerImpression
import church.life.lccommon.viewmodel.reducers.clearBanners
import church.life.lccommon.viewmodel.reducers.loadBanners
import church.life.lccommon.viewmodel.reducers.loadFeaturedNextStepCards
import church.life.lccommon.viewmodel.reducers.loadLocations
import church.life.lccommon.viewmodel.reducers.loadMessageNotes
import church.life.lccommon.viewmodel.reducers.loadMostRecentMessage

/**
 * This is the only handler here that is not suspend, so it can be called outside a coroutine.
 */
fun CommonViewModel.clearBanners() = stateManager.clearBanners()

suspend fun CommonViewModel.onBannerClick(item: BannerItem) {
    stateManager.bannerClick(item)
}

suspend fun CommonViewModel.onBannerDismiss(item: BannerItem) {
    stateManager.bannerDismiss(item)
}

suspend fun CommonViewModel.onBannerImpression(item: BannerItem) {
    stateManager.bannerImpression(item)
}

suspend fun CommonViewModel.onHomeAppear() {
    // The flags are passed by position with false, while the refresh path names them, and the
    // loaders use both forceRefresh and refresh as parameter names.
    stateManager.loadMessageNotes(false)
    stateManager.loadLocations(false)
    stateManager.loadFeaturedNextStepCards(false)
    stateManager.loadMostRecentMessage(false)
    stateManager.loadBanners(false)
}

/**
 * Message notes are loaded on appear but are not reloaded here, so a pull-to-refresh leaves them
 * as they were.
 */
suspend fun CommonViewModel.onHomeRefresh() {
    stateManager.loadLocations(forceRefresh = true)
    stateManager.loadFeaturedNextStepCards(refresh = true)
    stateManager.loadMostRecentMessage(forceRefresh = true)
    stateManager.loadBanners(refresh = true)
}
