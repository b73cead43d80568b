/*
 * Is the Gson target for every giving response. One shape serves funds, frequencies and gifts, so
 * any field may be null, and each use reads only the fields that its kind fills.
 */
package church.life.app.networking.giving

/**
 * An entity of the giving API: a fund or a gift frequency (its code and display name), or a gift,
 * whose thank-you text is format, with title and the values that fill format's placeholders.
 */
data class GivingEntity(val id: String?, val type: String?, val attributes: Attributes) {
    data class Attributes(
        val code: String?,
        val name: String?,
        val format: String?,
        val title: String?,
        val values: HashMap<String, String>?,
    )
}
