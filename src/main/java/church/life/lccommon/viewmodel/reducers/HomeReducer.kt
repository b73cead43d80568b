/*
 * Extension reducers on StateManager drive the home screen. Each one marks a section as loading,
 * fetches banners or featured next-step cards from a repository, and writes the result back by
 * copying the immutable state tree. The banner click, impression and dismiss reducers only forward
 * the banner id to the banners repository, and clearBanners clears that repository's store.
 * Loading flags are raised only when the section has nothing to show yet, so a refresh keeps the
 * old content on screen.
 */
package church.life.lccommon.viewmodel.reducers

import church.life.lccommon.extensions.filterNotNull
import church.life.lccommon.network.banner.model.BannerItem
import church.life.lccommon.utils.countryCode
import church.life.lccommon.utils.getOsVersion
import church.life.lccommon.utils.platform
import church.life.lccommon.viewmodel.StateManager
import church.life.lccommon.viewmodel.appstate.getMyLocation

suspend fun StateManager.loadBanners(refresh: Boolean) {
    // The loading flag is raised only when no banners are held, so a refresh over existing banners
    // shows no spinner.
    state = state.copy(
        home = state.home.copy(
            isLoadingBanners = state.home.banners.isEmpty()
        )
    )

    // The keywords describe the user and device. Campus comes out null when no location is set,
    // and the whole map goes through filterNotNull before it is sent.
    val queryParams = mapOf(
        "signed_in" to state.account.isLoggedIn.toString(),
        "campus" to state.getMyLocation()?.campusCode?.lowercase(),
        "platform" to platform,
        "platform_version" to getOsVersion(),
        "country" to countryCode()
    ).filterNotNull()

    val banners = bannersRepository.getBanners(
        forceRefresh = refresh,
        types = state.home.bannerTypes,
        keywords = queryParams
    )

    state = state.copy(
        home = state.home.copy(
            banners = banners,
            isLoadingBanners = false
        )
    )
}

suspend fun StateManager.bannerClick(banner: BannerItem) {
    bannersRepository.notifyClick(banner.id)
}

suspend fun StateManager.bannerImpression(banner: BannerItem) {
    bannersRepository.notifyImpression(banner.id)
}

suspend fun StateManager.bannerDismiss(banner: BannerItem) {
    bannersRepository.notifyDismiss(banner.id)
}

fun StateManager.clearBanners() {
    bannersRepository.clear(true)
}

suspend fun StateManager.loadFeaturedNextStepCards(refresh: Boolean) {
    state = state.copy(
        home = state.home.copy(
            isLoadingFeaturedNextStepCards = state.home.featuredNextStepCards.isEmpty()
        )
    )

    // On failure the previously loaded cards are kept
    var featuredNextStepCards = state.home.featuredNextStepCards
    var featuredNextStepCardsFailed = false
    try {
        featuredNextStepCards = mediaRepository.getFeaturedNextStepCards(
            forceRefresh = refresh
        )
    } catch (error: Throwable) {
        featuredNextStepCardsFailed = true
    }

    // hasLoadingError is overwritten on every call, so a later success clears the flag left by an
    // earlier failure.
    state = state.copy(
        home = state.home.copy(
            featuredNextStepCards = featuredNextStepCards,
            isLoadingFeaturedNextStepCards = false,
            hasLoadingError = featuredNextStepCardsFailed
        )
    )
}
