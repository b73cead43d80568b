/*
 * Draws a privacy-agreement screen and reports the user's choice through callbacks.
 * PrivacyCheckView builds a Scaffold with a capped-width scrolling list (PrivacyCheckHeader plus
 * two link cards) above a sticky bottom agree button. The screen mode sets whether a back button
 * appears, and the mode plus login state set whether a secondary button appears. When the screen
 * first appears it tells AppViewModel.model and records a screen view. Agreeing calls
 * onTapAgreePrivacyPolicy in a coroutine and then onAgree, while the secondary button may log out
 * before onContinue. Each link card starts an intent built by Intents.toWebUrl and records a tap.
 */
package church.life.app.profile.privacy

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.common.button.LCButton
import church.life.app.common.button.LCButtonStyle
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.menu.ItemCard
import church.life.app.common.menu.ItemCardPosition
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.intents.Intents
import church.life.app.profile.privacy.model.PrivacyPolicyScreenMode
import church.life.app.theme.LifeChurchTheme
import church.life.app.util.AccountUtil
import church.life.app.viewmodel.AppViewModel
import church.life.lccommon.model.tracking.TrackingAction
import church.life.lccommon.model.tracking.TrackingComponent
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonAction
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView
import church.life.lccommon.viewmodel.events.onPrivacyCheckAppear
import church.life.lccommon.viewmodel.events.onTapAgreePrivacyPolicy
import kotlinx.coroutines.launch

/**
 * Stacks a lock icon, the title and the subtitle, centred horizontally with 8dp between each.
 */
@Composable
internal fun PrivacyCheckHeader() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = Icons.Filled.Lock,
            contentDescription = "Lock",
            modifier = Modifier.size(24.dp),
            tint = LifeChurchTheme.colors.utility.givingGreen,
        )

        Text(
            text = stringResource(R.string.privacy_check_title),
            color = LifeChurchTheme.colors.text.primary,
            style = LifeChurchTheme.typography.title1,
            textAlign = TextAlign.Center,
        )

        Text(
            text = stringResource(R.string.privacy_check_subtitle),
            color = LifeChurchTheme.colors.text.secondary,
            style = LifeChurchTheme.typography.body,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun PrivacyCheckView(
    mode: PrivacyPolicyScreenMode,
    isLoggedIn: Boolean,
    onBackClick: () -> Unit,
    onAgree: () -> Unit,
    onContinue: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The back button is shown for every mode except NoSkipAbility, so in CanAgreeLater mode the
    // user can still leave through the top bar.
    val showBackButton = mode != PrivacyPolicyScreenMode.NoSkipAbility
    // Only CanAgreeLater lets a logged-out user skip agreeing, through the "maybe later" button
    // below.
    val canAgreeLater = mode == PrivacyPolicyScreenMode.CanAgreeLater

    // Keyed on Unit, so this runs once each time the screen enters composition, not on
    // recomposition; changes to isLoggedIn or mode do not send the appear event or the screen view
    // again.
    LaunchedEffect(Unit) {
        AppViewModel.model.onPrivacyCheckAppear()

        // The screen view is labelled with the simple class name of the hosting Context, for
        // example the Activity class, not with this composable's name.
        val screenName = context.javaClass.simpleName
        TrackingUtil.trackScreenView(TrackingScreen.PRIVACY_CHECK, screenName)
    }

    Scaffold(
        topBar = {
            LCTopAppBar(
                navigationButton = if (showBackButton) {
                    LCTopAppBar.NavigationButton.Back(onBackClick)
                } else {
                    // With no navigation button, the only ways off the screen are the bottom
                    // buttons.
                    null
                }
            )
        },
        containerColor = LifeChurchTheme.colors.canvas.secondary,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives the list all the vertical space the bottom button leaves, so the
            // list scrolls above the button instead of under it. The width is capped at
            // maxContentWidth for wide screens.
            Box(
                modifier = Modifier
                    .width(LifeChurchTheme.dimensions.maxContentWidth)
                    .weight(1f),
                contentAlignment = Alignment.TopCenter,
            ) {
                // padding(paddingValues) keeps the list clear of the Scaffold's top bar, and
                // contentPadding adds a further 16dp inside the scrolling area.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(paddingValues),
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    item {
                        PrivacyCheckHeader()
                    }

                    item {
                        // The two cards share one item so they sit together as TOP and BOTTOM
                        // cards, and the 24dp spacing falls only between them and the header.
                        Column {
                            PrivacyPolicyButton()
                            TermsOfUseButton()
                        }
                    }
                }
            }



            LCStickyBottomButton(
                text = stringResource(R.string.i_agree),
                secondaryButton = if (isLoggedIn || canAgreeLater) {
                    {
                        LCButton(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .width(LifeChurchTheme.dimensions.maxContentWidth),
                            text = if (isLoggedIn) {
                                stringResource(R.string.button_log_out_and_continue)
                            } else {
                                stringResource(R.string.button_maybe_later)
                            },
                            style = LCButtonStyle(
                                LCButtonStyle.Style.Secondary(),
                                LCButtonStyle.Size.Large,
                                false,
                                true,
                            ),
                            onClick = {
                                if (isLoggedIn) {
                                    // Logout is called before onContinue, so a logged-in user who
                                    // declines never continues while still signed in.
                                    AccountUtil.logout()
                                }
                                onContinue()
                            },
                        )

                        // Adds 8dp below the secondary button inside the slot passed to
                        // LCStickyBottomButton.
                        Spacer(Modifier.height(8.dp))
                    }
                } else { null },
                onClick = {
                    coroutineScope.launch {
                        // onAgree runs only after onTapAgreePrivacyPolicy returns inside the
                        // coroutine, so the agreement is recorded before the caller moves on. If
                        // that call throws, onAgree is not reached.
                        AppViewModel.model.onTapAgreePrivacyPolicy()

                        onAgree()
                    }

                    TrackingUtil.trackButtonAction(
                        TrackingComponent.BUTTON,
                        TrackingAction.TAPPED,
                        TrackingScreen.PRIVACY_CHECK,
                        "I Agree"
                    )
                },
            )
        }
    }
}

@Composable
internal fun PrivacyPolicyButton() {
    val context = LocalContext.current
    // as? gives null when the Context is not a FragmentActivity. startActivity is then skipped and
    // no page opens, though the tap is still tracked.
    val activity = context as? FragmentActivity

    // TOP position pairs this card with TermsOfUseButton's BOTTOM card in the same column.
    ItemCard(
        modifier = Modifier.fillMaxWidth(),
        position = ItemCardPosition.TOP,
        onClick = {
            val intent = Intents.toWebUrl(
                url = "https://www.organization.example/privacy/?theme=content_only",
            )
            activity?.startActivity(intent)

            TrackingUtil.trackButtonTap(TrackingScreen.PRIVACY_CHECK, "Privacy Policy")
        },
    ) {
        // SpaceBetween pushes the label to the start and the arrow to the end of the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.profile_main_title_privacy_policy),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.callout,
                textAlign = TextAlign.Center,
            )

            Icon(
                painter = rememberVectorPainter(Icons.AutoMirrored.Filled.KeyboardArrowRight),
                contentDescription = "Navigate",
                tint = LifeChurchTheme.colors.icon.secondary,
            )
        }
    }
}

/**
 * Follows the same pattern as PrivacyPolicyButton with the terms page and BOTTOM position, but is
 * public where that one is internal.
 */
@Composable
fun TermsOfUseButton() {
    val context = LocalContext.current
    // As in PrivacyPolicyButton, a Context that is not a FragmentActivity opens nothing, but the
    // tap is still tracked.
    val activity = context as? FragmentActivity

    ItemCard(
        modifier = Modifier.fillMaxWidth(),
        position = ItemCardPosition.BOTTOM,
        onClick = {
            val intent = Intents.toWebUrl(
                url = "https://www.organization.example/terms/?theme=content_only",
            )
            activity?.startActivity(intent)

            TrackingUtil.trackButtonTap(TrackingScreen.PRIVACY_CHECK, "Terms of Use")
        },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.profile_main_title_terms_of_use),
                color = LifeChurchTheme.colors.text.primary,
                style = LifeChurchTheme.typography.callout,
                textAlign = TextAlign.Center,
            )

            Icon(
                painter = rememberVectorPainter(Icons.AutoMirrored.Filled.KeyboardArrowRight),
                contentDescription = "Navigate",
                tint = LifeChurchTheme.colors.icon.secondary,
            )
        }
    }
}

/**
 * Renders in light mode with the normal UI type.
 */
@Preview(
    name = "Light Mode View",
    group = "Orientation",
    uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL,
)
@Composable
private fun MyGivingViewPreview() {
    LifeChurchTheme {
        // CanAgreeLater with isLoggedIn true shows the back button and a secondary button reading
        // "log out and continue". The callbacks are empty, so tapping does nothing beyond the view
        // model and tracking calls.
        PrivacyCheckView(
            mode = PrivacyPolicyScreenMode.CanAgreeLater,
            isLoggedIn = true,
            onBackClick = {},
            onAgree = {},
            onContinue = {},
        )
    }
}
