/*
 * Shows a person icon button on the giving form that launches the My Giving screen for the given
 * context name and records the tap under the giving form screen; a preview draws it inside the
 * theme.
 */
package church.life.app.giving.view

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import church.life.app.R
import church.life.app.intents.Intents
import church.life.app.theme.LifeChurchTheme
import church.life.lccommon.model.tracking.TrackingParameter
import church.life.lccommon.model.tracking.TrackingScreen
import church.life.lccommon.utils.TrackingUtil
import church.life.lccommon.utils.trackButtonTap

@Composable
fun GivingFormMyGivingButton(
    modifier: Modifier = Modifier,
    contextName: String?,
) {
    // Captured during composition because onClick runs outside it.
    val ctx = LocalContext.current
    // The activity is started before the tap is tracked, and both use the same contextName. Unlike
    // the location button, the tracking screen here is fixed to GIVING_FORM and the test tag is
    // the literal "My Giving".
    IconButton(
        modifier = modifier.wrapContentSize().testTag("My Giving"),
        onClick = {
            Intents.startActivity(ctx, Intents.toMyGiving(ctx, contextName))
            TrackingUtil.trackButtonTap(
                TrackingScreen.GIVING_FORM,
                "My Giving",
                mapOf(TrackingParameter.CONTEXT to contextName),
            )
        },
        content = {
            Icon(
                painter = painterResource(id = R.drawable.person_circle),
                contentDescription = stringResource(id = R.string.abc_action_menu_overflow_description),
                tint = LifeChurchTheme.colors.icons.secondary,
            )
        },
    )
}

@Preview
@Composable
fun GivingFormMyGivingButtonPreview() {
    LifeChurchTheme {
        // An empty contextName is enough to render the preview.
        GivingFormMyGivingButton(contextName = "")
    }
}
