/*
 * Holds fixed, read-only title, text and thumbnail address strings for a church online entry.
 */
package church.life.tv.model

class ChurchOnlineMessage {
    val title = "Attend Now"
    val contentText = "Example Ministry Online"
    val thumbnailURL = "https://assets.example/images/church_online_thumbnaill.jpg"
}
