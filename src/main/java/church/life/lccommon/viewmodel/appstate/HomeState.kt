package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.media.MessageNote
import church.life.lccommon.network.banner.model.BannerItem
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsFeaturedNextStepCard
import church.life.lccommon.persistence.ObjectStore

/* The lists default to the values cached in the object store. */
data class HomeState(
    internal val featuredNextStepCards: List<MagnoliaCmsFeaturedNextStepCard> = ObjectStore.fetchList<MagnoliaCmsFeaturedNextStepCard>(),
    internal val messageNotes: List<MessageNote> = ObjectStore.fetchList<MessageNote>(),
    internal val banners: List<BannerItem?> = ObjectStore.fetchList<BannerItem>(),
    val isLoadingFeaturedNextStepCards: Boolean = true,
    val isLoadingBanners: Boolean = true,
    val hasLoadingError: Boolean = false
) {
    internal val bannerTypes: List<String>
        get() = listOf(
            "home1", "home2", "home3", "home4", "home5"
        )

    companion object {

        const val GLOBAL_FOLDER_NAME = "Global"
        const val NO_PREFERRED_CAMPUS_NAME = "No Preferred Campus (DO NOT EDIT)"
    }
}
