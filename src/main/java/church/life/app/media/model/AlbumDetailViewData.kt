/*
 * Bundles an optional media collection, its media items, channel buttons and a loading flag into
 * one value with read-only properties and data-class equality.
 */
package church.life.app.media.model

import church.life.lccommon.model.media.MediaCollection
import church.life.lccommon.model.media.MediaItem
import church.life.lccommon.network.magnoliacms.model.MagnoliaCmsChannelButton

data class AlbumDetailViewData(
  val collection: MediaCollection?,
  val mediaItems: List<MediaItem>,
  val channelButtons: List<MagnoliaCmsChannelButton>,
  val isLoading: Boolean,
)
