/*
 * Builds the giving form's header row in Compose: a left group with an optional back button and,
 * while logged out, a help link, and a right group with the campus location button followed by one
 * of a my-giving button, a help link or a log-in button. Which pieces appear and how they are
 * spaced depends on the loggedIn and showHelpButton arguments and on the view model's isFullScreen
 * flag. Tapping the help link opens the enhanced giving help screen and then records a "Help"
 * button tap with the caller's tracking context. The preview functions render the header with a
 * sample campus.
 */
package church.life.app.giving.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import church.life.app.R
import church.life.app.giving.common.BackButton
import church.life.app.giving.viewmodel.GivingViewModel
import church.life.app.intents.Intents.startActivity
import church.life.app.intents.Intents.toEnhancedGivingHelp
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.network.giving.model.GivingCampus
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * Sample campus passed to every preview below, so the location button has a name to show.
 */
private val normanCampus = GivingCampus(
    id = "1",
    attributes = GivingCampus.Attributes(
        name = "Norman",
        code = "NOR",
        isPreferred = false,
        location = GivingCampus.Location(
            street1 = "100 Example Street",
            street2 = "",
            city = "Norman",
            state = "OK",
            country = "US",
            postalCode = "00000-0000",
            latitude = 35.186251,
            longitude = -97.418102,
        ),
    ),
)

@Composable
fun GivingFormHeaderView(
    modifier: Modifier = Modifier,
    model: GivingViewModel = viewModel(),
    trackingContext: String?,
    trackingScreen: TrackingScreen,
    loggedIn: Boolean,
    showHelpButton: Boolean,
    isLocationEnabled: Boolean,
    isFormEnabled: Boolean,
    campus: GivingCampus?,
) {
    // Logged in and not full screen centers both groups together; any other case uses SpaceBetween
    // to push them to opposite edges, so a logged-in full-screen header is spread out like a
    // logged-out one.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = if (loggedIn && !model.isFullScreen) Arrangement.Center else Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // isFullScreen is read from the view model, so previews and callers that share the
            // default viewModel() instance get whatever state it currently holds.
            if (model.isFullScreen) {
                BackButton()
            }

            // The help button sits next to the back button only while logged out
            if (!loggedIn) {
                // Horizontal padding is 4dp on each side in full screen and 8dp otherwise, applied
                // symmetrically to start and end.
                val horizontalPadding = if (model.isFullScreen) 4.dp else 8.dp
                GivingHelpButton(
                    modifier = Modifier.padding(start = horizontalPadding, end = horizontalPadding),
                    trackingContext = trackingContext,
                    trackingScreen = trackingScreen,
                )
            }
        }

        // Items in the right group are spaced 4dp apart when logged in and 12dp apart when logged
        // out.
        Row(
            horizontalArrangement = Arrangement.spacedBy(if (loggedIn) 4.dp else 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight with fill=false lets the location button shrink to the width left after the
            // trailing button is measured, so a long campus name gives up space instead of
            // squeezing that button. The arrow shows only when both location and form are enabled,
            // and hasError is always false here.
            GivingFormLocationButton(
                modifier = Modifier.weight(0.9f, false),
                contextName = trackingContext,
                trackingScreen = trackingScreen,
                selected = campus,
                showArrow = isLocationEnabled && isFormEnabled,
                hasError = false,
            )

            // Branch order matters: the first branch requires !showHelpButton, so showHelpButton
            // overrides the logged-in state; for example loggedIn=true with showHelpButton=true
            // shows the help link, not my giving.
            when {
                // Logged in flow, show my giving button
                loggedIn && !showHelpButton -> {
                    GivingFormMyGivingButton(
                        contextName = trackingContext,
                    )
                }
                // Help button visible
                showHelpButton -> {
                    // Start padding follows the same full-screen rule as the left group, while end
                    // padding stays at 8dp.
                    GivingHelpButton(
                        modifier = Modifier.padding(
                            start = if (model.isFullScreen) 4.dp else 8.dp,
                            end = 8.dp,
                        ),
                        trackingContext = trackingContext,
                        trackingScreen = trackingScreen,
                    )
                }
                // Normal logged out flow, show log in button
                else -> {
                    GivingFormLogInButton(
                        modifier = Modifier.padding(end = 8.dp),
                        trackingContext = trackingContext,
                    )
                }
            }
        }
    }
}

/**
 * Help link drawn as tappable text rather than a Material button, using the ghost button text
 * color and a ripple tinted with the primary button text color.
 */
@Composable
fun GivingHelpButton(
    modifier: Modifier = Modifier,
    trackingContext: String?,
    trackingScreen: TrackingScreen,
) {
    val context = LocalContext.current

    val helpLabel = stringResource(id = R.string.giving_button_help)

    // The interaction source is remembered so the same instance survives recomposition and the
    // ripple state is not recreated on every redraw.
    Text(
        text = helpLabel,
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(color = LifeChurchTheme.colors.buttons.primary.text),
        ) {
            // The help screen is launched before tracking runs, so the tap is recorded after the
            // activity start request has been made.
            startActivity(
                context,
                toEnhancedGivingHelp(context, null),
            )

            // The CONTEXT parameter is passed even when trackingContext is null, so the map can
            // hold a null value.
            TrackingUtil.trackButtonTap(
                trackingScreen,
                "Help",
                mapOf(
                    Pair(
                        first = TrackingParameter.CONTEXT,
                        second = trackingContext,
                    ),
                ),
            )
        },
        style = LifeChurchTheme.typography.subhead.copy(
            fontWeight = FontWeight.SemiBold,
        ),
        color = LifeChurchTheme.colors.buttons.ghost.text,
    )
}

/**
 * Logged-out header with help hidden; the log-in button appears on the right and the help link on
 * the left.
 */
@Preview(showBackground = true)
@Composable
fun GivingFormHeaderViewLoggedOutPreview() {
    LifeChurchTheme {
        GivingFormHeaderView(
            trackingContext = "Preview",
            trackingScreen = TrackingScreen.GIVING_FORM,
            loggedIn = false,
            showHelpButton = false,
            isLocationEnabled = false,
            isFormEnabled = false,
            campus = normanCampus,
        )
    }
}

/**
 * Logged-in header with help hidden, so the right group shows the my-giving button.
 */
@Preview(showBackground = true)
@Composable
fun GivingFormHeaderViewLoggedInPreview() {
    LifeChurchTheme {
        GivingFormHeaderView(
            trackingContext = "Preview",
            trackingScreen = TrackingScreen.GIVING_FORM,
            loggedIn = true,
            showHelpButton = false,
            isLocationEnabled = false,
            isFormEnabled = false,
            campus = normanCampus,
        )
    }
}

/**
 * Uses the same arguments as the logged-out preview, so any full-screen layout depends only on the
 * view model's isFullScreen state.
 */
@Preview(showBackground = true)
@Composable
fun GivingFormHeaderViewLoggedOutModalPreview() {
    LifeChurchTheme {
        GivingFormHeaderView(
            trackingContext = "Preview",
            trackingScreen = TrackingScreen.GIVING_FORM,
            loggedIn = false,
            showHelpButton = false,
            isLocationEnabled = false,
            isFormEnabled = false,
            campus = normanCampus,
        )
    }
}

/**
 * Uses the same arguments as the logged-in preview; the centered versus spread layout again comes
 * from the view model's isFullScreen value.
 */
@Preview(showBackground = true)
@Composable
fun GivingFormHeaderViewLoggedInModalPreview() {
    LifeChurchTheme {
        GivingFormHeaderView(
            trackingContext = "Preview",
            trackingScreen = TrackingScreen.GIVING_FORM,
            loggedIn = true,
            showHelpButton = false,
            isLocationEnabled = false,
            isFormEnabled = false,
            campus = normanCampus,
        )
    }
}
