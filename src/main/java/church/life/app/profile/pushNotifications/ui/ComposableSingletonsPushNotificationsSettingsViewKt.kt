/*
 * Keeps the composable pieces of the push notifications settings screen as lambdas on a single
 * object: an uppercased title, a themed back chevron and a preview of the whole screen. Each
 * lambda is built once, so every caller shares the same instance.
 */
package church.life.app.profile.pushNotifications.ui

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import church.life.app.R
import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.theme.LifeChurchTheme
import java.util.Locale

object ComposableSingletonsPushNotificationsSettingsViewKt {
    /**
     * Locale.ROOT keeps the uppercasing independent of the case rules of the device locale.
     */
    val title: @Composable () -> Unit = {
        val text = stringResource(R.string.push_notifications).uppercase(Locale.ROOT)
        val textColor = LifeChurchTheme.colors.text.primary
        val bodyStyle = LifeChurchTheme.typography.headline
        Text(
            text = text,
            color = textColor,
            style = bodyStyle
        )
    }

    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_left_chevron_carrot),
            contentDescription = "Back Button",
            tint = LifeChurchTheme.colors.icons.primary
        )
    }

    // Settings screen with a default content cards model and a no-op back action
    val preview: @Composable () -> Unit = {
        val model = BrazeContentCardsViewModel.createInstance()
        PushNotificationsSettingsView(model) { }
    }
}
