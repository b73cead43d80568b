/*
 * Serializable content entry; every field defaults to null, so decoding accepts missing keys, and
 * it may reference a media collection, a single media item, or both.
 */
package church.life.lccommon.model.content

import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import kotlinx.serialization.Serializable
import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer

@Serializable
data class MediaContentItem(val title: String? = null,
                            val imageURL: String? = null,
                            val textColor: String? = null,
                            @Serializable(with = LocalDateIso8601Serializer::class)
                            val date: LocalDate? = null,
                            val mediaCollection: MediaCollection? = null,
                            val mediaItem: MediaItem? = null)
