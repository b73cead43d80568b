/*
 * Builds one `MediaContentSection` for each type in `media.types`, keeping that order, and gives
 * each section one of three shapes. Messages shows only the newest messages collection that has
 * items, along with that collection's items. Types with `hasMediaCollections` list their
 * collections as entries. All other types flatten the items of every collection of that type into
 * one list. `isGatedMediaEnabled` is a fixed flag.
 */
@file:JvmName("MediaStateKt")

package church.life.lccommon.viewmodel.appstate

import church.life.lccommon.model.content.MediaContentItem
import church.life.lccommon.model.content.MediaContentSection
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaType

fun AppState.getMediaSections(): List<MediaContentSection> {
    return media.types.map { MediaContentSection(it) }.map { section ->
        var collection: MediaCollection? = null
        val isMessages = section.type == MediaType.MESSAGES
        val isWorship = section.type == MediaType.WORSHIP
        // `sortedByDescending` is stable, so collections with equal start dates keep the
        // id-descending order from `collections(type)`.
        val collections = media.collections(section.type).sortedByDescending { it.startDate }

        if (isMessages) {
            // Skips newer collections that have no items. If none has items, the collection is
            // null and the section gets an empty list with no hero or description.
            collection = collections.firstOrNull {
                media.items(it.id).isNotEmpty()
            }
            section.copy(
                heroImageUrl = collection?.cinemaImageUrl,
                description = collection?.descriptionMedium,
                itemsList = collection?.id?.let {
                    media.items(it).map { item ->
                        MediaContentItem(
                            title = item.titleWithPart,
                            imageURL = item.thumbnailUrl,
                            date = item.dateReleased,
                            mediaCollection = collection,
                            mediaItem = item,
                        )
                    }
                } ?: listOf(),
                singleMediaCollection = collection,
            )
        } else {
            // These sections show one entry per collection and no items, and they keep their
            // existing hero image.
            if (section.type.hasMediaCollections) {
                section.copy(
                    description = null,
                    itemsList = collections.map {
                        MediaContentItem(
                            title = if (isWorship) null else it.title,
                            imageURL = if (isWorship) it.albumImageUrl else it.cinemaImageUrl,
                            date = it.startDate,
                            mediaCollection = it,
                        )
                    },
                )
            } else {
                // group items from all collections of this type
                collection = collections.firstOrNull()
                // The hero image comes from the newest collection only when its type allows it.
                // Items are grouped by collection, newest collection first, and within each group
                // they follow the order returned by `items()`.
                section.copy(
                    heroImageUrl = if (collection?.type?.showHeroImage == true) collection.cinemaImageUrl else null,
                    description = collection?.descriptionMedium,
                    itemsList = collections.flatMap { collection ->
                        media.items(collection.id).map {
                            MediaContentItem(
                                title = if (collection.showPartNumber) it.titleWithPart else it.title,
                                imageURL = it.thumbnailUrl,
                                date = it.dateReleased,
                                mediaCollection = collection,
                                mediaItem = it,
                            )
                        }
                    },
                    singleMediaCollection = collection
                )
            }
        }
    }
}

/**
 * Returns true on every call.
 */
val AppState.isGatedMediaEnabled: Boolean
    get() {
        return true
    }
