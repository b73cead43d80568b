/*
 * Renders the auto check-in intro page: a header, a switch bound to the app-wide auto check-in
 * flag, a three-entry FAQ accordion and, in some states, a sticky bottom button. The root reads
 * the flag from the shared view model's state flow and passes it down, so the switch moves only
 * after that state changes. Each switch change writes the flag back through the view model, sets a
 * local flag that can reveal the bottom button, and sends a tracking event; turning on first goes
 * through a privacy check that needs an Activity. The screen argument tags the top bar, switch and
 * bottom button events, and when it equals the detail screen it changes the bottom button's label
 * and when it shows.
 */
package church.life.app.milestones.onboarding.autoCheckIn.intro

import android.app.Activity
import android.content.Context

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.rounded.Add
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import church.life.app.R
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.card.LCCardRow
import church.life.app.common.preview.LCPreviews
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.extensions.clickableWithoutRippleEffect
import church.life.app.extensions.dpScalable
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.PrivacyUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.appstate.isAutoCheckInEnabled
import church.life.lccommon.viewmodel.events.updateAutoCheckInEnabled

/**
 * Entry point that collects the shared app state and forwards only the auto check-in flag. The
 * inner screen takes a plain Boolean instead of the view model, which is how the preview at the
 * end calls it.
 */
@Composable
fun AutoCheckInOnboardingIntroRoot(
    onCloseClick: () -> Unit,
    onNext: () -> Unit,
    screen: TrackingScreen?
) {
    // Collection pauses while the lifecycle is below started, and each new state recomposes the
    // screen with the current flag.
    val state by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()

    AutoCheckInOnboardingIntroScreen(
        isAutoCheckInEnabled = state.isAutoCheckInEnabled,
        onCloseClick = onCloseClick,
        onNext = onNext,
        screen = screen
    )
}

/**
 * Takes the flag from its caller and leaves navigation to the two callbacks. Its only local state
 * is the flag that gates the bottom button.
 */
@Composable
internal fun AutoCheckInOnboardingIntroScreen(
    isAutoCheckInEnabled: Boolean,
    onCloseClick: () -> Unit,
    onNext: () -> Unit,
    screen: TrackingScreen?
) {
    val context = LocalContext.current

    // Keyed on Unit, so the screen view is tracked once when this composable enters composition,
    // not on every recomposition. It tracks again only if the screen leaves composition and comes
    // back.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(screen, context.javaClass.simpleName)
    }

    // Example: screen = AUTO_CHECK_IN_DETAIL gives true; null or any other screen gives false.
    // This value changes both the button title and when the button is shown.
    val isPreviouslyCheckedIn = screen == TrackingScreen.AUTO_CHECK_IN_DETAIL
    // Set to true after any switch change and never reset here. Its only use is in the
    // bottom-button condition below. It survives recomposition but starts again at false if the
    // screen leaves composition.
    var isAutoCheckInFAQExpanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The back action calls onCloseClick first and then records a tap labelled Close.
        LCTopAppBar(
            title = null,
            navigationButton = LCTopAppBar.NavigationButton.Back(
                onClick = {
                    onCloseClick()
                    TrackingUtil.trackButtonTap(screen = screen, label = "Close")
                }
            )
        )

        // weight(1f) gives this scrolling column the height left between the top bar and the
        // optional bottom button, so the button stays pinned while the content scrolls. Its width
        // is capped by the theme's maximum content width and centred by the outer column.
        Column(
            modifier = Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(
                    start = 24.dp,
                    end = 24.dp,
                    top = 16.dp,
                    bottom = 24.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(40.dp)
        ) {
            AutoCheckInHeaderView()
            // The switch shows the caller's flag, so a tap does not flip it locally. It moves only
            // once the view model's new state flows back through the root.
            AutoCheckInToggleView(
                isChecked = isAutoCheckInEnabled,
                onCheckedChange = { toggleValue: Boolean ->
                    if (toggleValue) {
                        // The as? cast gives null when the context is not an Activity, and turning
                        // on then does nothing at all: no state update, no local flag and no
                        // tracking.
                        val activity = context as? Activity
                        activity?.let { privacyActivity ->
                            PrivacyUtil.executeAfterPrivacyCheck(privacyActivity) {
                                // Runs only if the privacy check calls this block. The update, the
                                // local flag and the TURNED_ON event all happen inside it, in that
                                // order.
                                AppViewModel.model.updateAutoCheckInEnabled(true)
                                isAutoCheckInFAQExpanded = true
                                TrackingUtil.trackButtonAction(
                                    component = TrackingComponent.SWITCH,
                                    action = TrackingAction.TURNED_ON,
                                    screen = screen,
                                    label = "Auto Check-In Toggle"
                                )
                            }
                        }
                    } else {
                        // Turning off skips the privacy check and updates at once, then records
                        // TURNED_OFF.
                        AppViewModel.model.updateAutoCheckInEnabled(false)
                        isAutoCheckInFAQExpanded = true
                        TrackingUtil.trackButtonAction(
                            component = TrackingComponent.SWITCH,
                            action = TrackingAction.TURNED_OFF,
                            screen = screen,
                            label = "Auto Check-In Toggle"
                        )
                    }
                }
            )
            AutoCheckInFAQSectionView()
        }

        // The button shows whenever the flag is on. With the flag off it shows only on the detail
        // screen after a switch change. Example: on the detail screen the user turns the switch
        // off, so the flag is false and the local flag is true, and a Done button appears that
        // closes the screen. Outside the detail screen, turning off hides the button.
        if (isAutoCheckInEnabled || (isAutoCheckInFAQExpanded && isPreviouslyCheckedIn)) {
            val doneTitle = stringResource(id = R.string.button_done)
            val nextTitle = stringResource(id = R.string.button_next)
            // "Next" only while onboarding; the detail screen always shows "Done"
            val buttonTitle = remember(isPreviouslyCheckedIn, isAutoCheckInEnabled) {
                // Worked cases: flag on and not from detail gives Next; flag on from detail gives
                // Done; flag off, which shows the button only on detail, gives Done.
                if (isAutoCheckInEnabled && !isPreviouslyCheckedIn) {
                    nextTitle
                } else {
                    doneTitle
                }
            }

            // Navigation follows the flag alone: on calls onNext, even on the detail screen where
            // the label reads Done; off calls onCloseClick. The tracking label repeats the title
            // rule with fixed English words instead of the localized title.
            LCStickyBottomButton(
                text = buttonTitle,
                onClick = {
                    if (isAutoCheckInEnabled) {
                        onNext()
                    } else {
                        onCloseClick()
                    }
                    TrackingUtil.trackButtonTap(
                        screen = screen,
                        label = if (isAutoCheckInEnabled && !isPreviouslyCheckedIn) {
                            "Next"
                        } else {
                            "Done"
                        }
                    )
                }
            )
        }
    }
}

/**
 * Header of image, title and description, centred with 8dp gaps. The image has no content
 * description.
 */
@Composable
private fun AutoCheckInHeaderView() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            modifier = Modifier.width(96.dp),
            painter = painterResource(id = R.drawable.img_auto_check_in_campus),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )

        Text(
            text = stringResource(id = R.string.auto_check_in_onboarding_intro_title),
            style = LifeChurchTheme.typography.title1,
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(id = R.string.auto_check_in_onboarding_intro_description),
            style = LifeChurchTheme.typography.body,
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Card row with an icon, the title and the switch; it reuses the header's title string. The
 * checked track is the checked thumb colour at 38% alpha, the unchecked track is the separator
 * colour forced to full alpha, and the unchecked border is transparent.
 */
@Composable
private fun AutoCheckInToggleView(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    LCCardRow(
        content = {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dpScalable)
                    .padding(4.dpScalable),
                tint = LifeChurchTheme.colors.text.primary
            )

            Text(
                modifier = Modifier.weight(
                    weight = 1f
                ),
                text = stringResource(id = R.string.auto_check_in_onboarding_intro_title),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.body.copy(
                    fontWeight = FontWeight.Medium
                ),
                textAlign = TextAlign.Start
            )

            Switch(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = LifeChurchTheme.colors.switch.primary.checkedThumb,
                    checkedTrackColor = LifeChurchTheme.colors.switch.primary.checkedThumb.copy(
                        alpha = 0.38f
                    ),
                    uncheckedThumbColor = LifeChurchTheme.colors.switch.primary.uncheckedThumb,
                    uncheckedTrackColor = LifeChurchTheme.colors.separator.copy(
                        alpha = 1f
                    ),
                    uncheckedBorderColor = Color.Transparent
                )
            )
        },
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 8.dp
        ),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    )
}

/**
 * Accordion in which at most one item is open: selectedFAQItem holds the open item or null. A
 * click on the open item sets null, and a click on another item replaces it, which closes the one
 * before. Each click sends COLLAPSED or EXPANDED, chosen from the new value, with a null screen.
 * The selection is local, so it resets when the section leaves composition.
 */
@Composable
private fun AutoCheckInFAQSectionView() {
    // FAQ Section
    var selectedFAQItem by remember { mutableStateOf<AutoCheckInFAQItem?>(null) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // Only this item passes condition strings, four of them, shown as a check list under its
        // answer paragraph.
        FAQItemView(
            isExpanded = selectedFAQItem == AutoCheckInFAQItem.HowAttendanceTrack,
            title = stringResource(id = R.string.auto_check_in_onboarding_faq_conditions_title),
            answer = stringResource(id = R.string.auto_check_in_onboarding_faq_conditions_description),
            conditions = listOf(
                stringResource(id = R.string.auto_check_in_onboarding_condition_1),
                stringResource(id = R.string.auto_check_in_onboarding_condition_2),
                stringResource(id = R.string.auto_check_in_onboarding_condition_3),
                stringResource(id = R.string.auto_check_in_onboarding_condition_4)
            ),
            onClick = {
                val newItem = if (selectedFAQItem == AutoCheckInFAQItem.HowAttendanceTrack) null else AutoCheckInFAQItem.HowAttendanceTrack
                selectedFAQItem = newItem
                TrackingUtil.trackButtonAction(
                    component = TrackingComponent.ACCORDION,
                    action = if (newItem == null) TrackingAction.COLLAPSED else TrackingAction.EXPANDED,
                    screen = null,
                    label = "How will my attendance be tracked?"
                )
            }
        )

        // Uses no conditions, so its answer is the paragraph alone.
        FAQItemView(
            isExpanded = selectedFAQItem == AutoCheckInFAQItem.ChangeMyMind,
            title = stringResource(id = R.string.auto_check_in_onboarding_faq_change_mind_title),
            answer = stringResource(id = R.string.auto_check_in_onboarding_faq_change_mind_description),
            onClick = {
                val newItem = if (selectedFAQItem == AutoCheckInFAQItem.ChangeMyMind) null else AutoCheckInFAQItem.ChangeMyMind
                selectedFAQItem = newItem
                TrackingUtil.trackButtonAction(
                    component = TrackingComponent.ACCORDION,
                    action = if (newItem == null) TrackingAction.COLLAPSED else TrackingAction.EXPANDED,
                    screen = null,
                    label = "Can I change my mind later?"
                )
            }
        )

        // Uses its own view because its answer holds two links.
        DataUseFAQItemView(
            isChecked = selectedFAQItem == AutoCheckInFAQItem.DataUse,
            onClick = {
                val newItem = if (selectedFAQItem == AutoCheckInFAQItem.DataUse) null else AutoCheckInFAQItem.DataUse
                selectedFAQItem = newItem
                TrackingUtil.trackButtonAction(
                    component = TrackingComponent.ACCORDION,
                    action = if (newItem == null) TrackingAction.COLLAPSED else TrackingAction.EXPANDED,
                    screen = null,
                    label = "How is my data used by Example Org?"
                )
            }
        )
    }
}

/**
 * Text-only overload. It builds the answer slot from a paragraph plus one row per condition and
 * delegates to the slot-based overload below. A null or empty list shows just the paragraph.
 */
@Composable
private fun FAQItemView(
    isExpanded: Boolean,
    title: String,
    answer: String,
    conditions: List<String>? = null,
    onClick: () -> Unit
) {
    FAQItemView(
        isExpanded = isExpanded,
        title = title,
        answer = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = answer,
                    style = LifeChurchTheme.typography.body,
                    color = LifeChurchTheme.colors.text.secondary,
                    textAlign = TextAlign.Start
                )

                if (conditions != null) {
                    conditions.forEach { condition ->
                        ConditionItemView(condition)
                    }
                }
            }
        },
        onClick = onClick
    )
}

/**
 * Slot-based item. The title row is the click target and shows no ripple. The trailing plus icon
 * animates its rotation. The answer slot sits inside AnimatedVisibility, so it enters and leaves
 * with the default animation instead of appearing at once.
 */
@Composable
private fun FAQItemView(
    isExpanded: Boolean,
    title: String,
    answer: @Composable BoxScope.() -> Unit,
    onClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The whole row, title and icon alike, takes the click, and the title's weight pushes the
        // icon to the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableWithoutRippleEffect(onClick = onClick),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.body.copy(
                    fontWeight = FontWeight.Medium
                ),
                textAlign = TextAlign.Start
            )

            // Expanded items turn the icon by 45 degrees
            val rotation by animateFloatAsState(
                targetValue = if (isExpanded) 45f else 0f,
                label = "animation:icon-rotation"
            )

            Icon(
                imageVector = Icons.Rounded.Add,
                contentDescription = null,
                modifier = Modifier
                    .size(24.dpScalable)
                    .graphicsLayer { rotationZ = rotation },
                tint = LifeChurchTheme.colors.icons.secondary
            )
        }

        // The 16dp top padding sits inside the animated content, so the gap appears and disappears
        // together with the answer.
        AnimatedVisibility(visible = isExpanded) {
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
            ) {
                answer()
            }
        }
    }
}

/**
 * Top alignment and the 2dp top padding keep the icon beside the first line of a condition that
 * wraps.
 */
@Composable
private fun ConditionItemView(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            imageVector = Icons.Filled.CheckCircle,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 2.dp)
                .size(20.dpScalable),
            tint = LifeChurchTheme.colors.text.secondary
        )

        Text(
            text = text,
            style = LifeChurchTheme.typography.body,
            color = LifeChurchTheme.colors.text.primary,
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Data-use item. Its answer is a localized paragraph with the two link phrases substituted in. It
 * is then rebuilt as an annotated string in which each phrase is an underlined, clickable link.
 */
@Composable
private fun DataUseFAQItemView(isChecked: Boolean, onClick: () -> Unit) {
    val context = LocalContext.current

    FAQItemView(
        isExpanded = isChecked,
        title = stringResource(id = R.string.auto_check_in_onboarding_faq_data_use_title),
        answer = {
            val privacyPolicy = stringResource(id = R.string.text_privacy_policy)
            val termsOfUse = stringResource(id = R.string.text_terms_of_use)
            val body = stringResource(
                id = R.string.auto_check_in_onboarding_faq_data_use_description,
                privacyPolicy,
                termsOfUse
            )
            val start1 = body.indexOf(privacyPolicy)
            val end1 = (start1 + privacyPolicy.length)
            val start2 = body.indexOf(termsOfUse)
            val end2 = (start2 + termsOfUse.length)
            val annotatedString = buildAnnotatedString {
                // Plain text before the first link; in the example, "Read our ".
                append(body.substring(0, start1))

                // A Clickable link calls its listener instead of opening a URL. The listener
                // passes the captured context to the launcher helper below.
                withLink(
                    LinkAnnotation.Clickable(
                        tag = "PRIVACY_POLICY",
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                color = LifeChurchTheme.colors.text.secondary,
                                textDecoration = TextDecoration.Underline
                            )
                        ),
                        linkInteractionListener = {
                            onPrivacyPolicyClick(context)
                        }
                    )
                ) {
                    append(body.substring(start1, end1))
                }

                // Plain text between the two links; in the example, " and ".
                append(body.substring(end1, start2))

                // Same style as the first link, with its own tag and launcher.
                withLink(
                    LinkAnnotation.Clickable(
                        tag = "TERMS_OF_USE",
                        styles = TextLinkStyles(
                            style = SpanStyle(
                                color = LifeChurchTheme.colors.text.secondary,
                                textDecoration = TextDecoration.Underline
                            )
                        ),
                        linkInteractionListener = {
                            onTermsOfUseClick(context)
                        }
                    )
                ) {
                    append(body.substring(start2, end2))
                }
            }

            Text(
                text = annotatedString,
                style = LifeChurchTheme.typography.body.copy(
                    color = LifeChurchTheme.colors.text.secondary
                )
            )
        },
        onClick = onClick
    )
}

/**
 * Thin wrappers that hand the composable's context to the shared intent helpers.
 */
private fun onPrivacyPolicyClick(context: Context) {
    Intents.launchPrivacyPolicy(context)
}

private fun onTermsOfUseClick(context: Context) {
    Intents.launchTermsOfUse(context)
}

/**
 * Preview with the flag on and no screen, so the sticky button shows with the Next title and the
 * FAQ items start collapsed.
 */
@LCPreviews
@Composable
private fun AutoCheckInOnboardingIntroScreenPreview() {
    LifeChurchTheme {
        AutoCheckInOnboardingIntroScreen(
            isAutoCheckInEnabled = true,
            onCloseClick = { },
            onNext = { },
            screen = null
        )
    }
}
