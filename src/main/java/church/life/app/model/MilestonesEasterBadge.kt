/*
 * Models one badge; built from only a title and an image id, the defaults leave it unachieved.
 */
package church.life.app.model

/**
 * A badge of the older milestones screens: a title and an icon, and for an earnable badge its
 * slug, the date it was achieved on ("" while not achieved), its description, background and call
 * to action.
 */
data class MilestonesEasterBadge(
    val title: String,
    val imageId: Int,
    val slug: String = "",
    val achievedOnDate: String = "",
    val description: String = "",
    val backgroundId: Int = 0,
    val cta: String = "",
    val ctaText: String = "",
) {
    /**
     * Any non-blank date counts as achieved, so "" or " " give false.
     */
    fun achieved() = achievedOnDate.isNotBlank()
}
