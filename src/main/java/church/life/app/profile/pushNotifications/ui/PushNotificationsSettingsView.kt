/*
 * Builds the push notification settings screen in Compose: a scaffold with a back-button top bar
 * around a scrolling column of two toggle rows and a content card slot. Each row's checked state
 * comes from a view model flow, and each change first goes back to the view model and is then
 * logged as a button tap carrying the new value. A separate top bar composable draws a back arrow
 * on a themed bar, and the preview renders only that bar.
 */
package church.life.app.profile.pushNotifications.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.common.contentCard.BrazeContentCardView
import church.life.app.common.menu.ItemCardPosition
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.media.settings.ui.SettingsRow
import church.life.app.profile.pushNotifications.viewmodel.PushNotificationsSettingsViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * The view model defaults to `viewModel()`, so it is scoped to the nearest ViewModelStoreOwner.
 * The content cards view model has no default and must come from the caller.
 */
@Composable
fun PushNotificationsSettingsView(
    contentCardsViewModel: BrazeContentCardsViewModel,
    viewModel: PushNotificationsSettingsViewModel = viewModel(),
    onBackButtonClick: () -> Unit
) {
    // Read here during composition because the push toggle's handler needs a Context. A
    // CompositionLocal cannot be read inside the non-composable click lambda.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(id = R.string.push_notifications),
                navigationButton = LCTopAppBar.NavigationButton.Back(onBackButtonClick)
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary) { values: PaddingValues ->
        Column(
            modifier = Modifier
                .padding(values)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // `checked` is taken only from the collected flow, so the switch shows a change once
            // the view model emits it. Collection pauses while the lifecycle is below STARTED.
            SettingsRow(
                position = ItemCardPosition.TOP,
                title = stringResource(id = R.string.push_notifications_preference_title),
                subtitle = stringResource(id = R.string.push_notifications_preference_summary),
                checked = viewModel.isPushNotifications.collectAsStateWithLifecycle().value,
                onCheckedChange = { resultValue ->
                    viewModel.setPushNotifications(resultValue, context)
                    TrackingUtil.trackButtonTap(
                        TrackingScreen.PUSH_NOTIFICATIONS_SETTINGS,
                        label = "Alerts & Updates",
                        mapOf(TrackingParameter.VALUE to resultValue)
                    )
                }
            )

            // Unlike the push row, this setter takes no Context. The pair of positions, TOP here
            // and BOTTOM below, is passed in display order.
            SettingsRow(
                position = ItemCardPosition.BOTTOM,
                title = stringResource(id = R.string.checkin_notifications_preference_title),
                subtitle = stringResource(id = R.string.checkin_notifications_preference_summary),
                checked = viewModel.isShownCheckinNotifications.collectAsStateWithLifecycle().value,
                onCheckedChange = { resultValue ->
                    viewModel.setShownCheckinNotifications(resultValue)
                    TrackingUtil.trackButtonTap(
                        TrackingScreen.PUSH_NOTIFICATIONS_SETTINGS,
                        label = "Check In to Example Campus",
                        mapOf(TrackingParameter.VALUE to resultValue)
                    )
                }
            )

            // Placed last so the card for this location appears below both toggles and scrolls
            // with them.
            BrazeContentCardView(
                contentCardsViewModel = contentCardsViewModel,
                location = BrazeContentCardsLocation.PUSH_NOTIFICATIONS_BOTTOM
            ) {}
        }
    }
}

/**
 * The opt-in is required because Material3 `TopAppBar` is experimental. The title is empty, so the
 * bar shows only the navigation icon, and its height is fixed at 56dp.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PushNotificationsSettingsTopBarView(
    onClick: () -> Unit
) {

    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = onClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_back),
                    contentDescription = null,
                    tint = LifeChurchTheme.colors.canvas.primary
                )
            }
        },
        expandedHeight = 56.dp,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = LifeChurchTheme.colors.canvas.primary
        )
    )
}

/**
 * Renders just the top bar inside `LifeChurchTheme` with a no-op click, so it needs no view
 * models.
 */
@Preview
@Composable
private fun PushNotificationsSettingsViewPreview() {
    LifeChurchTheme {
        PushNotificationsSettingsTopBarView(
            onClick = {}
        )
    }
}
