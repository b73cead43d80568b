/*
 * Renders a bold log-in text label for the giving form; a tap opens the login screen and records a
 * button-tap event. The click lambda is remembered against the tracking context and the current
 * Android context. The label pairs a themed ripple with its own interaction source. A preview
 * places the label on the padded secondary canvas.
 */
package church.life.app.giving.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

/**
 * Clickable log-in label. It opens the login screen when hosted in a FragmentActivity and tracks
 * the tap.
 */
@Composable
fun GivingFormLogInButton(
    modifier: Modifier = Modifier,
    trackingContext: String? = null,
) {
    val context = LocalContext.current
    // Held across recompositions so the ripple's press state is not reset while the label is
    // pressed.
    val interactionSource = remember { MutableInteractionSource() }
    // The indication colour is the primary button text colour, while the label below uses the
    // ghost button text colour.
    val rippleIndication = ripple(color = LifeChurchTheme.colors.buttons.primary.text)
    // The click handler is rebuilt when the tracking context or the context changes
    val onClick = remember(trackingContext, context) {
        {
            // Outside a FragmentActivity no login screen opens, but the tap is still tracked below.
            (context as? FragmentActivity)?.let { Intents.openLogin(it.supportFragmentManager) }
            // The event always carries the fixed label and the CONTEXT parameter, which is null
            // when no tracking context was given, as in the preview.
            TrackingUtil.trackButtonTap(
                TrackingScreen.GIVING_FORM,
                "Log In",
                mapOf(TrackingParameter.CONTEXT to trackingContext)
            )
        }
    }
    // The caller's modifier comes before clickable, so any padding passed in sits outside the tap
    // and ripple area.
    Text(
        text = stringResource(R.string.log_in),
        modifier = modifier.clickable(interactionSource, rippleIndication, onClick = onClick),
        color = LifeChurchTheme.colors.buttons.ghost.text,
        style = LifeChurchTheme.typography.subhead.copy(fontWeight = FontWeight.Bold),
    )
}

@Preview
@Composable
fun GivingFormLogInButtonPreview() {
    LifeChurchTheme {
        // Uses the same padded secondary background as the header boxes, so the login button
        // renders on the same surface.
        Box(modifier = Modifier.background(LifeChurchTheme.colors.canvas.secondary).padding(16.dp)) {
            // Called with no arguments, so it uses the default modifier and a null tracking
            // context.
            GivingFormLogInButton()
        }
    }
}
