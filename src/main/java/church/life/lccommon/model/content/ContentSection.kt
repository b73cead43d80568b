/*
 * Serializable section pairing a title and optional description with its cards.
 */
package church.life.lccommon.model.content

import kotlinx.serialization.Serializable

@Serializable
data class ContentSection(val titleText: String, val descriptionText: String? = null, val cards: List<ContentCard>)
