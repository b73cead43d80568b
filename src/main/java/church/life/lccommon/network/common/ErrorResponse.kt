/*
 * Lets any decoded error body expose a title and a message, both nullable.
 */
package church.life.lccommon.network.common

/**
 * A service's decoded error body; ApiClient turns it into an ApiError.
 */
interface ErrorResponse {
    val title: String?
    val message: String?
}
