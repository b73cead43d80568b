/*
 * A titled group of cards, where each card is either the data-free Attendance card or a Default
 * card with a title, optional body text and a click handler.
 */
package church.life.app.profile.settings

internal data class SettingsSection(
    val titleText: String,
    val cards: List<Card>
) {
    sealed class Card {
        data object Attendance : Card()
        data class Default(
            val titleText: String,
            val bodyText: String?,
            val onClick: () -> Unit
        ) : Card()
    }
}
