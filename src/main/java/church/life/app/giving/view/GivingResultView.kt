/*
 * Shows the confirmation screen after a gift: a checkmark, title, body and email text, then a
 * section of content cards, all revealed by one staged animation. One launched effect tracks the
 * screen view and asks the content-card view model to fetch cards for the giving-result location.
 * A second effect runs the animation, which drives many animatable values and two state holders
 * that the layout reads on each recomposition. The card section appears only after the top spacer
 * has collapsed. A call-to-action card is built from the optional CTA data, and its click runs a
 * different app action for each action type before it records the tap.
 */
package church.life.app.giving.view

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.common.contentCard.BrazeContentCardView
import church.life.app.common.contentCard.ContentCardView
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.common.viewmodel.BrazeContentCardsViewModel
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.AccountUtil
import church.life.app.util.DeepLinkUtil
import church.life.app.util.NotificationUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.BrazeContentCardsLocation
import church.life.lccommon.model.UrlSet
import church.life.lccommon.model.config.ConfigKey
import church.life.lccommon.model.content.ContentCard
import church.life.lccommon.model.content.ContentCardType
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingDonation
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shared 16dp spacing, used for more than the message top: the column's horizontal padding, the
 * message padding, the gap below each card and the divider's vertical padding.
 */
private val GIVING_CONFIRMATION_MESSAGE_TOP_SPACING = 16.dp

@Composable
fun GivingConfirmationView(
    givingViewModel: GivingViewModel = viewModel(),
    contentCardsViewModel: BrazeContentCardsViewModel,
    title: String?,
    body: String?,
    emailBody: String?,
    cta: GivingDonation.Attributes.GivingConfirmationCTA?,
    trackingContext: String
) {
    // Uses reflection to read the name of the method that encloses an anonymous object; the result
    // can be null, and then an empty string is tracked.
    val functionName = object {}.javaClass.enclosingMethod?.name
    val appState by AppViewModel.model.stateFlow.collectAsStateWithLifecycle()
    // The flag is read on every recomposition, but the fetch effect below is keyed on Unit and
    // runs once, so only the value at first composition decides whether cards are fetched.
    val isContentCardForGivingResultReminderEnabled = appState.config.bool(ConfigKey.content_card_for_giving_result_reminder)

    // perform one time init logic
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(TrackingScreen.GIVING_RESULT, functionName ?: "")
        // When the flag is off, the list passed is empty, so nothing is fetched.
        contentCardsViewModel.fetchContentCardsFor(listOfNotNull(
            if (isContentCardForGivingResultReminderEnabled) BrazeContentCardsLocation.GIVING_RESULT else null,
        ))
    }

    val scrollState = rememberScrollState()
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // for one time animations
    val openTopSpacingAnimation = remember { Animatable((configuration.screenHeightDp * 0.33f) - 56) } // Start about a third of the way down the screen
    // The title starts 20dp lower and slides up to 0; the body spacing below works the same way.
    val titleTopSpacingAnimation = remember { Animatable(20f) }
    val titleAlphaAnimation = remember { Animatable(0.0f) }
    val bodyAlphaAnimation = remember { Animatable(0.0f) }
    val bodyTopSpacingAnimation = remember { Animatable(20f) }
    val emailBodyAlphaAnimation = remember { Animatable(0.0f) }
    // Gates the whole card section; it becomes true only after the top spacer has finished
    // collapsing, so the cards never render while the message is still mid-screen.
    val cardsContentIsVisibleState = remember { mutableStateOf(false) }
    val cardsContentAlphaAnimation = remember { Animatable(0.0f) }
    // Negative start, so the CTA card begins 20dp above its slot and moves down into place.
    val cardsContentTopSpacingAnimation = remember { Animatable(-20f) }
    // The drawable moves from circle only, to half check, to full checkmark.
    val checkmarkDrawableState = remember { mutableStateOf(R.drawable.giving_result_checkmark_circle_only) }

    // Nullable, so the check below uses != true; an unknown frequency counts as not recurring and
    // the reminder card is still shown.
    val isRecurring = appState.giving.selectedFrequency?.isRecurring // decides whether the reminder content card is shown

    // Null when the context is not a FragmentActivity; then the close button cannot finish the
    // activity and the notification prompt is skipped.
    val activity = context as? FragmentActivity

    // perform one time animations
    LaunchedEffect(Unit) {
        // Two 50ms steps swap the checkmark frames before any tween starts.
        delay(50)
        checkmarkDrawableState.value = R.drawable.giving_result_checkmark_circle_with_half_check
        delay(50)
        checkmarkDrawableState.value = R.drawable.giving_result_checkmark_circle_with_full_checkmark

        // tween(duration, delay): 350ms after a 450ms delay, and it runs alongside the fade below.
        launch { titleTopSpacingAnimation.animateTo(0f, tween(350, 450)) }

        // Roughly, from composition: the title fades in from about 100ms to about 900ms. Only then
        // do the email and body steps nested in this coroutine start.
        launch {
            titleAlphaAnimation.animateTo(1f, tween(500, 300))

            // Child coroutine: the email fade (about 900 to 1700ms), then the top spacer collapse
            // (800ms delay plus 500ms, ending near 3000ms), then the card reveal. All three run in
            // sequence.
            launch {
                emailBodyAlphaAnimation.animateTo(1f, tween(500, 300))

                openTopSpacingAnimation.animateTo(0f, tween(500, 800))

                // Makes the card section visible with alpha 0 and offset -20, so it appears
                // without a jump before it fades in.
                cardsContentIsVisibleState.value = true
                launch { cardsContentTopSpacingAnimation.animateTo(0f, tween(350, 450)) }
                cardsContentAlphaAnimation.animateTo(1f, tween(500, 300))
            }

            // Runs at the same time as the email fade, because both are launched when the title
            // fade completes.
            launch { bodyTopSpacingAnimation.animateTo(0f, tween(350, 450)) }

            bodyAlphaAnimation.animateTo(1f, tween(500, 300))
        }
    }

    // Rebuilt on each recomposition. When cta is null, the title is empty, the button and URL are
    // null, and a click matches the else branch, so it only records the tap.
    val ctaContentCard = ContentCard(
        type = ContentCardType.FEATURED,
        imageUrl = UrlSet.fromSizes(cta?.ctaImageUrls?.mobile, cta?.ctaImageUrls?.tablet),
        titleText = cta?.ctaCardTitle ?: "",
        buttonText = cta?.ctaButtonTitle,
        actionUrl = cta?.ctaActionUrl,
        parameters = mapOf(
            TrackingParameter.CONTENT to cta?.ctaCardTitle,
            TrackingParameter.LABEL to cta?.ctaButtonTitle,
            TrackingParameter.URL to cta?.ctaActionUrl,
        ),
        onClick = {
            when (cta?.ctaActionType) {
                // Navigates back to giving first, then opens giving history only after
                // AccountUtil.executeAfterLogin runs its block for this activity.
                GivingDonation.Attributes.GivingConfirmationCTA.CTAActionType.OPEN_MANAGE_GIVING -> {
                    AppViewModel.returnToGiving()
                    (context as? FragmentActivity)?.let { activity ->
                        AccountUtil.executeAfterLogin(activity) {
                            Intents.launchGivingHistory(activity.supportFragmentManager)
                        }
                    }
                }

                GivingDonation.Attributes.GivingConfirmationCTA.CTAActionType.OPEN_RECURRING -> {
                    AppViewModel.createSchedule()
                }

                GivingDonation.Attributes.GivingConfirmationCTA.CTAActionType.OPEN_WEBVIEW -> {
                    // cta is non-null here because its action type matched an enum value, so the
                    // URL is passed straight to Uri.parse.
                    DeepLinkUtil(context).handleUri(Uri.parse(cta.ctaActionUrl))
                }

                else -> Unit // do nothing
            }

            TrackingUtil.trackButtonTap(
                TrackingScreen.GIVING_RESULT,
                cta?.ctaButtonTitle,
                mapOf(TrackingParameter.CONTEXT to trackingContext)
            )
        },
    )

    // The top bar is transparent over the secondary canvas colour, and the content is padded by
    // the scaffold's inner padding.
    Scaffold(
        topBar = { GivingResultTopBar(givingViewModel, activity, trackingContext) },
        containerColor = LifeChurchTheme.colors.canvas.secondary
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {
            // Scrollable content under top bar
            Column(
                modifier = Modifier
                    .padding(horizontal = GIVING_CONFIRMATION_MESSAGE_TOP_SPACING)
                    .width(LifeChurchTheme.dimensions.maxContentWidth)
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Animated top spacer that shrinks on open
                Spacer(modifier = Modifier.height(openTopSpacingAnimation.value.dp))

                // Recomposes with each drawable frame set by the animation effect.
                GivingResultCheckmark(
                    Modifier.size(72.dp),
                    checkmarkDrawableState.value
                )

                // The title's top padding is 16dp plus the animated offset, so it shrinks from
                // 36dp to 16dp as the title slides up.
                GivingConfirmationMessage(
                    modifier = Modifier.padding(
                        top = GIVING_CONFIRMATION_MESSAGE_TOP_SPACING + titleTopSpacingAnimation.value.dp,
                        bottom = GIVING_CONFIRMATION_MESSAGE_TOP_SPACING
                    ),
                    title = title,
                    body = body,
                    emailBody = emailBody,
                    titleAlpha = titleAlphaAnimation.value,
                    bodyAlpha = bodyAlphaAnimation.value,
                    emailAlpha = emailBodyAlphaAnimation.value,
                    bodyTopSpacing = bodyTopSpacingAnimation.value.dp
                )

                if (cardsContentIsVisibleState.value) {
                    // Skip the reminder content card when the gift is already recurring
                    if (isRecurring != true) {
                        // Given the same view model and location used in the initial fetch. Its
                        // click records the reminder tap, returns to giving, and shows the
                        // permission prompt only when an activity exists and notifications are
                        // off.
                        BrazeContentCardView(
                            modifier = Modifier.padding(bottom = GIVING_CONFIRMATION_MESSAGE_TOP_SPACING),
                            contentCardsViewModel = contentCardsViewModel,
                            location = BrazeContentCardsLocation.GIVING_RESULT,
                            clickHandler = {
                                TrackingUtil.trackButtonAction(
                                    TrackingComponent.BUTTON,
                                    TrackingAction.TAPPED,
                                    TrackingScreen.GIVING_RESULT,
                                    "Set Up Giving Reminders"
                                )
                                AppViewModel.returnToGiving()
                                if (activity != null && !NotificationUtil.areNotificationsEnabled(activity)) {
                                    NotificationUtil.showAlertToAskEnableNotificationPermission(activity)
                                }
                            }
                        )
                    }

                    // Divider on top of CTA content card
                    GivingResultDivider(
                        modifier = Modifier
                            .alpha(cardsContentAlphaAnimation.value)
                            .padding(bottom = GIVING_CONFIRMATION_MESSAGE_TOP_SPACING)
                    )

                    // Fades in with the divider and slides from -20dp to 0dp.
                    ContentCardView(
                        modifier = Modifier
                            .padding(bottom = GIVING_CONFIRMATION_MESSAGE_TOP_SPACING)
                            .alpha(cardsContentAlphaAnimation.value)
                            .offset(y = cardsContentTopSpacingAnimation.value.dp),
                        trackingScreen = TrackingScreen.GIVING_RESULT,
                        card = ctaContentCard
                    )

                    // Bottom spacer to push content upward
                    Spacer(
                        Modifier
                            .height(GIVING_CONFIRMATION_MESSAGE_TOP_SPACING)
                            .weight(1f) // fill remaining height
                            .alpha(cardsContentAlphaAnimation.value)
                    )
                }
            }
        }
    }
}

/**
 * Defaults to the full checkmark, so callers without an animation get the finished icon. The tint
 * recolours the drawable, and the empty content description adds no spoken label.
 */
@Composable
fun GivingResultCheckmark(
    modifier: Modifier = Modifier,
    @DrawableRes checkmarkDrawableState: Int = R.drawable.giving_result_checkmark_circle_with_full_checkmark,
) {
    Icon(
        painter = painterResource(id = checkmarkDrawableState),
        contentDescription = "",
        modifier = modifier,
        tint = LifeChurchTheme.colors.utility.givingGreen
    )
}

/**
 * Shows each text only when it is non-null, with 8dp between the texts that are present. The alpha
 * values default to 1 and the spacing defaults to 0dp, so callers without animation get a fully
 * visible, static message.
 */
@Composable
fun GivingConfirmationMessage(
    modifier: Modifier = Modifier,
    title: String?,
    body: String?,
    emailBody: String?,
    titleAlpha: Float = 1f,
    bodyAlpha: Float = 1f,
    emailAlpha: Float = 1f,
    bodyTopSpacing: Dp? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        title?.let {
            Text(
                modifier = Modifier.alpha(titleAlpha),
                text = title,
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.largeTitle,
            )
        }

        body?.let {
            Text(
                modifier = Modifier.alpha(bodyAlpha).padding(top = bodyTopSpacing ?: 0.dp),
                text = body,
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.body,
            )
        }

        emailBody?.let {
            Text(
                modifier = Modifier.alpha(emailAlpha),
                text = it,
                color = LifeChurchTheme.colors.icons.secondary,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.body,
            )
        }
    }
}

/**
 * Renders a sample featured card with no image and an empty click handler inside the theme, for
 * checking the card layout in isolation.
 */
@Composable
fun GivingResultNextStepsCardPreview() {
    LifeChurchTheme {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
        ) {
            ContentCardView(
                trackingScreen = TrackingScreen.GIVING_RESULT,
                card = ContentCard(
                    type = ContentCardType.FEATURED,
                    imageUrl = null,
                    titleText = "View your online giving",
                    buttonText = "View Receipts",
                    actionUrl = "https://app.example",
                    onClick = { }
                )
            )
        }
    }
}

/**
 * The vertical padding is added after the caller's modifier. The confirmation screen passes a 16dp
 * bottom padding, so there is 16dp above the line and 16+16=32dp below it.
 */
@Composable
fun GivingResultDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier = modifier.padding(vertical = GIVING_CONFIRMATION_MESSAGE_TOP_SPACING),
        color = LifeChurchTheme.colors.separator
    )
}

/**
 * Closes the result screen: it calls AppViewModel.returnToGiving, finishes the activity only in
 * full-screen mode, and then records a "Close" tap with the same tracking context.
 */
@Composable
fun GivingResultTopBar(givingViewModel: GivingViewModel, activity: FragmentActivity?, trackingContext: String) {
    LCTopAppBar(
        title = null,
        navigationButton = LCTopAppBar.NavigationButton.Close {
            // Returns to giving in both cases; full screen also finishes the activity
            AppViewModel.returnToGiving()
            // When activity is null, a full-screen close still returns to giving but nothing is
            // finished.
            if (givingViewModel.isFullScreen) {
                activity?.finish()
            }

            TrackingUtil.trackButtonTap(
                TrackingScreen.GIVING_RESULT,
                "Close",
                mapOf(
                    TrackingParameter.CONTEXT to trackingContext,
                ),
            )
        },
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
        backgroundColor = Color.Transparent
    )
}
