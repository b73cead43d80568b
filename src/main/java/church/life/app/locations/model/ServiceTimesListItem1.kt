/*
 * A day heading or an event row, told apart by type, with the unused field left null. Event pairs
 * a time with a name.
 */
package church.life.app.locations.model

data class ServiceTimesListItem1(
    val type: ItemType,
    val day: String? = null,
    val event: Event? = null
) {


    data class Event(
        val time: String,
        val name: String
    )


    enum class ItemType(val value: Int) {
        DAY(0),
        EVENT(1)
    }
}
