/*
 * Describes an error with an optional title, message and action, where the action carries its own
 * title and url.
 */
package church.life.lc_common.model.error

data class ErrorItem(
    val title: String?,
    val message: String?,
    val action: Action? = null,
) {
    data class Action(val title: String?, val url: String?)

    // Equality only considers title and message, not the action.
    override fun equals(other: Any?): Boolean {
        val item = other as? ErrorItem
        return item != null && item.title == title && item.message == message
    }

    /**
     * Hashes only title and message, matching equals, so items that differ only in action collapse
     * in sets and maps.
     */
    override fun hashCode(): Int = 31 * (title?.hashCode() ?: 0) + (message?.hashCode() ?: 0)
}
