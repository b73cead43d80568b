/*
 * Handles the View All tap in a section header. It opens the all-collections screen by section
 * slug when the section has collections, and otherwise opens the detail of its single collection.
 * It then tracks a "View All" tap with the section label.
 */
package church.life.app.media.view

import android.content.Context
import church.life.app.intents.Intents
import church.life.lccommon.model.content.MediaContentSection
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * Opens the collections of [section], or its single collection, and tracks the tap.
 */
internal class MediaSectionViewAllAction(
    private val section: MediaContentSection,
    private val context: Context,
) : () -> Unit {
    override operator fun invoke() {
        // Unlike the hero action, messages sections are not excluded. A messages section with
        // collections opens all collections here but single-collection detail from its hero.
        val intent = when {
            section.hasMediaCollections -> Intents.toAllMediaCollection(context, section.type.slug)
            else -> Intents.toMediaCollectionDetail(context, section.singleMediaCollection?.id)
        }
        Intents.startActivity(context, intent)
        TrackingUtil.trackButtonTap(
            TrackingScreen.MEDIA,
            "View All",
            mapOf(TrackingParameter.SECTION to section.type.label),
        )
    }
}
