package church.life.app.common.menu

/**
 * Equality also compares each card's onClick lambda, which is usually by reference.
 */
data class MenuSectionWithCards(
    val titleText: String,
    val cards: List<Card>,
) {

    /**
     * Data class representing a card associated with the [MenuSectionWithCards]
     */
    data class Card(
        val titleText: String,
        val bodyText: String?,
        val onClick: () -> Unit,
    )
}
