/*
 * A plain snapshot of a Braze content card. Its derived properties only reshape fields and keep no
 * state of their own.
 */
package church.life.lccommon.model.braze

/**
 * A Braze content card as the app hands it over: [created] and [updated] are epoch seconds, and
 * the card's place in the app is its "app_locations" extra.
 */
data class BrazeContentCard(
    val id: String,
    val title: String,
    val description: String,
    val imageUrl: String?,
    val url: String?,
    val extras: Map<String, String>,
    val viewed: Boolean,
    val dismissableByUser: Boolean,
    val created: Long,
    val updated: Long,
    val dismissed: Boolean,
) {
    /**
     * Null when the card has no such extra.
     */
    val location: String? get() = extras["app_locations"]

    /**
     * Alias of dismissed.
     */
    val isDismissed: Boolean get() = dismissed

    /**
     * True until the card has been viewed.
     */
    val isUnread: Boolean get() = !viewed

    /**
     * Creation time in epoch milliseconds.
     */
    val createdAt: Long get() = created * 1000
}
