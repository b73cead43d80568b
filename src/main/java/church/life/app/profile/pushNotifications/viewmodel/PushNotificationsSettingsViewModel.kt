/*
 * Holds the push and check-in notification toggles as state flows seeded from the stored settings.
 * Each setter writes the new value to settings first and then publishes it to its flow, so
 * observers and storage stay in step. Changing the push toggle also updates the subscription
 * through NotificationUtil, which is why that setter needs a Context.
 */
package church.life.app.profile.pushNotifications.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import church.life.app.util.NotificationUtil
import church.life.app.util.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * View model for notification settings
 */
class PushNotificationsSettingsViewModel : ViewModel() {
    /**
     * Settings used for reading and writing the notification flags.
     */
    private val settings = Settings.settings()

    // Push notifications

    private val _isPushNotifications: MutableStateFlow<Boolean> =
        MutableStateFlow(settings.pushNotifications)
    val isPushNotifications: StateFlow<Boolean> = _isPushNotifications.asStateFlow()

    fun setPushNotifications(isPushNotifications: Boolean, context: Context) {
        settings.pushNotifications = isPushNotifications
        _isPushNotifications.value = isPushNotifications
        // Reads the flag back from settings after writing it, so the subscription follows the
        // stored value.
        NotificationUtil.setSubscription(context, settings.pushNotifications)
    }

    // Checkin notifications

    private val _isShownCheckinNotifications: MutableStateFlow<Boolean> =
        MutableStateFlow(settings.showCheckinNotifications)
    val isShownCheckinNotifications: StateFlow<Boolean> = _isShownCheckinNotifications.asStateFlow()

    fun setShownCheckinNotifications(isShownCheckinNotifications: Boolean) {
        settings.showCheckinNotifications = isShownCheckinNotifications
        _isShownCheckinNotifications.value = isShownCheckinNotifications
    }
}
