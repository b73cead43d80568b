/*
 * CheckedInCard shows a check-in confirmation card with a two-phase reveal. A fresh check-in
 * starts in the Initial state with a campus image and the confirmation text, and after three
 * seconds it switches to Final: the image collapses, and a check mark, attendance counts and (when
 * the feature flag allows) an auto check-in switch appear. The switch calls
 * onAutoCheckInToggleClick, which turns the setting on, sends the user to onboarding, or turns it
 * off. The card never flips that setting itself; it reacts when the caller passes back a changed
 * isAutoCheckInEnabled. Several sub-views delay their own entry with LaunchedEffect(Unit), and in
 * inspection mode their visibility flags start true.
 */
package church.life.app.checkin.view.component

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import church.life.app.R
import church.life.app.common.card.LCCardColumn
import church.life.app.common.card.LCCardRow
import church.life.app.extensions.dpScalable
import church.life.app.extensions.hasAutoCheckInPermissionsGranted
import church.life.app.extensions.isBluetoothOn
import church.life.app.intents.Intents
import church.life.app.milestones.onboarding.autoCheckIn.model.OnboardingMode
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.PrivacyUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.viewmodel.events.updateAutoCheckInEnabled

import kotlin.random.Random
import kotlinx.coroutines.delay

@Composable
@Suppress("LongMethod")
fun CheckedInCard(
    modifier: Modifier = Modifier,
    wasInitiallyCheckedIn: Boolean,
    attendanceThisMonth: String?,
    attendanceThisYear: String?,
    isAutoCheckInEnabled: Boolean,
    isAutoCheckInFeatureEnabled: Boolean,
    trackingScreen: TrackingScreen?,
) {
    // Remembered so recomposition keeps the phase; a card for someone already checked in starts at
    // Final and never plays the reveal.
    var checkedInState by remember {
        mutableStateOf(
            if (wasInitiallyCheckedIn) CheckedInState.Final else CheckedInState.Initial,
        )
    }

    // Keyed on wasInitiallyCheckedIn, so it runs on first composition and again whenever that flag
    // changes; with false it resets to Initial, waits 3000 ms, then moves to Final, and leaving
    // composition during the wait cancels the coroutine.
    LaunchedEffect(wasInitiallyCheckedIn) {
        // Did check in now
        if (!wasInitiallyCheckedIn) {
            checkedInState = CheckedInState.Initial
            delay(3000)
            checkedInState = CheckedInState.Final
        }
    }

    // Grows the top gap from 0 to 24 dp with the default spring once Final, while the campus image
    // is shrinking away below it.
    val topSpacer by animateDpAsState(
        if (checkedInState == CheckedInState.Initial) {
            0.dp
        } else {
            24.dp
        },
        label = "animation:top-spacer",
    )

    // Auto Check In related state
    var showAutoCheckInToggle by remember { mutableStateOf(isAutoCheckInEnabled.not()) }
    // Starts false even when auto check-in is already on, so the message only shows after the
    // effect below sees the setting switch on while the toggle was visible.
    var showAutoCheckInMessage by remember { mutableStateOf(false) }

    // Trace: start disabled, so the toggle is true; the caller then passes true, so after 300 ms
    // the message shows and the toggle hides. If the card starts already enabled, the toggle is
    // false and neither branch runs, so neither view shows. A later disable swaps them back at
    // once.
    LaunchedEffect(isAutoCheckInEnabled) {
        if (isAutoCheckInEnabled && showAutoCheckInToggle) {
            // User just enabled auto check-in, hide toggle and show message
            delay(300)
            // The 300 ms wait keeps the toggle row on screen briefly in its on position before it
            // collapses.
            showAutoCheckInMessage = true
            showAutoCheckInToggle = false
        } else if (isAutoCheckInEnabled.not()) {
            // User disabled auto check-in, show toggle, hide message
            showAutoCheckInMessage = false
            showAutoCheckInToggle = true
        }
    }

    // Main CheckedIn View
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The caller's modifier goes on the card itself, not on the outer Column, so the message
        // view below is unaffected by it.
        LCCardColumn(
            modifier = modifier.defaultMinSize(minHeight = 200.dp),
        ) {
            Spacer(
                modifier = Modifier.height(topSpacer),
            )

            // The image is requested only in Initial; the switch to Final starts its collapse.
            CheckedInCampusIcon(
                isOn = checkedInState == CheckedInState.Initial,
            )

            YouAreCheckedInRow(
                state = checkedInState,
            )

            // Attendance Stats
            AnimatedVisibility(
                visible = checkedInState == CheckedInState.Final,
                enter = fadeIn(
                    animationSpec = tween(600),
                ) + expandVertically(
                    animationSpec = tween(600),
                ),
                exit = fadeOut(
                    animationSpec = tween(0),
                ),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(8.dp))

                    // Stats fade and expand in over 600 ms once Final. The instant exit only plays
                    // if a rerun of the check-in effect sets the state back to Initial.
                    CheckInStatisticView(
                        thisMonth = attendanceThisMonth,
                        thisYear = attendanceThisYear,
                    )
                }
            }

            // Auto Check In Toggle View
            val isAutoCheckInVisible =
                isAutoCheckInFeatureEnabled && checkedInState == CheckedInState.Final

            // The toggle needs all three: the feature flag, the Final phase and the local show
            // flag, so it never appears during the three-second Initial phase.
            AnimatedAutoCheckInToggleView(
                isOn = showAutoCheckInToggle && isAutoCheckInVisible,
                isAutoCheckInEnabled = isAutoCheckInEnabled,
                trackingScreen = trackingScreen,
            )
        }

        // Auto Check In Message View
        AnimatedAutoCheckInIsOnMessageView(
            isOn = showAutoCheckInMessage,
        )
    }
}

/**
 * In Initial the image snaps to 78 dp with 4 dp bottom padding and full alpha (tween(0)). When
 * isOn turns false, size and padding shrink over 600 ms and alpha fades over 300 ms, so it is
 * invisible well before it finishes collapsing.
 */
@Composable
@Suppress("LongMethod", "MagicNumber")
private fun CheckedInCampusIcon(
    modifier: Modifier = Modifier,
    isOn: Boolean = false,
) {
    val isInitial = isOn

    val size by animateDpAsState(
        targetValue = if (isInitial) {
            78.dp
        } else {
            0.dp
        },
        animationSpec = if (isInitial) {
            tween(0)
        } else {
            tween(600)
        },
        label = "animation:campus-icon-size",
    )

    val bottomSpace by animateDpAsState(
        targetValue = if (isInitial) {
            4.dp
        } else {
            0.dp
        },
        animationSpec = if (isInitial) {
            tween(0)
        } else {
            tween(600)
        },
        label = "animation:campus-icon-size",
    )

    val alpha by animateFloatAsState(
        targetValue = if (isInitial) {
            1f
        } else {
            0f
        },
        animationSpec = if (isInitial) {
            tween(0)
        } else {
            tween(300)
        },
        label = "animation:campus-icon-size",
    )

    val isAnimationPreviewMode = LocalInspectionMode.current
    // Inspection mode seeds the flag true so previews show the image without waiting for the
    // delayed effect.
    var showIcon by remember { mutableStateOf(isAnimationPreviewMode) }
    // Unit key means this runs once each time the composable enters composition, revealing the
    // image 500 ms later.
    LaunchedEffect(Unit) {
        delay(500)
        showIcon = true
    }

    // Once size reaches 0 the whole Column leaves composition and takes no space; a card that
    // starts in Final begins at 0 dp and never composes it.
    if (size != 0.dp) {
        Column(
            modifier = modifier
                .alpha(alpha)
                .padding(
                    bottom = bottomSpace,
                ).size(
                    size = size,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AnimatedVisibility(
                visible = showIcon,
                enter = scaleIn(
                    animationSpec = spring(dampingRatio = 0.5f, stiffness = 400f),
                ),
                exit = fadeOut(
                    animationSpec = tween(0),
                ),
            ) {
                val listIcons = getCampusListIcon()
                // A fixed seed gives the same sequence on every call, so the index is the same on
                // every recomposition; with the single-entry list from getCampusListIcon,
                // nextInt(1) is always 0.
                val randomIndex = Random(12345).nextInt(listIcons.size)

                Image(
                    modifier = Modifier,
                    imageVector = listIcons[randomIndex],
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(
                        LifeChurchTheme.colors.background.primary,
                        blendMode = BlendMode.Lighten,
                    ),
                )
            }
        }
    }
}

/**
 * The check icon is added only in Final; spacedBy with center alignment keeps the text centered
 * alone and centers icon and text as a pair. Because the icon first enters composition in Final,
 * its own 500 ms delay starts then, about 3.5 s after a fresh check-in.
 */
@Composable
private fun YouAreCheckedInRow(
    modifier: Modifier = Modifier,
    state: CheckedInState,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (state == CheckedInState.Final) {
            YouAreCheckedInIcon()
        }

        YouAreCheckedInText()
    }
}

@Composable
private fun YouAreCheckedInText() {
    val isAnimationPreviewMode = LocalInspectionMode.current
    // Inspection mode starts the text visible; otherwise it appears 500 ms after entering
    // composition and fades in over 600 ms.
    var showText by remember { mutableStateOf(isAnimationPreviewMode) }
    LaunchedEffect(Unit) {
        delay(500)
        showText = true
    }

    // The minimum height holds the row's space while the text is still hidden.
    Box(
        modifier = Modifier.defaultMinSize(minHeight = 26.dpScalable),
        contentAlignment = Alignment.Center,
    ) {
        AnimatedVisibility(
            visible = showText,
            enter = fadeIn(
                animationSpec = tween(600),
            ),
            exit = fadeOut(
                animationSpec = tween(0),
            ),
        ) {
            Text(
                text = stringResource(R.string.check_in_you_are_checked_in),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.body,
            )
        }
    }
}

@Composable
private fun YouAreCheckedInIcon(
    modifier: Modifier = Modifier,
) {
    val isAnimationPreviewMode = LocalInspectionMode.current
    // Same delayed reveal as the campus image: 500 ms, then a springy scale-in with damping 0.5.
    var showIcon by remember { mutableStateOf(isAnimationPreviewMode) }
    LaunchedEffect(Unit) {
        delay(500)
        showIcon = true
    }

    // The fixed 20 dpScalable size keeps the slot sized even before the icon scales in.
    Column(
        modifier = modifier.size(20.dpScalable),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AnimatedVisibility(
            visible = showIcon,
            enter = scaleIn(
                animationSpec = spring(dampingRatio = 0.5f, stiffness = 400f),
            ),
            exit = fadeOut(
                animationSpec = tween(0),
            ),
        ) {
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = null,
                tint = LifeChurchTheme.colors.text.primary,
            )
        }
    }
}

@Composable
@Suppress("LongMethod")
private fun AnimatedAutoCheckInToggleView(
    isOn: Boolean,
    isAutoCheckInEnabled: Boolean,
    trackingScreen: TrackingScreen?,
) {
    val context = LocalContext.current
    // Enter and exit both run fade plus vertical resize over 600 ms, so hiding the toggle after
    // auto check-in turns on collapses it smoothly.
    AnimatedVisibility(
        visible = isOn,
        enter = fadeIn(
            animationSpec = tween(600),
        ) + expandVertically(
            animationSpec = tween(600),
        ),
        exit = fadeOut(
            animationSpec = tween(600),
        ) + shrinkVertically(
            animationSpec = tween(600),
        ),
    ) {
        Column {
            HorizontalDivider(
                color = LifeChurchTheme.colors.separator,
            )

            // checked mirrors the caller's value rather than local state, so the switch moves only
            // when the caller supplies the updated setting.
            AutoCheckInToggleView(
                checked = isAutoCheckInEnabled,
                onCheckedChange = { checked ->
                    onAutoCheckInToggleClick(context, checked, trackingScreen)
                },
            )
        }
    }
}

/**
 * Turning on runs through PrivacyUtil.executeAfterPrivacyCheck. Inside that block, granted
 * permissions plus Bluetooth on enable the setting directly; otherwise the onboarding screen
 * opens. The TURNED_ON event is logged inside the block after either branch, so it is only
 * recorded if the privacy check runs the block. Turning off needs no check and is logged at once.
 */
private fun onAutoCheckInToggleClick(
    context: Context,
    checked: Boolean,
    trackingScreen: TrackingScreen?,
) {
    if (checked) {
        PrivacyUtil.executeAfterPrivacyCheck(context) {
            if (context.hasAutoCheckInPermissionsGranted() && context.isBluetoothOn) {
                AppViewModel.model.updateAutoCheckInEnabled(true)
            } else {
                // On this path the model is not updated here, so the switch stays off until the
                // setting is changed elsewhere.
                val intent = Intents.toAutoCheckInOnboarding(
                    context,
                    OnboardingMode.EnableAutoCheckInAfterPermissionsGranted,
                )
                Intents.startActivity(context, intent)
            }

            TrackingUtil.trackButtonAction(
                TrackingComponent.SWITCH,
                TrackingAction.TURNED_ON,
                trackingScreen,
                "Auto Check-In Toggle",
            )
        }
    } else {
        AppViewModel.model.updateAutoCheckInEnabled(false)

        TrackingUtil.trackButtonAction(
            TrackingComponent.SWITCH,
            TrackingAction.TURNED_OFF,
            trackingScreen,
            "Auto Check-In Toggle",
        )
    }
}

@Composable
@Suppress("LongMethod")
private fun AutoCheckInToggleView(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    LCCardRow(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 8.dp,
        ),
    ) {
        Icon(
            imageVector = Icons.Default.Check,
            contentDescription = null,
            modifier = Modifier
                .size(32.dpScalable)
                .padding(4.dpScalable),
            tint = LifeChurchTheme.colors.text.primary,
        )

        Text(
            text = stringResource(R.string.auto_check_in_onboarding_intro_title),
            modifier = Modifier.weight(1f),
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Start,
            style = LifeChurchTheme.typography.body.copy(
                fontWeight = FontWeight.Bold,
            ),
        )

        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = LifeChurchTheme.colors.switch.primary.checkedThumb,
                checkedTrackColor = LifeChurchTheme.colors.switch.primary.checkedThumb.copy(
                    alpha = 0.38f,
                ),
                uncheckedThumbColor = LifeChurchTheme.colors.switch.primary.uncheckedThumb,
                uncheckedTrackColor = LifeChurchTheme.colors.separator.copy(
                    alpha = 1f,
                ),
                uncheckedBorderColor = Color.Transparent,
            ),
        )
    }
}

@Composable
private fun AnimatedAutoCheckInIsOnMessageView(
    isOn: Boolean,
) {
    // Unlike the stats, both entry and exit animate over 600 ms, because this view hides again
    // when auto check-in is disabled.
    AnimatedVisibility(
        visible = isOn,
        enter = fadeIn(
            animationSpec = tween(600),
        ) + expandVertically(
            animationSpec = tween(600),
        ),
        exit = fadeOut(
            animationSpec = tween(600),
        ) + shrinkVertically(
            animationSpec = tween(600),
        ),
    ) {
        AutoCheckInIsOnMessageView()
    }
}

@Composable
internal fun AutoCheckInIsOnMessageView() {
    // Not seeded from inspection mode, so the text starts at zero alpha even in previews.
    var showText by remember { mutableStateOf(false) }

    // The 600 ms wait matches the parent's expand, so the text fades in over 800 ms after the
    // space has opened. During the wait the text is already laid out at zero alpha, so its height
    // is known for the expand.
    LaunchedEffect(Unit) {
        delay(600)
        showText = true
    }

    val alpha by animateFloatAsState(
        targetValue = if (showText) 1f else 0f,
        animationSpec = tween(durationMillis = 800),
        label = "animation:auto-check-in-message-alpha",
    )

    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .alpha(alpha),
        text = buildAnnotatedString {
            // The first string is bold, then a plain space and the second string follow in one
            // annotated text.
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(stringResource(R.string.check_in_auto_check_in_message_first_part))
            }
            append(" ")
            append(stringResource(R.string.check_in_auto_check_in_message_second_part))
        },
        color = LifeChurchTheme.colors.text.secondary,
        textAlign = TextAlign.Center,
        style = LifeChurchTheme.typography.footnote,
    )
}

@Preview
@Composable
@SuppressLint("UnrememberedMutableState")
private fun CheckedInCardPreview() {
    // wasInitiallyCheckedIn true starts the card in Final, and auto check-in off with the feature
    // flag on makes the toggle row visible.
    LifeChurchTheme {
        CheckedInCard(
            wasInitiallyCheckedIn = true,
            attendanceThisMonth = mutableStateOf("3").value,
            attendanceThisYear = mutableStateOf("34").value,
            isAutoCheckInEnabled = false,
            isAutoCheckInFeatureEnabled = true,
            trackingScreen = TrackingScreen.CHECK_IN_QR,
        )
    }
}

/**
 * The campus pictures the check-in card picks from.
 */
@Composable
private fun getCampusListIcon(): List<ImageVector> = listOf(ImageVector.vectorResource(R.drawable.ic_at_campus))
