/*
 * Holds the developer menu's fixed composable lambdas as vals in nested objects, one object per
 * view. Each object's vals are built once when that object is first used, and every composition
 * then reuses the same lambda instances. The lambdas fall into three groups: previews that render
 * a whole view with empty callbacks, static labels such as the clear button text and the logout
 * notice, and list items for the experiments screen. The experiment items act on process-wide
 * singletons: the Braze in-app message manager, the shared AppViewModel and persisted SettingsUtil
 * flags.
 */
@file:Suppress("ktlint:standard:max-line-length")

package church.life.app.profile.developerMenu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.common.menu.ItemCard
import church.life.app.theme.LifeChurchTheme
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.utils.MessageUtil
import church.life.lccommon.utils.SettingsUtil
import church.life.lccommon.viewmodel.events.clearPreferredCampus
import com.braze.models.inappmessage.InAppMessageBase
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.ui.inappmessage.BrazeInAppMessageManager

/**
 * Each nested object is named after the view whose lambdas it holds, so a lambda belongs in the
 * object for the view that renders it.
 */
object ComposableSingletonsDeveloperMenu {
    object ConfigMenuViewKt {
        /**
         * The four empty lambdas are no-op callbacks, one for each parameter ConfigMenuView takes,
         * so the preview renders without any real handlers.
         */
        internal val configMenuPreview: @Composable () -> Unit = {
            ConfigMenuView({}, { _, _ -> }, {}, {})
        }

        /**
         * The label is drawn in the theme's error red.
         */
        internal val clearText: @Composable () -> Unit = {
            Text("Clear", color = LifeChurchTheme.colors.utility.errorRed)
        }
    }

    object DeveloperMenuViewKt {
        internal val developerMenuPreview: @Composable () -> Unit = {
            DeveloperMenuView({})
        }
    }

    object EnvironmentMenuViewKt {
        /**
         * The notice fills the width, is centered and uses the footnote style.
         */
        internal val logoutNotice: @Composable () -> Unit = {
            Text(
                "The account will be logged out when you change the environment.",
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.footnote,
            )
        }
    }

    object ExperimentsViewKt {
        internal val iamStackEventMapItem: @Composable LazyItemScope.() -> Unit = {
            ExperimentItemButton("IAM Stack Event Map") {
                // The map is read at click time, so its string form shows the manager's state at
                // that moment, delivered through the error message channel.
                val inAppMessageEventMap = BrazeInAppMessageManager.getInstance().inAppMessageEventMap
                MessageUtil.postError("Stack Map", inAppMessageEventMap.toString())
            }
        }

        internal val brazeSlideupItem: @Composable LazyItemScope.() -> Unit = {
            ExperimentItemButton("Braze Slideup") {
                val inAppMessage: InAppMessageBase = InAppMessageSlideup()
                inAppMessage.message = "Welcome to Braze! This is a slideup in-app message."
                // The slideup is pushed straight onto the manager's message stack, while the modal
                // item below goes through addInAppMessage instead.
                BrazeInAppMessageManager.getInstance().inAppMessageStack.push(inAppMessage)
            }
        }

        /**
         * The content lambda clearPreferredCampusTitle is declared further down but is only read
         * when this item composes, and by then the whole object has been initialised.
         */
        internal val clearPreferredCampusItem: @Composable LazyItemScope.() -> Unit = {
            ItemCard(
                modifier = Modifier.fillMaxWidth(),
                onClick = { AppViewModel.model.clearPreferredCampus() },
                content = clearPreferredCampusTitle,
            )
        }

        internal val brazeModalItem: @Composable LazyItemScope.() -> Unit = {
            ExperimentItemButton("Braze Modal") {
                val inAppMessage: InAppMessageBase = InAppMessageModal()
                inAppMessage.message = "Welcome to Braze! This is a modal in-app message."
                BrazeInAppMessageManager.getInstance().addInAppMessage(inAppMessage)
            }
        }

        /**
         * The remembered state is seeded from SettingsUtil only when the item enters composition;
         * after that it changes only through the toggle callback.
         */
        internal val forceBluetoothCheckInItem: @Composable LazyItemScope.() -> Unit = {
            var forceBluetoothDetection by remember { mutableStateOf(SettingsUtil.forceBluetoothDetection) }
            ExperimentItemCard("Force Bluetooth Check-In", forceBluetoothDetection) {
                // Persist the setting before updating the toggle state
                SettingsUtil.forceBluetoothDetection = it
                // Without this write the toggle would keep showing the old value until the item
                // left composition and read the setting again.
                forceBluetoothDetection = it
            }
        }

        internal val experimentsPreview: @Composable () -> Unit = {
            ExperimentsView({})
        }

        /**
         * The same padded, vertically centered headline row is repeated in beaconScanTitle and
         * unenrollMilestonesTitle.
         */
        internal val clearPreferredCampusTitle: @Composable ColumnScope.() -> Unit = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Clear Preferred Campus (Temporarily)",
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.headline,
                )
            }
        }

        internal val beaconScanTitle: @Composable ColumnScope.() -> Unit = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Beacon Scan Experiment",
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.headline,
                )
            }
        }

        /**
         * A change to the title padding or style has to be made in each of the three title lambdas
         * separately.
         */
        internal val unenrollMilestonesTitle: @Composable ColumnScope.() -> Unit = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Unenroll Milestones",
                    color = LifeChurchTheme.colors.text.primary,
                    style = LifeChurchTheme.typography.headline,
                )
            }
        }
    }
}
