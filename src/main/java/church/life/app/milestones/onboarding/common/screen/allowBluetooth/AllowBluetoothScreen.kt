/*
 * Shows the onboarding step that asks the user to turn on Bluetooth. The layout has a back bar, a
 * scrollable title and illustration, and a sticky bottom button. AllowBluetoothRoot forwards its
 * four arguments unchanged to the internal AllowBluetoothScreen. AllowBluetoothScreen reads
 * rememberBluetoothState to choose between a keep-on title and an allow title. Screen views and
 * button taps are both reported through TrackingUtil with the same screen value, which may be
 * null, as in the preview.
 */
package church.life.app.milestones.onboarding.common.screen.allowBluetooth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import church.life.app.R
import church.life.app.common.bluetooth.BluetoothState
import church.life.app.common.bluetooth.rememberBluetoothState
import church.life.app.common.button.LCStickyBottomButton
import church.life.app.common.preview.LCPreviews
import church.life.app.common.topAppBar.LCTopAppBar
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap
import church.life.lccommon.utils.trackScreenView

/**
 * Public entry that adds nothing of its own; code outside the module reaches the internal screen
 * only through it.
 */
@Composable
fun AllowBluetoothRoot(
    isLastScreen: Boolean,
    onBackClick: () -> Unit,
    onNext: () -> Unit,
    screen: TrackingScreen?,
) {
    AllowBluetoothScreen(isLastScreen, onBackClick, onNext, screen)
}

@Composable
internal fun AllowBluetoothScreen(
    isLastScreen: Boolean,
    onBackClick: () -> Unit,
    onNext: () -> Unit,
    screen: TrackingScreen?,
) {
    // The simple name of the context's Java class is sent with screen as the second tracking
    // argument.
    val context = LocalContext.current
    // The effect key is the constant Unit, so the screen view is logged once per entry.
    LaunchedEffect(Unit) {
        TrackingUtil.trackScreenView(screen, context.javaClass.simpleName)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LCTopAppBar(navigationButton = LCTopAppBar.NavigationButton.Back(onBackClick))
        // The state only affects the title choice below; the illustration, description and button
        // are the same in every state.
        val state = rememberBluetoothState()
        // Content width is capped at maxContentWidth from the theme dimensions; padding is 24 on
        // each side, 0 at the top and 16 at the bottom.
        Column(
            modifier = Modifier
                .width(LifeChurchTheme.dimensions.maxContentWidth)
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // Only BluetoothState.On gives the keep title; every other state gives the allow
            // title.
            val title = if (state == BluetoothState.On) {
                stringResource(R.string.milestones_onboarding_keep_bluetooth_title)
            } else {
                stringResource(R.string.milestones_onboarding_allow_bluetooth_title)
            }
            Text(
                text = title,
                color = LifeChurchTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.title1,
            )
            // Equal 48 dp gaps sit above and below the image.
            Spacer(modifier = Modifier.height(48.dp))
            // ContentScale.FillBounds scales width and height independently, so the drawable's
            // aspect ratio is not kept; with a null contentDescription the image has no spoken
            // label.
            Image(
                modifier = Modifier.fillMaxHeight(),
                painter = painterResource(R.drawable.img_bluetooth_on),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
            )
            Spacer(modifier = Modifier.height(48.dp))
            // The description text is the same whether Bluetooth is on or not.
            Text(
                text = stringResource(R.string.milestones_onboarding_allow_bluetooth_description),
                color = LifeChurchTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = LifeChurchTheme.typography.body,
            )
        }

        // The button label and the tracked label both follow isLastScreen: Done when true, Next
        // otherwise.
        LCStickyBottomButton(
            text = if (isLastScreen) stringResource(R.string.button_done) else stringResource(R.string.button_next),
            onClick = {
                onNext()
                TrackingUtil.trackButtonTap(screen, if (isLastScreen) "Done" else "Next")
            },
        )
    }
}

/**
 * With isLastScreen false the button reads Next, and the null screen is passed to both tracking
 * calls.
 */
@LCPreviews
@Composable
private fun AllowBluetoothScreenPreview() {
    LifeChurchTheme {
        AllowBluetoothScreen(isLastScreen = false, onBackClick = {}, onNext = {}, screen = null)
    }
}
