/*
 * Pairs a display label with the typed value it stands for.
 */
package church.life.app.profile.address.model

data class StringSelectorItem<ItemData>(
    val text: String,
    val data: ItemData
)
