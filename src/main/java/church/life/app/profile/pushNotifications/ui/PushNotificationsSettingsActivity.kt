/*
 * Shows the push notifications settings screen in Compose. onCreate gets a content cards view
 * model through a factory backed by the Braze instance, then composes the themed settings view,
 * whose back action finishes the activity. On first composition it logs a screen view and fetches
 * content cards for the bottom slot only if the app config enables it.
 */
package church.life.app.profile.pushNotifications.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.profile.pushNotifications.viewmodel.PushNotificationsSettingsViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.app.ui.BaseAppCompatActivity
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackScreenView
import com.braze.Braze

class PushNotificationsSettingsActivity : BaseAppCompatActivity() {
    /**
     * Built directly, not through a ViewModelProvider, so it is not kept across configuration
     * changes.
     */
    private val notificationsSettingsViewModel = PushNotificationsSettingsViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentCardsViewModel: BrazeContentCardsViewModel by viewModels {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The factory ignores modelClass and always returns this type, hence the
                    // unchecked cast.
                    @Suppress(names = ["UNCHECKED_CAST"])
                    return BrazeContentCardsViewModel(Braze.getInstance(applicationContext)) as T
                }
            }
        }

        setContent {
            LifeChurchTheme {
                val appState = AppViewModel.model.stateFlow.collectAsStateWithLifecycle().value
                val isContentCardsEnabled = appState.config.bool(ConfigKey.content_card_for_push_notifications_bottom)

                // Runs once per entry into composition; the flag is read at that moment, so a
                // later config change does not refetch.
                LaunchedEffect(Unit) {
                    TrackingUtil.trackScreenView(TrackingScreen.PUSH_NOTIFICATIONS_SETTINGS, this@PushNotificationsSettingsActivity::class.java.simpleName)
                    // With the flag false, takeIf yields null and listOfNotNull passes an empty
                    // list.
                    contentCardsViewModel.fetchContentCardsFor(
                        listOfNotNull(
                            BrazeContentCardsLocation.PUSH_NOTIFICATIONS_BOTTOM.takeIf { isContentCardsEnabled }
                        )
                    )
                }

                PushNotificationsSettingsView(contentCardsViewModel, notificationsSettingsViewModel, {
                    finish()
                })
            }
        }
    }
}
