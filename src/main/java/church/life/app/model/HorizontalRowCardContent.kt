package church.life.app.model

import church.life.lccommon.model.UrlSet

/** What a HorizontalRowCard shows: a title, an optional subtitle and icon, and its tap action. */
data class HorizontalRowCardContent(
    val title: String,
    val subtitle: String? = null,
    val leftSlot: UrlSet? = null,
    val onClick: () -> Unit,
)
