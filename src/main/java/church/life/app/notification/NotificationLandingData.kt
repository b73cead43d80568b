package church.life.app.notification

import androidx.compose.ui.graphics.Color

/**
 * What the notification landing page shows: texts, background, effect and the optional
 * click-through button (shown only when clickThroughUrl is not empty).
 */
data class NotificationLandingData(
    val headline: String,
    val subhead: String,
    val backgroundColor: Color = Color.White,
    val backgroundImage: String,
    val effect: Effect,
    val clickThroughUrl: String,
    val clickThroughText: String,
)
