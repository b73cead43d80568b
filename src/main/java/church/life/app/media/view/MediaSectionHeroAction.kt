/*
 * Runs when the hero image of a media section is tapped. It picks a destination from the section's
 * flags, starts that activity through Intents, and then records a "Hero" button tap with the
 * section label.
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
 * Opens the target of the section's hero image and tracks the tap.
 */
internal class MediaSectionHeroAction(
    private val section: MediaContentSection,
    private val context: Context,
) : () -> Unit {
    override operator fun invoke() {
        // A messages section goes to the single-collection detail even when it has collections.
        // There, singleMediaCollection may be null, so a null id can be passed on.
        val intent = when {
            section.hasMediaCollections && !section.isMessages -> {
                Intents.toAllMediaCollection(context, section.type.slug)
            }
            else -> Intents.toMediaCollectionDetail(context, section.singleMediaCollection?.id)
        }
        Intents.startActivity(context, intent)
        // Tracking runs only after startActivity returns, so it depends on that call not throwing.
        TrackingUtil.trackButtonTap(
            TrackingScreen.MEDIA,
            "Hero",
            mapOf(TrackingParameter.SECTION to section.type.label),
        )
    }
}
