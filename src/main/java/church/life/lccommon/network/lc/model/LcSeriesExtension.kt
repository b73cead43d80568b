/*
 * Maps an LcSeries onto a MediaCollection: the id goes through toString, startDate through
 * toLocalDateOrNull, and type through MediaType.from, while every other field is copied as is.
 */
package church.life.lccommon.network.lc.model

import church.life.lccommon.extensions.toLocalDateOrNull
import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaType

fun LcSeries.toMediaCollection(): MediaCollection =
    MediaCollection(
        id = id.toString(),
        title = title,
        promoUrl = promoUrl,
        shareableUrl = shareableUrl,
        openUrl = openUrl,
        descriptionMedium = descriptionMedium,
        descriptionSmall = descriptionSmall,
        startDate = startDate.toLocalDateOrNull(),
        type = MediaType.from(type),
        slug = slug,
        albumImageUrl = albumImageUrl,
        landscapeImageUrl = landscapeImageUrl,
        cinemaImageUrl = cinemaImageUrl,
        superHeroImageUrl = superHeroImageUrl,
        resources = resources
    )
