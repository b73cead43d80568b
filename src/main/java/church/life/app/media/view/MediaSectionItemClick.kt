/*
 * Handles a tap on one item in a media section's row. A when expression chooses an album,
 * collection or video intent from the section's flags. It records the matching tap event, then
 * starts the activity. The section and context are fixed per instance, and the tapped item arrives
 * as the argument.
 */
package church.life.app.media.view

import android.content.Context
import church.life.app.intents.Intents
import church.life.lccommon.model.content.MediaContentItem
import church.life.lccommon.model.content.MediaContentSection
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * Opens the album, collection or media item selected in a section and tracks the tap.
 */
internal class MediaSectionItemClick(
    private val section: MediaContentSection,
    private val context: Context,
) : (MediaContentItem) -> Unit {
    override operator fun invoke(item: MediaContentItem) {
        // Branch order matters. isAlbum is checked first, so an album section that also has
        // collections still opens album detail. Each branch tracks inside also, so the event is
        // sent before startActivity, unlike the hero and view-all actions.
        val intent = when {
            // Only the collection id is passed; a missing mediaCollection yields a null id.
            section.isAlbum -> Intents.toAlbumDetail(context, item.mediaCollection?.id)
                .also {
                    TrackingUtil.trackButtonTap(
                        TrackingScreen.MEDIA,
                        "Media Collection",
                        mapOf(
                            TrackingParameter.SECTION to section.type.label,
                            TrackingParameter.COLLECTION to item.mediaCollection?.title,
                        ),
                    )
                }
            // Same condition as the hero action. A messages section with collections falls through
            // to the video branch.
            section.hasMediaCollections && !section.isMessages ->
                Intents.toMediaCollectionDetail(context, item.mediaCollection?.id)
                    .also {
                        TrackingUtil.trackButtonTap(
                            TrackingScreen.MEDIA,
                            "Media Collection",
                            mapOf(
                                TrackingParameter.SECTION to section.type.label,
                                TrackingParameter.COLLECTION to item.mediaCollection?.title,
                            ),
                        )
                    }
            else ->
                Intents.toMediaItemVideo(
                    context,
                    item.mediaCollection?.id,
                    item.mediaItem?.id,
                )
                    .also {
                        // The video event adds the item title and part to the section and
                        // collection fields; any of them may be null when the item lacks that
                        // data.
                        TrackingUtil.trackButtonTap(
                            TrackingScreen.MEDIA,
                            "Media Item",
                            mapOf(
                                TrackingParameter.SECTION to section.type.label,
                                TrackingParameter.COLLECTION to item.mediaCollection?.title,
                                TrackingParameter.ITEM to item.mediaItem?.title,
                                TrackingParameter.PART to item.mediaItem?.part,
                            ),
                        )
                    }
        }
        // Starts whichever intent the when expression produced; every branch yields one.
        Intents.startActivity(context, intent)
    }
}
