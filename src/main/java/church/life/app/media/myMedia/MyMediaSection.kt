/*
 * Holds a titled group of cards, each with a title, an optional body and a click action.
 */
package church.life.app.media.myMedia

internal data class MyMediaSection(
    val titleText: String,
    val cards: List<Card>,
) {
    data class Card(
        val titleText: String,
        val bodyText: String?,
        val onClick: () -> Unit,
    )
}
