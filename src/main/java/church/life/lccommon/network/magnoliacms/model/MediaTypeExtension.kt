/*
 * Translates the app's media type into the CMS media collection type, one branch per value with
 * the same name on both sides.
 */
package church.life.lccommon.network.magnoliacms.model

import church.life.lccommon.model.media.MediaType

fun MediaType.toMagnoliaCmsMediaCollectionType(): MagnoliaCmsMediaCollectionType {
    // The when has no else branch, so a new MediaType value fails compilation until its mapping is
    // added here.
    return when (this) {
        MediaType.MESSAGES -> MagnoliaCmsMediaCollectionType.MESSAGES
        MediaType.WORSHIP -> MagnoliaCmsMediaCollectionType.WORSHIP
        MediaType.LIFEGROUPS -> MagnoliaCmsMediaCollectionType.LIFEGROUPS
        MediaType.STORIES -> MagnoliaCmsMediaCollectionType.STORIES
        MediaType.LEADERSHIP_PODCAST -> MagnoliaCmsMediaCollectionType.LEADERSHIP_PODCAST
        MediaType.SWITCH -> MagnoliaCmsMediaCollectionType.SWITCH
        MediaType.LOOP -> MagnoliaCmsMediaCollectionType.LOOP
        MediaType.KONNECT -> MagnoliaCmsMediaCollectionType.KONNECT
        MediaType.CROSSTOWN -> MagnoliaCmsMediaCollectionType.CROSSTOWN
        MediaType.EARLY_CHILDHOOD -> MagnoliaCmsMediaCollectionType.EARLY_CHILDHOOD
    }
}
