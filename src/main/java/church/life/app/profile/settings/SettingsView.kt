/*
 * Builds the settings screen as a list of titled sections of cards. getSettingsSections turns the
 * mode into that list, and SettingsView lays it out; each card is either a plain row that opens
 * another screen or the auto check-in card. Plain cards go through onSettingsClick, which starts
 * the screen and then records the tap. The auto check-in card re-reads its permissions on each
 * resume and passes the results to the row and warning composables below.
 */
package church.life.app.profile.settings

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import church.life.app.R
import church.life.app.common.bluetooth.BluetoothState
import church.life.app.common.bluetooth.rememberBluetoothState
import church.life.app.common.menu.ItemCard
import church.life.app.common.menu.LCSubtitleRow
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.hasBluetoothScanPermissionGranted
import church.life.app.extensions.hasLocationPermissionGranted
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView

/**
 * App settings: auto check-in permissions or milestones (by mode), appearance and push
 * notifications, and more.
 */
@Composable
fun SettingsView(mode: SettingsMode, onBackClick: () -> Unit) {
    // Only the tracking call below uses this context; getSettingsSections reads its own
    // LocalContext.
    val context = LocalContext.current

    // The effect is keyed on Unit, so the screen view is recorded once when SettingsView enters
    // the composition, not on each recomposition. The name sent is the simple class name of
    // whatever LocalContext holds.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.SETTINGS, context::class.java.simpleName)
    }

    // The list is rebuilt on every recomposition, and the function must be composable because it
    // resolves string resources.
    val sections = getSettingsSections(mode)

    Scaffold(
        topBar = {
            LCTopAppBar(
                title = stringResource(R.string.app_settings),
                navigationButton = LCTopAppBar.NavigationButton.Back(onClick = onBackClick)
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each section is held to the theme's maxContentWidth and centred by the list's
            // horizontal alignment, so the cards don't stretch on wide screens.
            items(sections) { section ->
                Column(
                    modifier = Modifier.width(LifeChurchTheme.dimensions.maxContentWidth),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = section.titleText,
                        color = LifeChurchTheme.colors.text.secondary,
                        style = LifeChurchTheme.typography.footnote,
                        modifier = Modifier.padding(horizontal = 16.dp)
                    )
                    Column {
                        // Both kinds of card get the card's index and the section's card count,
                        // the same pair that ItemCard takes for plain cards.
                        section.cards.forEachIndexed { index, card ->
                            when (card) {
                                // Attendance is matched as a single object, and Default is matched
                                // by type, since each instance carries its own texts and click
                                // handler.
                                SettingsSection.Card.Attendance -> AttendanceSettingsCard(index, section.cards.size)
                                is SettingsSection.Card.Default -> ItemCard(
                                    modifier = Modifier.fillMaxWidth(),
                                    index = index,
                                    count = section.cards.size,
                                    onClick = card.onClick,
                                ) {
                                    // Every plain card shows the right arrow; bodyText is null for
                                    // all cards but the milestones one.
                                    LCSubtitleRow(
                                        title = card.titleText,
                                        subtitle = card.bodyText,
                                        icon = R.drawable.lc_arrow_right,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds the sections in display order: the mode's section if there is one, then app settings,
 * then more. For example, Default mode gives two sections, and WithAutoCheckInSection gives three,
 * with the attendance card first.
 */
@Composable
private fun getSettingsSections(mode: SettingsMode): List<SettingsSection> {
    // The click lambdas below capture this context and use it later, when a card is tapped.
    val context = LocalContext.current
    val modeSection = when (mode) {
        SettingsMode.WithAutoCheckInSection -> SettingsSection(
            titleText = stringResource(R.string.app_settings_auto_check_in_title),
            cards = listOf(SettingsSection.Card.Attendance)
        )
        // The single milestones card reuses the section title as its own title and opens the
        // milestones onboarding.
        SettingsMode.WithMilestonesSection -> SettingsSection(
            titleText = stringResource(R.string.app_settings_milestones_title),
            cards = listOf(
                SettingsSection.Card.Default(
                    titleText = stringResource(R.string.app_settings_milestones_title),
                    bodyText = stringResource(R.string.app_settings_milestones_description),
                    onClick = { onSettingsClick(context, Intents.toMilestonesOnboarding(context), "Milestones") }
                )
            )
        )
        // listOfNotNull drops this null, so Default mode has no extra section.
        SettingsMode.Default -> null
    }
    // The vulnerability card does not go through onSettingsClick: it calls its own launcher in
    // Intents and then records the tap.
    return listOfNotNull(
        modeSection,
        SettingsSection(
            titleText = stringResource(R.string.app_settings),
            cards = listOf(
                SettingsSection.Card.Default(
                    titleText = stringResource(R.string.appearance),
                    bodyText = null,
                    onClick = { onSettingsClick(context, Intents.toAppearanceSettings(context), "Appearance") }
                ),
                SettingsSection.Card.Default(
                    titleText = stringResource(R.string.push_notifications),
                    bodyText = null,
                    onClick = { onSettingsClick(context, Intents.toNotificationSettings(context), "Push Notifications") }
                ),
            )
        ),
        SettingsSection(
            titleText = stringResource(R.string.app_settings_more),
            cards = listOf(
                SettingsSection.Card.Default(
                    titleText = stringResource(R.string.app_settings_vulnerability_disclosure_program),
                    bodyText = null,
                    onClick = {
                        Intents.launchVulnerabilityDisclosureProgram(context)
                        TrackingUtil.trackButtonTap(TrackingScreen.SETTINGS, "Vulnerability Disclosure Program")
                    }
                ),
            )
        ),
    )
}

/**
 * Starts the screen, then records the tap. buttonText is a fixed English label rather than the
 * title shown on the card, so the tracked names stay the same in every language.
 */
private fun onSettingsClick(context: Context, intent: Intent, buttonText: String) {
    Intents.startActivity(context, intent)
    TrackingUtil.trackButtonTap(TrackingScreen.SETTINGS, buttonText)
}

/**
 * The auto check-in card: what it needs, each permission's state, and a warning while any is
 * missing. The states are read again each time the screen resumes, so they follow changes made
 * in the system settings when the screen comes back.
 */
@Composable
private fun AttendanceSettingsCard(index: Int, count: Int) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The counter serves only as a remember key for the checks below and is never shown.
    val resumeCount = remember { mutableStateOf(0) }
    // The effect is keyed on the lifecycle owner, so a new owner gets a new observer; onDispose
    // removes the observer so it does not outlive the card.
    DisposableEffect(lifecycleOwner) {
        // Each ON_RESUME bumps the counter. If the lifecycle is already resumed when the observer
        // is added, the observer is still sent ON_RESUME, so the count moves to 1 and the checks
        // run once more.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) resumeCount.value++
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // A change to resumeCount.value drops both remembered results, so the two permission checks
    // run again.
    val hasLocationPermissionGranted = remember(resumeCount.value) { context.hasLocationPermissionGranted(false) }
    val hasBluetoothScanPermissionGranted = remember(resumeCount.value) { context.hasBluetoothScanPermissionGranted() }
    // Bluetooth comes from rememberBluetoothState rather than from the resume counter, so this
    // card's resume handling does not refresh it.
    val bluetoothState = rememberBluetoothState()
    // The warning counts Bluetooth as missing only when it is Off, while its row below shows
    // success only when it is On.
    val isMissingAny = !hasLocationPermissionGranted || !hasBluetoothScanPermissionGranted ||
            bluetoothState == BluetoothState.Off

    // The card has no onClick, so the card itself can't be tapped; only the red values in the rows
    // respond to taps.
    ItemCard(modifier = Modifier.fillMaxWidth(), index = index, count = count) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = stringResource(R.string.app_settings_auto_check_in_description),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.body
            )
            // The arguments are positional and must keep the section's order: location, then the
            // Bluetooth scan permission, then the Bluetooth state.
            AutoCheckInPermissionSection(
                hasLocationPermissionGranted,
                hasBluetoothScanPermissionGranted,
                bluetoothState
            )
            // The warning animates in or out as isMissingAny changes, for example after the user
            // comes back from granting a permission.
            AnimatedVisibility(visible = isMissingAny) {
                AutoCheckInWarning()
            }
        }
    }
}

/**
 * One row per thing auto check-in needs; a missing one shows in red with a change button that
 * opens the system settings for it.
 */
@Composable
fun AutoCheckInPermissionSection(
    hasLocationPermissionGranted: Boolean,
    hasBluetoothScanPermissionGranted: Boolean,
    bluetoothState: BluetoothState
) {
    // The allowed and not-allowed texts are resolved once and shared by the two permission rows.
    val context = LocalContext.current
    val allowed = stringResource(R.string.text_allowed)
    val notAllowed = stringResource(R.string.text_not_allowed)
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The location and nearby-device rows both call Intents.launchAppSettings, while the
        // Bluetooth row calls launchBluetoothSettings.
        AutoCheckInPermissionRow(
            title = stringResource(R.string.app_settings_auto_check_in_location),
            state = if (hasLocationPermissionGranted) AutoCheckInPermissionState.Success(allowed)
            else AutoCheckInPermissionState.Error(notAllowed),
            onChangeClick = { Intents.launchAppSettings(context) }
        )
        AutoCheckInPermissionRow(
            title = stringResource(R.string.app_settings_auto_check_in_nearby_device),
            state = if (hasBluetoothScanPermissionGranted) AutoCheckInPermissionState.Success(allowed)
            else AutoCheckInPermissionState.Error(notAllowed),
            onChangeClick = { Intents.launchAppSettings(context) }
        )
        // The Bluetooth row shows on and off texts instead of allowed and not allowed.
        AutoCheckInPermissionRow(
            title = stringResource(R.string.app_settings_auto_check_in_bluetooth),
            state = if (bluetoothState == BluetoothState.On) AutoCheckInPermissionState.Success(stringResource(R.string.text_on))
            else AutoCheckInPermissionState.Error(stringResource(R.string.text_off)),
            onChangeClick = { Intents.launchBluetoothSettings(context) }
        )
    }
}

/**
 * Lays out one title and state pair. onChangeClick is attached only in the Error branch, so an
 * item that is granted has no change action.
 */
@Composable
private fun AutoCheckInPermissionRow(
    title: String,
    state: AutoCheckInPermissionState,
    onChangeClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the title take the remaining width and wrap, which keeps the state text at
        // the row's end.
        Text(
            text = title,
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.subhead,
            modifier = Modifier.weight(1f)
        )
        // Success shows plain secondary text, while Error makes the red text and the pencil icon a
        // single clickable area.
        when (state) {
            is AutoCheckInPermissionState.Success -> Text(
                text = state.text,
                color = LifeChurchTheme.colors.text.secondary,
                style = LifeChurchTheme.typography.subhead
            )
            is AutoCheckInPermissionState.Error -> Row(
                modifier = Modifier.clickable(onClick = onChangeClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = state.text,
                    color = LifeChurchTheme.colors.utility.errorRed,
                    style = LifeChurchTheme.typography.subhead
                )
                Icon(
                    imageVector = Icons.Filled.Edit,
                    contentDescription = "Change",
                    tint = LifeChurchTheme.colors.utility.errorRed,
                    modifier = Modifier.padding(start = 4.dp).size(16.dp)
                )
            }
        }
    }
}

/**
 * Shown while auto check-in lacks a permission or Bluetooth is off.
 */
@Composable
fun AutoCheckInWarning() {
    // Uses a red icon and footnote text, the same red as the Error rows above.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Filled.Warning,
            contentDescription = null,
            tint = LifeChurchTheme.colors.utility.errorRed,
            modifier = Modifier.padding(end = 8.dp).size(16.dp)
        )
        Text(
            text = stringResource(R.string.app_settings_auto_check_in_warning),
            color = LifeChurchTheme.colors.utility.errorRed,
            style = LifeChurchTheme.typography.footnote
        )
    }
}
