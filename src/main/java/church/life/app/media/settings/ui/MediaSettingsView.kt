/*
 * Builds a scrollable media settings screen of three stacked switch rows, each showing a flag held
 * by MediaSettingsViewModel and writing changes back through that model's setter. Each row
 * collects its flag with collectAsStateWithLifecycle, so the switch follows the model's current
 * value and redraws when it changes. A tap calls the setter first and then logs a button-tap event
 * for the media settings screen, carrying the new value. SettingsRow draws the card, text and
 * themed switch that all three rows share, and the preview renders the screen inside the app
 * theme.
 */
package church.life.app.media.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.common.menu.ItemCard
import church.life.app.common.menu.ItemCardPosition
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.media.settings.viewmodel.MediaSettingsViewModel
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * The default model comes from the nearest LocalViewModelStoreOwner; if none is provided,
 * checkNotNull throws an IllegalStateException with the given message instead of passing null on.
 * Callers that pass only onBackButtonClick, such as the preview below, therefore rely on that
 * owner being present.
 */
@Composable
fun MediaSettingsView(
    model: MediaSettingsViewModel = viewModel(
        viewModelStoreOwner = checkNotNull(
            LocalViewModelStoreOwner.current
        ) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }),
    onBackButtonClick: () -> Unit
) {
    // The Scaffold's paddingValues are applied before verticalScroll so the content starts below
    // the top bar, and the 16.dp padding comes after the scroll so it sits inside the scrolled
    // area.
    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.media_settings),
                navigationButton = LCTopAppBar.NavigationButton.Back(onBackButtonClick)
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary,
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .padding(16.dp)
            ) {
                // The rows pass TOP, INNER and BOTTOM in on-screen order to mark their place in
                // one group of three. Adding or removing a row means reassigning these positions.
                SettingsRow(
                    position = ItemCardPosition.TOP,
                    title = stringResource(R.string.download_wifi_only),
                    checked = model.isDownloadOnlyOnWifi.collectAsStateWithLifecycle().value,
                    onCheckedChange = { value ->
                        model.setIsDownloadOnlyOnWifi(value)
                        TrackingUtil.trackButtonTap(
                            TrackingScreen.MEDIA_SETTINGS,
                            "Download Only on Wi-Fi",
                            mapOf(TrackingParameter.VALUE to value)
                        )
                    }
                )

                SettingsRow(
                    position = ItemCardPosition.INNER,
                    title = stringResource(R.string.auto_delete_played),
                    checked = model.isAutoDeletePlayed.collectAsStateWithLifecycle().value,
                    onCheckedChange = { value ->
                        model.setIsAutoDeletePlayed(value)
                        TrackingUtil.trackButtonTap(
                            TrackingScreen.MEDIA_SETTINGS,
                            "Auto Delete Played Downloads",
                            mapOf(TrackingParameter.VALUE to value)
                        )
                    }
                )

                SettingsRow(
                    position = ItemCardPosition.BOTTOM,
                    title = stringResource(R.string.auto_play_media),
                    checked = model.isAutoPlayVideos.collectAsStateWithLifecycle().value,
                    onCheckedChange = { value ->
                        model.setIsAutoPlayVideos(value)
                        TrackingUtil.trackButtonTap(
                            TrackingScreen.MEDIA_SETTINGS,
                            "Auto Play Media",
                            mapOf(TrackingParameter.VALUE to value)
                        )
                    }
                )
            }
        }
    )
}

@Composable
fun SettingsRow(
    modifier: Modifier = Modifier,
    position: ItemCardPosition = ItemCardPosition.SINGLE,
    title: String,
    subtitle: String? = null,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val colors = LifeChurchTheme.colors
    val typography = LifeChurchTheme.typography
    ItemCard(
        modifier = modifier.fillMaxWidth(),
        position = position,
        content = {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets the text take the space left after the switch but
                // no more than it needs. A long title therefore wraps instead of pushing the
                // switch out of the row.
                Column(modifier = Modifier.weight(1f, fill = false)) {
                    Text(title, color = colors.text.primary, style = typography.headline)
                    // With a null subtitle only the title line is drawn; an empty string would
                    // still add a second Text.
                    if (subtitle != null) {
                        Text(subtitle, color = colors.text.secondary, style = typography.footnote)
                    }
                }
                // The checked track reuses the checked thumb colour at 0.38 alpha. The unchecked
                // track takes the separator colour with alpha forced to 1, and the unchecked
                // border is hidden.
                Switch(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colors.switch.primary.checkedThumb,
                        checkedTrackColor = colors.switch.primary.checkedThumb.copy(alpha = 0.38f),
                        uncheckedThumbColor = colors.switch.primary.uncheckedThumb,
                        uncheckedTrackColor = colors.separator.copy(alpha = 1f),
                        uncheckedBorderColor = Color.Transparent,
                    ),
                    modifier = Modifier.testTag(title)
                )
            }
        }
    )
}

@Preview
@Composable
private fun MediaSettingsPreview() {
    LifeChurchTheme {
        // The trailing lambda is onBackButtonClick, so the back button does nothing here, and the
        // model comes from the default parameter.
        MediaSettingsView {}
    }
}
