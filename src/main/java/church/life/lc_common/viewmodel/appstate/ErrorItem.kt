package church.life.lc_common.viewmodel.appstate

data class ErrorItem(
    val title: String?,
    val message: String?,
    val action: Action? = null
) {
    data class Action(
        val title: String?,
        val url: String?
    )

    // Two items are equal when title and message match; the action is ignored.
    override fun equals(other: Any?): Boolean {
        val item: ErrorItem? = other as? ErrorItem
        return item != null && item.title == title && item.message == message
    }

    /**
     * Hashes only title and message to match equals, so items differing only in action hash alike;
     * a null counts as 0.
     */
    override fun hashCode(): Int {
        return 31 * (title?.hashCode() ?: 0) + (message?.hashCode() ?: 0)
    }
}
