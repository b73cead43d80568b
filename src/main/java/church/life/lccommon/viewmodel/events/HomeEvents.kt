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

fun CommonViewModel.clearBanners() = clearBanners(stateManager)

suspend fun CommonViewModel.onBannerClick(item: BannerItem) {
    bannerClick(stateManager, item)
}

suspend fun CommonViewModel.onBannerDismiss(item: BannerItem) {
    bannerDismiss(stateManager, item)
}

suspend fun CommonViewModel.onBannerImpression(item: BannerItem) {
    bannerImpression(stateManager, item)
}

/**
 * The loaders run in this order, each awaited before the next. None is forced, and message notes
 * load only here.
 */
suspend fun CommonViewModel.onHomeAppear() {
    loadMessageNotes(stateManager, false)
    loadLocations(stateManager, false)
    loadFeaturedNextStepCards(stateManager, false)
    loadMostRecentMessage(stateManager, false)
    loadBanners(stateManager, false)
}

/**
 * Every load is forced, but message notes are not reloaded, so they keep what onHomeAppear loaded.
 */
suspend fun CommonViewModel.onHomeRefresh() {
    loadLocations(stateManager, forceRefresh = true)
    loadFeaturedNextStepCards(stateManager, forceRefresh = true)
    loadMostRecentMessage(stateManager, forceRefresh = true)
    loadBanners(stateManager, forceRefresh = true)
}
