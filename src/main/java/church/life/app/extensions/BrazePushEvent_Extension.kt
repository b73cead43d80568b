/*
 * Treats a push as silent when it has no title or body text but carries a deeplink.
 */
package church.life.app.extensions

import com.braze.events.BrazePushEvent

fun BrazePushEvent.isSilentNotification() : Boolean {
   return ((notificationPayload.titleText.isNullOrBlank()) and (notificationPayload.contentText.isNullOrBlank())  and (notificationPayload.deeplink != null))

}
