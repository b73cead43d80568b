/*
 * Pairs a display label with a service base URL for listing.
 */
package church.life.lccommon.extensions

data class InfoItem(val name: String, val baseUrl: String)
