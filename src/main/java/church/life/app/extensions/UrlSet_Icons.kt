package church.life.app.extensions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOff
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.Chat
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Code
import androidx.compose.material.icons.outlined.Feedback
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material.icons.outlined.MarkEmailUnread
import androidx.compose.material.icons.outlined.OndemandVideo
import androidx.compose.material.icons.outlined.Public
import androidx.compose.material.icons.outlined.QrCode
import androidx.compose.material.icons.outlined.Quiz
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.SmartDisplay
import androidx.compose.material.icons.outlined.Sms
import androidx.compose.material.icons.outlined.Subscriptions
import androidx.compose.material.icons.outlined.WifiOff
import androidx.compose.material.icons.rounded.AddCircle
import androidx.compose.material.icons.sharp.CloudOff
import androidx.compose.ui.graphics.vector.ImageVector
import church.life.lccommon.model.UrlSet

/**
 * Maps an icon name to its vector image. Any name not listed here gives null, so callers must
 * handle a missing icon. Two names can share one image: "ellipsis.bubble" and "bubble.right" both
 * use the same image.
 */
fun UrlSet.getImageVector(): ImageVector? =
    when (imageName) {
        "network.error" -> Icons.Sharp.CloudOff
        "wifi.off" -> Icons.Outlined.WifiOff
        "location.error" -> Icons.Filled.LocationOff
        "plus.circle" -> Icons.Rounded.AddCircle
        "calendar.month" -> Icons.Outlined.CalendarMonth
        "folder.badge.questionmark" -> Icons.Outlined.Quiz
        "play.tv" -> Icons.Outlined.OndemandVideo
        "play.rectangle" -> Icons.Outlined.SmartDisplay
        "checkmark.circle" -> Icons.Outlined.CheckCircle
        "email.unread" -> Icons.Outlined.MarkEmailUnread
        "feedback" -> Icons.Outlined.Feedback
        "calendar" -> Icons.Outlined.CalendarToday
        "sms" -> Icons.Outlined.Sms
        "code" -> Icons.Outlined.Code
        "info" -> Icons.Outlined.Info
        "globe.americas.fill" -> Icons.Outlined.Public
        "house" -> Icons.Outlined.Home
        "share" -> Icons.Outlined.Share
        "ellipsis.bubble" -> Icons.Outlined.Chat
        "graph.sparkle" -> Icons.Outlined.Insights
        "qr.code" -> Icons.Outlined.QrCode
        "bubble.right" -> Icons.Outlined.Chat
        "subscriptions" -> Icons.Outlined.Subscriptions
        else -> null
    }
