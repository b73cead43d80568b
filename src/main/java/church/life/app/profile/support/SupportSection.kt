/*
 * Lists support cards, each with a title, optional body text, a click callback and a disabled flag
 * that defaults to false.
 */
package church.life.app.profile.support

data class SupportSection(
    val cards: List<Card>,
) {
    data class Card(
        val titleText: String,
        val bodyText: String?,
        val isDisabled: Boolean = false,
        val onClick: () -> Unit,
    )
}
